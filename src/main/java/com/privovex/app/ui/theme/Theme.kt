/*
 * Supplies two accent colors and a theme wrapper that sets them as primary and secondary in
 * Material 3's dark scheme, leaving its other dark defaults in place.
 */
package com.privovex.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val scamRed = Color(0xFFD32F2F)
val scamOrange = Color(0xFFFF9800)

/** The app's dark Material 3 theme, red and orange as its accents. */
@Composable
fun PrivoVexTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = darkColorScheme(primary = scamRed, secondary = scamOrange), content = content)
}
