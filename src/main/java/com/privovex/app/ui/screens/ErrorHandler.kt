package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ErrorHandler(
    private val errorDelegate: MutableState<String?>
) : (String) -> Unit {

    override fun invoke(msg: String) {
        // Overwrites any earlier message, so only the latest error is kept.
        errorDelegate.value = msg
    }
}
