/*
 * Wraps a rename callback as a function object that forwards each call unchanged.
 */
package com.privovex.app.ui.components

class OnRenameAction(private val onRename: () -> Unit) : () -> Unit {
                        override fun invoke() {
                            onRename()
                        }
                    }
