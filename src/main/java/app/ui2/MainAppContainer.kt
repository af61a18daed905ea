/*
 * Builds the app's root: a modal navigation drawer whose entries drive a shared NavController,
 * wrapped around the app's navigation host. The current route is read from the back stack so the
 * drawer can mark the active entry. Opening and closing run in a remembered coroutine scope
 * because DrawerState's open and close are suspending calls.
 */
package app.ui2

import drawer.DrawerContent
import app.ui.navigation.AppNavigation
import app.ui.navigation.Screen
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.launch

/**
 * Root of the app: a modal navigation drawer around [AppNavigation].
 */
@Composable
fun MainAppContainer(viewModelFactory: ViewModelProvider.Factory) {
    // Remembered once and shared by the drawer and AppNavigation, so both act on the same back
    // stack.
    val navController = rememberNavController()
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // scope for opening and closing the drawer
    val scope = rememberCoroutineScope()
    // route of the current destination
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route

    ModalNavigationDrawer(
        drawerContent = {
            DrawerContent(
                currentRoute = currentRoute,
                onNavigate = { route ->
                    if (route == Screen.Home.route) {
                        // back to the home screen without saving or restoring state
                        navController.navigate(Screen.Home.route) {
                            // Home clears everything above the start destination and discards
                            // saved state, so returning home shows a fresh screen instead of
                            // restoring earlier ones.
                            popUpTo(navController.graph.findStartDestination().id) {
                                inclusive = false
                                saveState = false
                            }
                            launchSingleTop = true
                            restoreState = false
                        }
                    } else {
                        // Other routes pop back to the start destination while saving that stack,
                        // then restore any saved state for the target, so each section keeps its
                        // state when switching; launchSingleTop avoids stacking a duplicate when
                        // the route is already on top.
                        navController.navigate(route) {
                            popUpTo(navController.graph.findStartDestination().id) {
                                saveState = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                },
                onCloseDrawer = {
                    scope.launch {
                        drawerState.close()
                    }
                }
            )
        },
        drawerState = drawerState,
    ) {
        AppNavigation(
            navController = navController,
            viewModelFactory = viewModelFactory,
            onOpenDrawer = { // opening the drawer
                scope.launch { drawerState.open() }
            }
        )
    }
}
