/*
 * Success callback for persona generation: it publishes the response first, then asks the view
 * model for that persona's detail by its id, which DetailLoadedHandler writes into the detail
 * state when it arrives.
 */
package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableState
import com.privovex.app.data.model.CustomPersonaDetail
import com.privovex.app.data.model.GeneratePersonaResponse
import com.privovex.app.ui.MainViewModel

internal class GenerateResultHandler(
    private val viewModel: MainViewModel,
    private val generated: MutableState<GeneratePersonaResponse?>,
    private val personaDetail: MutableState<CustomPersonaDetail?>
) : (GeneratePersonaResponse) -> Unit {

    override fun invoke(result: GeneratePersonaResponse) {
        generated.value = result
        viewModel.loadCustomPersonaDetail(result.id, DetailLoadedHandler(personaDetail))
    }
}
