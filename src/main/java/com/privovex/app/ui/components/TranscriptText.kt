/*
 * Renders a recording's transcript as small, padded text in the secondary colour. It is packaged
 * as a composable function object so it can fill a @Composable () -> Unit slot.
 */
package com.privovex.app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovex.app.data.model.RecordingDto

class TranscriptText(private val recording: RecordingDto) : @Composable () -> Unit {
                    @Composable
                    override fun invoke() {
                        // The 12 dp padding applies on all sides inside the hosting container. The
                        // colour and typography come from the current MaterialTheme, so they
                        // follow theme changes.
                        Text(
                            text = recording.transcript,
                            modifier = Modifier.padding(12.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
