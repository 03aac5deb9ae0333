/*
 * Hosts the whole Compose UI inside the app theme. On start it checks whether CALL_PHONE is
 * granted. Until it is, only the setup screen shows, and that screen's permission answer flips the
 * state that swaps in the main UI. Once granted, one MainViewModel and one nav controller are
 * created and shared by the bottom bar and the navigation graph, which starts at the home route.
 */
package com.privovex.app

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import com.privovex.app.ui.MainViewModel
import com.privovex.app.ui.PrivoVexNavGraph
import com.privovex.app.ui.PrivoVexNavigationBarContent
import com.privovex.app.ui.Screen
import com.privovex.app.ui.screens.SetupScreen
import com.privovex.app.ui.theme.PrivoVexTheme

/** The start: the setup screen until calls may be placed, then the app with its bottom bar. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PrivoVexTheme {
                // The permission check runs only when this state is first created. After that,
                // only the setup screen's answer changes it.
                var granted by remember {
                    mutableStateOf(checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                }
                if (!granted) {
                    SetupScreen { granted = it }
                } else {
                    // This is obtained only in the granted branch, so the view model, and with it
                    // the FCM token registration in its init, is created only once calls may be
                    // placed.
                    val viewModel: MainViewModel = viewModel()
                    val navController = rememberNavController()
                    Scaffold(bottomBar = {
                        NavigationBar { with(PrivoVexNavigationBarContent(navController)) { invoke() } }
                    }) { padding ->
                        NavHost(navController, Screen.Home.route, Modifier.padding(padding)) {
                            // The graph builder gets the same view model and controller as the
                            // bar, so every screen reads and writes one shared state holder.
                            PrivoVexNavGraph(viewModel, navController)(this)
                        }
                    }
                }
            }
        }
    }
}
