/*
 * Text field callback that writes each edited value straight into the description state, replacing
 * the previous text.
 */
package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableState

internal class DescriptionInputHandler(
    private val description: MutableState<String>
) : (String) -> Unit {

    override fun invoke(value: String) {
        description.value = value
    }
}
