/*
 * Detail-load callback used after a description change; a null detail leaves the previously shown
 * detail in place, and the name argument is ignored.
 */
package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableState
import com.privovex.app.data.model.CustomPersonaDetail

internal class DetailLoadedFromDescriptionHandler(
    private val personaDetail: MutableState<CustomPersonaDetail?>
) : (CustomPersonaDetail?, String?) -> Unit {

    override fun invoke(detail: CustomPersonaDetail?, @Suppress("UNUSED_PARAMETER") name: String?) {
        if (detail != null) {
            personaDetail.value = detail
        }
    }
}
