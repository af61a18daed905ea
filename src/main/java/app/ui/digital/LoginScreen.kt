/*
 * Builds the start menu as one scrolling list: a grid of four navigation buttons, a section title,
 * then up to five digital transaction cards or a placeholder. The screen holds no state of its
 * own. It collects uiState from DigitalManagementViewModel and recomposes on each new value. Every
 * button only invokes the callback it was given, and the caller performs the screen change.
 */
package app.ui.digital

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.PointOfSale
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui3.DigitalManagementViewModel

/**
 * Start menu: buttons to the products, the cashier, low stock and the digital sale, and the latest
 * digital transactions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    onNavigateToProducts: () -> Unit,
    onNavigateToCashier: () -> Unit,
    onNavigateToLowStock: () -> Unit,
    onNavigateToDigitalTransaction: () -> Unit,
    onOpenDrawer: () -> Unit,
    viewModel: DigitalManagementViewModel
) {
    // collectAsState subscribes to the flow while this composable is in the composition, so a new
    // phoneHistory list redraws the recent section.
    val uiState by viewModel.uiState.collectAsState()
    // phoneHistory is newest first, so the first rows are the latest transactions.
    val recent = uiState.phoneHistory.take(5)

    // Scaffold passes the top bar's height back as paddingValues, and the list applies them so its
    // first row is not drawn under the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Menu Utama") },
                navigationIcon = { DrawerNavigationIcon(onOpenDrawer) }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The whole button grid is a single lazy item, so it scrolls away together with the
            // history below it.
            item {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Each row holds two buttons. Because LoginMenuButton gives each one weight
                    // 1f, they split the row width evenly, minus the 12 dp gap.
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        LoginMenuButton("Produk", Icons.Default.Inventory, onNavigateToProducts)
                        LoginMenuButton("Kasir", Icons.Default.PointOfSale, onNavigateToCashier)
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        LoginMenuButton("Stok Menipis", Icons.Default.Warning, onNavigateToLowStock)
                        LoginMenuButton("Transaksi Digital", Icons.Default.PhoneAndroid, onNavigateToDigitalTransaction)
                    }
                }
            }
            item {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "Transaksi Digital Terakhir",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }
            // An empty history yields one placeholder item. Otherwise take(5) on, say, 3 entries
            // keeps all 3, so there are between 1 and 5 cards.
            if (recent.isEmpty()) {
                item {
                    Text(
                        text = "Belum ada transaksi digital",
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            } else {
                // Keys come from the history id, so ids must be unique among these rows; a
                // repeated id makes LazyColumn throw.
                items(recent, key = { it.id }) { history ->
                    DigitalHistoryCard(history)
                }
            }
        }
    }
}

/**
 * Declared on RowScope so that Modifier.weight is available, which means it can only be called
 * inside a Row.
 */
@Composable
private fun RowScope.LoginMenuButton(label: String, icon: ImageVector, onClick: () -> Unit) {
    // heightIn sets only a minimum of 72 dp, so a label that wraps to two lines makes the button
    // taller instead of clipping it.
    Button(
        onClick = onClick,
        modifier = Modifier
            .weight(1f)
            .heightIn(min = 72.dp)
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The icon has no content description because the label text under it already names
            // the button.
            Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp))
            Text(label, textAlign = TextAlign.Center)
        }
    }
}
