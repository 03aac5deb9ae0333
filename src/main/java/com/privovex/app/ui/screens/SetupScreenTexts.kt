/*
 * Declares the setup texts as top-level composable lambdas, each reading its wording from string
 * resources, so it follows the device's configured language. buttonText reshapes the no-argument
 * grant-permissions text into a row-scoped form by ignoring the RowScope and passing the composer
 * and change flags straight through.
 */
package com.privovex.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

import com.privovex.app.R

// The setup screen's title, message and button text, which SetupScreenContent wraps.

val titleText: @Composable () -> Unit = {
    Text(stringResource(R.string.permissions_title), style = MaterialTheme.typography.headlineSmall)
}

val messageText: @Composable () -> Unit = { Text(stringResource(R.string.permissions_message)) }

/**
 * Private, so other files reach this text only through buttonText.
 */
private val grantPermissionsText: @Composable () -> Unit = { Text(stringResource(R.string.grant_permissions)) }

/** Button content; at run time a composable lambda takes the composer and change flags. */
@Suppress("UNCHECKED_CAST")
val buttonText: (RowScope, Composer, Int) -> Unit = { _, composer, changed ->
    (grantPermissionsText as (Composer, Int) -> Unit)(composer, changed)
}
