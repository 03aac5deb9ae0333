/*
 * Completion callback for a description regeneration: it ends the busy state, merges the new name
 * and description into the shown response, then reloads the persona detail for the same id.
 */
package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableState
import com.privovex.app.data.model.CustomPersonaDetail
import com.privovex.app.data.model.GeneratePersonaResponse
import com.privovex.app.data.model.PersonaDto
import com.privovex.app.ui.MainViewModel

internal class DescriptionUpdatedHandler(
    private val result: GeneratePersonaResponse,
    private val viewModel: MainViewModel,
    private val isRegeneratingDescription: MutableState<Boolean>,
    private val generated: MutableState<GeneratePersonaResponse?>,
    private val personaDetail: MutableState<CustomPersonaDetail?>
) : (PersonaDto?) -> Unit {

    override fun invoke(updated: PersonaDto?) {
        // Cleared before the null check, so the busy indicator stops even when regeneration
        // returns nothing.
        isRegeneratingDescription.value = false
        if (updated != null) {
            // Built from the captured result, so every other field keeps its value from that
            // response.
            generated.value = result.copy(
                name = updated.name,
                description = updated.description
            )
            viewModel.loadCustomPersonaDetail(result.id, DetailLoadedFromDescriptionHandler(personaDetail))
        }
    }
}
