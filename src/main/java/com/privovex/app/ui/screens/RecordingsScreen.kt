/*
 * Shows the view model's recordings, loaded when the screen enters composition, with an
 * empty-state text when there are none. A card's rename action stores that recording and prefills
 * its name in local state, which opens a dialog. Saving sends the new name and closes the dialog,
 * and dismissing only closes it. The view model reloads the list after every rename request, so
 * the card then shows what the backend holds.
 */
package com.privovex.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.privovex.app.R
import com.privovex.app.data.model.RecordingDto
import com.privovex.app.ui.MainViewModel
import com.privovex.app.ui.components.RecordingCard

/** The backend's call recordings, newest first; a recording is renamed through a dialog. */
@Composable
fun RecordingsScreen(viewModel: MainViewModel) {
    val recordings by viewModel.recordings.collectAsState()
    val renaming = remember { mutableStateOf<RecordingDto?>(null) }
    val newName = remember { mutableStateOf("") }
    LaunchedEffect(Unit) { viewModel.loadRecordings() }
    Column(Modifier.padding(16.dp)) {
        // The text shows whenever the list is empty, including before the first load finishes and
        // after a failed one.
        if (recordings.isEmpty()) Text(stringResource(R.string.no_recordings))
        LazyColumn {
            items(recordings) { recording ->
                RecordingCard(recording) {
                    // The field is prefilled with the current name, or left empty when the
                    // recording has no name.
                    newName.value = recording.name ?: ""
                    renaming.value = recording
                }
            }
        }
    }
    // The dialog is composed outside the column and only while a recording is set. Closing it only
    // resets that state to null.
    renaming.value?.let { recording ->
        AlertDialog(
            onDismissRequest = { renaming.value = null },
            title = { Text("Přejmenovat nahrávku") },
            text = { OutlinedTextField(newName.value, NameInputHandler(newName), label = { Text("Název") }) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.renameRecording(recording.id, newName.value)
                    renaming.value = null
                }) { Text(stringResource(R.string.save)) }
            },
        )
    }
}
