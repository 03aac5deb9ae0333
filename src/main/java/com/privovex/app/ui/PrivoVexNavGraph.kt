/*
 * Adds the app's five navigation destinations to a NavGraphBuilder when an instance is invoked,
 * and each one draws its screen with the same shared MainViewModel. Home reaches the create and
 * edit destinations through literal route strings, and those strings must match the patterns
 * registered below. Create and edit return by popping the back stack rather than navigating to a
 * route.
 */
package com.privovex.app.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.privovex.app.ui.screens.CreatePersonaScreen
import com.privovex.app.ui.screens.EditPersonaScreen
import com.privovex.app.ui.screens.HomeScreen
import com.privovex.app.ui.screens.RecordingsScreen
import com.privovex.app.ui.screens.SettingsScreen

class PrivoVexNavGraph(
    private val viewModel: MainViewModel,
    private val navController: NavHostController,
) {
    operator fun invoke(navHost: NavGraphBuilder) {
        navHost.composable(Screen.Home.route) {
            HomeScreen(
                viewModel = viewModel,
                onNavigateToCreate = { navController.navigate("create_persona") },
                onNavigateToEdit = { personaId -> navController.navigate("edit_persona/$personaId") },
            )
        }
        navHost.composable(Screen.Recordings.route) {
            RecordingsScreen(viewModel = viewModel)
        }
        navHost.composable(Screen.Settings.route) {
            SettingsScreen(viewModel = viewModel)
        }
        navHost.composable("create_persona") {
            CreatePersonaScreen(
                viewModel = viewModel,
                onBack = { navController.popBackStack() },
            )
        }
        // The {personaId} placeholder takes the value Home appends. For example, navigating to
        // "edit_persona/42" makes the string argument "42".
        navHost.composable("edit_persona/{personaId}") { backStackEntry ->
            val personaId = backStackEntry.arguments?.getString("personaId")
            // If the argument is absent, this destination draws nothing instead of opening an
            // editor without an id.
            if (personaId != null) {
                EditPersonaScreen(
                    viewModel = viewModel,
                    personaId = personaId,
                    onBack = { navController.popBackStack() },
                )
            }
        }
    }
}
