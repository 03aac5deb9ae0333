/*
 * Button callback that records a female choice by setting the shared flag to false.
 */
package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableState

internal class SetFemaleHandler(
    private val isMale: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isMale.value = false
    }
}
