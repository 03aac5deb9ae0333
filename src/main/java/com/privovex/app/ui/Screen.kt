/*
 * Defines the three bottom-bar destinations and the pieces the bar is built from: a route, a label
 * string resource, and a filled and an outlined icon for each tab. ScreenClick switches tabs on
 * the shared NavHostController. ScreenIcon and ScreenLabel render a tab's icon and text, and
 * bottomNavItems lists the tabs in order.
 */
package com.privovex.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.List
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

import com.privovex.app.R

/** The bottom bar's destinations: a filled icon marks the selected one. */
sealed class Screen(val route: String, val label: Int, val selectedIcon: ImageVector, val icon: ImageVector) {
    data object Home : Screen("home", R.string.nav_home, Icons.Filled.Home, Icons.Outlined.Home)
    data object Recordings : Screen("recordings", R.string.nav_recordings, Icons.Filled.List, Icons.Outlined.List)
    data object Settings : Screen("settings", R.string.nav_settings, Icons.Filled.Settings, Icons.Outlined.Settings)
}

val bottomNavItems = listOf(Screen.Home, Screen.Recordings, Screen.Settings)

/** Switches tabs as a bottom bar does: one entry per tab, its state kept while away. */
class ScreenClick(private val navController: NavHostController, private val screen: Screen) : () -> Unit {
    override fun invoke() {
        // Popping up to the start destination keeps the back stack at the start plus at most one
        // tab. For example, going Home, then Recordings, then Settings leaves Home and Settings,
        // so Back returns to Home.
        navController.navigate(screen.route) {
            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            // launchSingleTop prevents a second copy when the current tab is tapped again.
            // restoreState brings back the state that saveState kept when the tab was left.
            launchSingleTop = true
            restoreState = true
        }
    }
}

@Composable
fun ScreenIcon(selected: Boolean, screen: Screen) {
    Icon(if (selected) screen.selectedIcon else screen.icon, contentDescription = null)
}

@Composable
fun ScreenLabel(screen: Screen) {
    Text(stringResource(screen.label))
}
