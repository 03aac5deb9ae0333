/*
 * Click action for description regeneration that marks the work as busy and starts it for the
 * current persona id, passing all the shared states to the completion callback.
 */
package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableState
import com.privovex.app.data.model.CustomPersonaDetail
import com.privovex.app.data.model.GeneratePersonaResponse
import com.privovex.app.ui.MainViewModel

internal class RegenerateDescriptionAction(
    private val viewModel: MainViewModel,
    private val result: GeneratePersonaResponse,
    private val isRegeneratingDescription: MutableState<Boolean>,
    private val generated: MutableState<GeneratePersonaResponse?>,
    private val personaDetail: MutableState<CustomPersonaDetail?>
) : () -> Unit {

    override fun invoke() {
        // Set before the request so the indicator shows at once; DescriptionUpdatedHandler resets
        // it.
        isRegeneratingDescription.value = true
        viewModel.regenerateDescription(result.id, DescriptionUpdatedHandler(result, viewModel, isRegeneratingDescription, generated, personaDetail))
    }
}
