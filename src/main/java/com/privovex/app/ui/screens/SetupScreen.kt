/*
 * Shows a title, a message and a button that starts the system CALL_PHONE permission request. The
 * launcher is remembered across recompositions. It hands the granted flag straight to
 * onPermissionResult, which MainActivity uses to leave this screen.
 */
package com.privovex.app.ui.screens

import android.Manifest

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Asks for the CALL_PHONE permission that call forwarding needs; the answer goes to onPermissionResult. */
@Composable
fun SetupScreen(onPermissionResult: (Boolean) -> Unit) {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), onPermissionResult)
    Column(Modifier.padding(24.dp)) {
        SetupScreenContent.title(currentComposer, 0)
        SetupScreenContent.message(currentComposer, 0)
        // A denial reports false, so MainActivity keeps this screen and the button can ask again.
        Button(onClick = { launcher.launch(Manifest.permission.CALL_PHONE) }) {
            SetupScreenContent.button(this, currentComposer, 0)
        }
    }
}
