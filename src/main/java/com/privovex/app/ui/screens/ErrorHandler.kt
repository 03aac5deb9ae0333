/*
 * Error callback that stores the message in a nullable state, overwriting any earlier message.
 */
package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ErrorHandler(
    private val error: MutableState<String?>
) : (String) -> Unit {

    override fun invoke(msg: String) {
        error.value = msg
    }
}
