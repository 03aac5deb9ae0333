/*
 * Draws the label of the portrait regeneration button from the shared busy flag: a 16 dp spinner
 * or icon, a 4 dp gap, then fixed text, all in scamOrange.
 */
package com.privovex.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovex.app.ui.theme.scamOrange

internal class RegenerateButtonLabel(
    private val isRegeneratingPortrait: MutableState<Boolean>
) {

    // Content of the TextButton: a spinner while the portrait is regenerating, otherwise a refresh icon
    @Composable
    fun invoke(@Suppress("UNUSED_PARAMETER") textButtonScope: RowScope) {
        // Reading the state here makes the label recompose whenever the flag flips, swapping the
        // spinner and the icon.
        if (isRegeneratingPortrait.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = scamOrange,
                strokeWidth = 2.dp
            )
        } else {
            Icon(Icons.Default.Refresh, null, modifier = Modifier.size(16.dp), tint = scamOrange)
        }
        // The spacer and text sit outside the branch, so the text keeps the same position in both
        // states.
        Spacer(modifier = Modifier.width(4.dp))
        Text("Nový portrét", color = scamOrange)
    }
}
