/*
 * Slider callback that writes the position into an int state, truncating toward zero, so 34.9
 * stores 34.
 */
package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableIntState

internal class AgeSliderHandler(
    private val age: MutableIntState
) : (Float) -> Unit {

    override fun invoke(value: Float) {
        age.intValue = value.toInt()
    }
}
