package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class PortraitRegeneratedHandler(
    private val isRegeneratingPortraitDelegate: MutableState<Boolean>,
    private val portraitKeyDelegate: MutableIntState
) : () -> Unit {

    override fun invoke() {
        isRegeneratingPortraitDelegate.value = false
        // Incrementing the key (3 becomes 4) gives readers a fresh value to key the portrait on.
        portraitKeyDelegate.intValue = portraitKeyDelegate.intValue + 1
    }
}
