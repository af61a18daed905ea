/*
 * Shows the shop name from SplashViewModel, centred under a top bar that holds only the drawer
 * icon. The name is collected as state, so a new value redraws the text right away.
 */
package app.ui.digital

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui3.SplashViewModel

/**
 * Shows the shop's name (SplashViewModel falls back to "Kasir"); the top bar only opens the drawer,
 * so the name appears once on screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SplashScreen(
    onOpenDrawer: () -> Unit,
    viewModel: SplashViewModel
) {
    // The text can change while the screen is open if the view model emits a new name.
    val shopName by viewModel.shopName.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = { DrawerNavigationIcon(onOpenDrawer) }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(16.dp, 64.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This is the only item. The 64 dp vertical content padding and centred alignment
            // place the name near the top middle, and fillMaxWidth with TextAlign.Center also
            // centres each line when a long name wraps.
            item {
                Text(
                    shopName,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineMedium
                )
            }
        }
    }
}
