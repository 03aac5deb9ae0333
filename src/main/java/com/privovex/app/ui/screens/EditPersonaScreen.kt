/*
 * Loads a persona's detail into local text fields, lets the user edit the name and description,
 * and saves both through the view model. onBack also serves as the save completion, so the screen
 * closes only after a successful update. The voice test goes through the shared playback path, so
 * it stops any preview already playing.
 */
package com.privovex.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.privovex.app.R
import com.privovex.app.ui.MainViewModel

/** Edits a persona's name and description, and plays a test of its voice. */
@Composable
fun EditPersonaScreen(viewModel: MainViewModel, personaId: String, onBack: () -> Unit) {
    val name = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    // The effect is keyed on the id, so opening another persona loads again. A failed load changes
    // nothing, while a late success overwrites anything typed in the meantime.
    LaunchedEffect(personaId) {
        viewModel.loadCustomPersonaDetail(personaId) { detail, _ ->
            if (detail != null) {
                name.value = detail.name
                description.value = detail.description
            }
        }
    }
    Column(Modifier.padding(16.dp)) {
        OutlinedTextField(name.value, NameInputHandler(name), label = { Text("Jméno") })
        OutlinedTextField(description.value, DescriptionInputHandler(description), label = { Text("Popis") })
        Button(onClick = { viewModel.updatePersona(personaId, name.value, description.value, onBack) }) {
            Text(stringResource(R.string.save))
        }
        OutlinedButton(onClick = { viewModel.testVoice(personaId) }) { Text("Otestovat hlas") }
    }
}
