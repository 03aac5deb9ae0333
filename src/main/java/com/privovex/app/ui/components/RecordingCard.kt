/*
 * Renders one recording as a card. Its header shows a title and the local date and time, next to
 * buttons that rename the recording and toggle its transcript. The expanded flag is remembered per
 * card, so expanding one card leaves the others as they are. Renaming itself is left to the caller
 * through onRename.
 */
package com.privovex.app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.privovex.app.R
import com.privovex.app.data.model.RecordingDto

import java.text.DateFormat
import java.util.Date

/** A recording: its title and date, its transcript shown while expanded, and a rename action. */
@Composable
fun RecordingCard(recording: RecordingDto, onRename: () -> Unit) {
    // Each card starts collapsed. The flag is lost when the card leaves composition, e.g. when it
    // scrolls far out of a lazy list.
    val isExpanded = remember { mutableStateOf(false) }
    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f).padding(12.dp)) {
                // The title falls back from the name to the caller number, then to a localized
                // unknown-caller text. For example, a null name with a caller number set shows the
                // number.
                Text(
                    recording.name ?: recording.callerNumber ?: stringResource(R.string.unknown_caller),
                    style = MaterialTheme.typography.titleMedium,
                )
                // timestamp is treated as epoch milliseconds and formatted in the device's default
                // locale and time zone.
                Text(DateFormat.getDateTimeInstance().format(Date(recording.timestamp)), style = MaterialTheme.typography.bodySmall)
            }
            IconButton(onClick = OnRenameAction(onRename)) { Icon(Icons.Default.Edit, "Přejmenovat") }
            IconButton(onClick = ToggleExpandAction(isExpanded)) { ExpandIcon(isExpanded)() }
        }
        // The transcript is composed only while the card is expanded, below the header row.
        if (isExpanded.value) TranscriptText(recording)()
    }
}
