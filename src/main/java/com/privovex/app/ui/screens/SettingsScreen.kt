/*
 * Edits the backend URL, the Twilio number and the user's own number in local state seeded from
 * the saved values, and saves all three together through the view model. The forwarding switch
 * mirrors the repository's flow instead of local state, so it moves only when a USSD answer has
 * been stored. Entering the screen first asks the network for its current forwarding state.
 */
package com.privovex.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.privovex.app.R
import com.privovex.app.ui.MainViewModel

/** The backend URL and phone numbers, saved together, and the switch that forwards all calls. */
@Composable
fun SettingsScreen(viewModel: MainViewModel) {
    val settings = viewModel.settingsRepository
    // The fields are seeded synchronously from preferences on first composition and are not seeded
    // again while the screen stays composed.
    val backendUrl = remember { mutableStateOf(settings.getBackendUrlSync()) }
    val twilioNumber = remember { mutableStateOf(settings.getTwilioNumberSync()) }
    val userPhoneNumber = remember { mutableStateOf(settings.getUserPhoneNumberSync()) }
    // Set once the three writes have committed, which switches the button's label.
    val saved = remember { mutableStateOf(false) }
    val showOnAllCalls by settings.showOnAllCalls.collectAsState()
    // Runs once each time the screen enters composition.
    LaunchedEffect(Unit) { viewModel.checkForwardingStatus() }
    Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
        SettingField(backendUrl, stringResource(R.string.backend_url), stringResource(R.string.backend_url_hint))
        SettingField(twilioNumber, stringResource(R.string.twilio_number), stringResource(R.string.twilio_number_hint))
        // The user's own number reuses the Twilio field's hint text.
        SettingField(userPhoneNumber, "Vaše telefonní číslo", stringResource(R.string.twilio_number_hint))
        Button(onClick = {
            viewModel.saveSettings(backendUrl.value, twilioNumber.value, userPhoneNumber.value) { saved.value = true }
        }) { Text(stringResource(if (saved.value) R.string.saved else R.string.save)) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.show_on_all_calls))
                Text(stringResource(R.string.show_on_all_calls_desc), style = MaterialTheme.typography.bodySmall)
            }
            // The switch's new value goes straight into the USSD request. Its shown position comes
            // only from showOnAllCalls.
            Switch(showOnAllCalls, viewModel::setShowOnAllCalls)
        }
    }
}

@Composable
private fun SettingField(value: MutableState<String>, label: String, hint: String) {
    // Single-line, so Enter cannot put a newline into a URL or phone number.
    OutlinedTextField(value.value, { value.value = it }, label = { Text(label) }, placeholder = { Text(hint) }, singleLine = true)
}
