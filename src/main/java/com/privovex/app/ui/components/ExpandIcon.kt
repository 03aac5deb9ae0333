/*
 * Draws an expand or collapse arrow whose icon and accessibility label both follow a boolean state
 * that callers can share with a toggle such as ToggleExpandAction.
 */
package com.privovex.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ExpandIcon(private val isExpanded: MutableState<Boolean>) : @Composable () -> Unit {
                        @Composable
                        override fun invoke() {
                            // Reading isExpanded.value here makes this icon recompose when the
                            // state changes: true shows ExpandLess, and false shows ExpandMore.
                            Icon(
                                imageVector = if (isExpanded.value) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                                contentDescription = if (isExpanded.value) "Sbalit" else "Rozbalit",
                                tint = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
