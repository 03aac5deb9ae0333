/*
 * Shows a form until a persona is generated, then replaces it with a view of the result. All state
 * is remembered locally: the form fields, the error text, the generated response, the fetched
 * detail with age and gender, two in-progress flags and a portrait key. Generating sends the form
 * through the view model, and GenerateResultHandler receives the view model with both the
 * generated and the detail states. The screen switches as soon as generated becomes non-null. The
 * portrait loads in an effect keyed on the persona id and the key, so changing the key reloads it.
 */
package com.privovex.app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp

import com.privovex.app.data.model.CustomPersonaDetail
import com.privovex.app.data.model.GeneratePersonaResponse
import com.privovex.app.ui.MainViewModel

/** Generates a persona from a name, description, age and gender, then shows it with its portrait. */
@Composable
fun CreatePersonaScreen(viewModel: MainViewModel, onBack: () -> Unit) {
    val name = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    // The age starts at 70, inside the slider's range of 18 to 99.
    val age = remember { mutableIntStateOf(70) }
    val isMale = remember { mutableStateOf(true) }
    // Cleared before each attempt, so an old message does not stay once a new attempt begins.
    val error = remember { mutableStateOf<String?>(null) }
    val generated = remember { mutableStateOf<GeneratePersonaResponse?>(null) }
    val personaDetail = remember { mutableStateOf<CustomPersonaDetail?>(null) }
    val isRegeneratingDescription = remember { mutableStateOf(false) }
    val isRegeneratingPortrait = remember { mutableStateOf(false) }
    // Passed to RegeneratePortraitAction. Any change to it restarts the portrait effect below.
    val portraitKey = remember { mutableIntStateOf(0) }
    val portrait = remember { mutableStateOf<ImageBitmap?>(null) }
    Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
        TextButton(onClick = onBack) { Text("Zpět") }
        // This single read decides the branch: null shows the form and non-null shows the result.
        val result = generated.value
        if (result == null) {
            OutlinedTextField(name.value, NameInputHandler(name), label = { Text("Jméno") })
            OutlinedTextField(description.value, DescriptionInputHandler(description), label = { Text("Popis") })
            Text("Věk: ${age.intValue}")
            // The Int age is widened to Float for the slider. AgeSliderHandler receives the Float
            // values the slider reports.
            Slider(age.intValue.toFloat(), AgeSliderHandler(age), valueRange = 18f..99f)
            Row {
                // One Boolean drives both radio buttons, so exactly one of them is selected at any
                // time.
                RadioButton(isMale.value, SetMaleHandler(isMale))
                Text("Muž")
                RadioButton(!isMale.value, SetFemaleHandler(isMale))
                Text("Žena")
            }
            // The current field values are sent as they stand. A failure's message comes back
            // through ErrorHandler and is shown under the button.
            Button(onClick = {
                error.value = null
                viewModel.generatePersona(
                    name.value, description.value, age.intValue, isMale.value,
                    GenerateResultHandler(viewModel, generated, personaDetail), ErrorHandler(error),
                )
            }) { Text("Generovat") }
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        } else {
            // Read again whenever a regenerated portrait bumps the key.
            LaunchedEffect(result.id, portraitKey.intValue) { viewModel.loadPortrait(result.id) { portrait.value = it } }
            // A failed load sets the state to null, so no image is shown.
            portrait.value?.let { Image(it, result.name, Modifier.size(160.dp)) }
            TextButton(onClick = RegeneratePortraitAction(viewModel, result, isRegeneratingPortrait, portraitKey)) {
                RegenerateButtonLabel(isRegeneratingPortrait).invoke(this)
            }
            Text(result.name, style = MaterialTheme.typography.headlineSmall)
            // The detail may arrive after the response, and until it does this line is absent. Any
            // gender value other than male shows the female label.
            personaDetail.value?.let { Text("${it.age} let, ${if (it.gender == "male") "muž" else "žena"}") }
            Text(result.description)
            // The button is disabled while a regeneration is pending, so a second request is not
            // sent during the first.
            OutlinedButton(
                onClick = RegenerateDescriptionAction(viewModel, result, isRegeneratingDescription, generated, personaDetail),
                enabled = !isRegeneratingDescription.value,
            ) { Text("Přegenerovat popis") }
        }
    }
}
