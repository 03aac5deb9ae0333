/*
 * Click action that flags the portrait as regenerating and asks the view model to redo it for the
 * current persona id.
 */
package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.privovex.app.data.model.GeneratePersonaResponse
import com.privovex.app.ui.MainViewModel

internal class RegeneratePortraitAction(
    private val viewModel: MainViewModel,
    private val result: GeneratePersonaResponse,
    private val isRegeneratingPortrait: MutableState<Boolean>,
    private val portraitKey: MutableIntState
) : () -> Unit {

    override fun invoke() {
        // Raised before the call; PortraitRegeneratedHandler lowers it and bumps portraitKey on
        // completion.
        isRegeneratingPortrait.value = true
        viewModel.regeneratePortrait(result.id, PortraitRegeneratedHandler(isRegeneratingPortrait, portraitKey))
    }
}
