/*
 * Detail-load callback used after generation that stores a non-null detail into the shared state;
 * on null the old value stays, and the name is ignored.
 */
package com.privovex.app.ui.screens

import androidx.compose.runtime.MutableState
import com.privovex.app.data.model.CustomPersonaDetail

internal class DetailLoadedHandler(
    private val personaDetail: MutableState<CustomPersonaDetail?>
) : (CustomPersonaDetail?, String?) -> Unit {

    override fun invoke(detail: CustomPersonaDetail?, @Suppress("UNUSED_PARAMETER") name: String?) {
        if (detail != null) {
            personaDetail.value = detail
        }
    }
}
