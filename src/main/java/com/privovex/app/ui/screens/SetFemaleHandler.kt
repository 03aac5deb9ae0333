package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableState

internal class SetFemaleHandler(
    private val isMaleDelegate: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // Uses the same isMale flag as SetMaleHandler, set to false here.
        isMaleDelegate.value = false
    }
}
