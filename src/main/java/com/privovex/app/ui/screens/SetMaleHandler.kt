/*
 * Button callback that records a male choice by setting the shared flag to true.
 */
package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableState

internal class SetMaleHandler(
    private val isMale: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isMale.value = true
    }
}
