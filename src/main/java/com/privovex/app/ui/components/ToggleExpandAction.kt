/*
 * Inverts a shared expanded flag on every call.
 */
package com.privovex.app.ui.components

import androidx.compose.runtime.MutableState

class ToggleExpandAction(private val isExpanded: MutableState<Boolean>) : () -> Unit {
                        override fun invoke() {
                            // If the flag is false, one call makes it true and a second call
                            // restores false.
                            isExpanded.value = !isExpanded.value
                        }
                    }
