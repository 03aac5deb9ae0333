/*
 * Text field callback that writes each edited value into the name state.
 */
package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableState

internal class NameInputHandler(
    private val name: MutableState<String>
) : (String) -> Unit {

    override fun invoke(value: String) {
        name.value = value
    }
}
