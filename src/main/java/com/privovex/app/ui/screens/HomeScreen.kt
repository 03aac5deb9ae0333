/*
 * Lists the personas from the view model's shared flow and reloads them whenever the screen enters
 * composition. Each row shows a name and description, a play or stop toggle driven by
 * previewPlaying, and an edit button that passes the persona id to the caller's navigation.
 * previewPlaying holds only one id, so at most one row shows the stop icon.
 */
package com.privovex.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.privovex.app.R
import com.privovex.app.ui.MainViewModel

/** The backend's personas, each with its voice preview and its editor, and a way to create one. */
@Composable
fun HomeScreen(viewModel: MainViewModel, onNavigateToCreate: () -> Unit, onNavigateToEdit: (String) -> Unit) {
    // Collecting these as state means a finished load or a new playing id recomposes the list.
    val personas by viewModel.personas.collectAsState()
    val playing by viewModel.previewPlaying.collectAsState()
    // The Unit key runs the load once per entry into composition, e.g. on each return from the
    // create or edit screen. A failed load keeps the previous list.
    LaunchedEffect(Unit) { viewModel.loadPersonas() }
    Column(Modifier.padding(16.dp)) {
        Button(onClick = onNavigateToCreate) { Text("Nová persona") }
        LazyColumn {
            items(personas) { persona ->
                val isPlaying = playing == persona.id
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f).padding(vertical = 8.dp)) {
                        Text(persona.name, style = MaterialTheme.typography.titleMedium)
                        Text(persona.description, style = MaterialTheme.typography.bodySmall)
                    }
                    // Tapping the playing row stops it. Tapping another row starts that one, and
                    // play stops the current player first, so the previous row reverts to its play
                    // icon.
                    IconButton(onClick = { if (isPlaying) viewModel.stopPreview() else viewModel.playPreview(persona.id) }) {
                        Icon(
                            if (isPlaying) Icons.Default.Stop else Icons.Default.PlayArrow,
                            stringResource(if (isPlaying) R.string.pause else R.string.play),
                        )
                    }
                    IconButton(onClick = { onNavigateToEdit(persona.id) }) { Icon(Icons.Default.Edit, "Upravit") }
                }
            }
        }
    }
}
