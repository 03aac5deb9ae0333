/*
 * Draws one bottom-bar item for each entry in bottomNavItems, inside the caller's RowScope. It
 * reads the current back-stack entry as Compose state, so the highlighted item recomposes whenever
 * navigation changes.
 */
package com.privovex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

import com.privovex.app.ui.theme.scamRed

class PrivoVexNavigationBarContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun RowScope.invoke() {
        val currentDestination = navController.currentBackStackEntryAsState().value?.destination
        bottomNavItems.forEach { screen ->
            val selected = currentDestination?.hierarchy?.any { it.route == screen.route } == true
            // The selection indicator uses the theme's surface color, so the selected item stands
            // out mainly through its scamRed icon and text.
            NavigationBarItem(
                selected = selected,
                onClick = ScreenClick(navController, screen),
                icon = { ScreenIcon(selected, screen) },
                label = { ScreenLabel(screen) },
                colors =
                    NavigationBarItemDefaults.colors(
                        selectedIconColor = scamRed,
                        selectedTextColor = scamRed,
                        indicatorColor = MaterialTheme.colorScheme.surface,
                        unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
            )
        }
    }
}
