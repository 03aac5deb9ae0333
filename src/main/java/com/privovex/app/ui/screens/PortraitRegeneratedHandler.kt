/*
 * Completion callback for portrait regeneration that ends the busy state and bumps a counter.
 */
package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class PortraitRegeneratedHandler(
    private val isRegeneratingPortrait: MutableState<Boolean>,
    private val portraitKey: MutableIntState
) : () -> Unit {

    override fun invoke() {
        isRegeneratingPortrait.value = false
        // Each completion changes the key, for example from 3 to 4, so code that reads it
        // recomposes.
        portraitKey.intValue = portraitKey.intValue + 1
    }
}
