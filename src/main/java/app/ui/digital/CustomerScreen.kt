/*
 * Lists the phone history rows held in DigitalManagementViewModel's uiState, with a summary line
 * of row count and summed profit above them. The screen only reads state: it recomputes both
 * summary values from the list on every emission and hands each row to DigitalHistoryCard, whose
 * click reports that row's id through onNavigateToReport. DigitalHistoryCard can also be used
 * without a click handler, and then its card does not react to taps.
 */
package app.ui.digital

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.unit.dp
import app.ui3.CurrencyFormatter
import app.ui3.DigitalManagementViewModel
import com.renratix.aminmartkasir.data.local.entity.PhoneHistoryEntity

/**
 * Every digital transaction, newest first. Tapping one opens its detail with the row's id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomerScreen(
    onNavigateBack: () -> Unit,
    onNavigateToReport: (Long) -> Unit,
    onOpenDrawer: () -> Unit,
    viewModel: DigitalManagementViewModel
) {
    // No initial value is passed, so uiState is a StateFlow whose current value is used on the
    // first frame, and each later emission recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()
    val history = uiState.phoneHistory

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Riwayat Transaksi Digital") },
                navigationIcon = { DrawerNavigationIcon(onOpenDrawer) },
                actions = {
                    IconButton(onClick = onNavigateBack) {
                        // The back arrow sits in actions, so it appears at the trailing end of the
                        // bar, while the leading slot holds the drawer icon.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Both values are derived from the full list on each recomposition; for example,
                // two rows with profit 2000 and 1500 show "2 transaksi" and the formatted 3500.
                Text("${history.size} transaksi", style = MaterialTheme.typography.bodyMedium)
                Text(
                    "Keuntungan: ${CurrencyFormatter.format(history.sumOf { it.profit })}",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold
                )
            }
            // An empty list swaps the list for a centered message, while the summary row above
            // still shows 0 transactions and a zero profit, since sumOf over nothing is 0.
            if (history.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("Belum ada transaksi digital", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp, 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Row ids serve as item keys, so a card keeps its place and state when rows
                    // are inserted or reordered; Compose throws if two rows share an id.
                    items(history, key = { it.id }) { item ->
                        DigitalHistoryCard(item, onClick = { onNavigateToReport(item.id) })
                    }
                }
            }
        }
    }
}

/**
 * One phone_history row: category and provider, target number, date, price and profit.
 */
@Composable
internal fun DigitalHistoryCard(history: PhoneHistoryEntity, onClick: (() -> Unit)? = null) {
    // With onClick null the modifier chain gets no clickable, so the card has no ripple and no
    // click semantics.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column only the width left after the price column is
            // measured, so long text wraps instead of pushing the prices out.
            Column(modifier = Modifier.weight(1f)) {
                // Null entries and a blank provider are dropped before joining: category "A" with
                // provider "B" gives "A - B", and with provider null or " " it gives just "A".
                Text(
                    text = listOfNotNull(history.category, history.provider?.takeIf { it.isNotBlank() }).joinToString(" - "),
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = history.phoneNumber?.takeIf { it.isNotBlank() } ?: "Tanpa nomor",
                    style = MaterialTheme.typography.bodySmall
                )
                // createdAt is shown exactly as stored, with "-" when it is null.
                Text(
                    text = history.createdAt ?: "-",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = CurrencyFormatter.format(history.sellingPrice),
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary
                )
                Text(
                    text = "Untung ${CurrencyFormatter.format(history.profit)}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.secondary
                )
            }
        }
    }
}
