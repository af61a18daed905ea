/*
 * Shows the stock history from StockHistoryViewModel as one card per row, or a centred message
 * when the list is empty. Each card shows the quantity change with an explicit sign, coloured by
 * direction. It then shows stock before and after, the reason and the date as stored. Rows are
 * keyed by their id. Apart from the sign prefix, no value is computed on screen.
 */
package app.ui.digital

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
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
import app.ui3.StockHistoryViewModel

/**
 * Stock history rows, newest first: product, change, stock before -> after, reason and date.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StockHistoryScreen(
    onNavigateBack: () -> Unit,
    viewModel: StockHistoryViewModel
) {
    // Any emission of the history flow recomposes the whole list.
    val history by viewModel.stockHistory.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Riwayat Stok") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali")
                    }
                }
            )
        }
    ) { paddingValues ->
        if (history.isEmpty()) {
            // An empty list replaces the whole list with this message. No header stays on screen.
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                Text("Belum ada riwayat stok")
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentPadding = PaddingValues(16.dp, 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Row ids are the keys, so they must be unique or LazyColumn throws.
                items(
                    count = history.size,
                    key = { index -> history[index].id },
                    contentType = SaleIndexMapper(NoOpSelectionHandler, history)
                ) { index ->
                    val row = history[index]
                    // Only positive values get a plus added. Negative values already carry their
                    // minus from toString, and zero has no sign: 5 gives "+5", -3 gives "-3", 0
                    // gives "0".
                    val change = if (row.changeQty > 0) "+${row.changeQty}" else row.changeQty.toString()
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(12.dp),
                            verticalArrangement = Arrangement.spacedBy(2.dp)
                        ) {
                            Text(text = row.productName, fontWeight = FontWeight.Bold)
                            // Only negative changes use the error colour. Zero and positive
                            // changes both use the primary colour.
                            Text(
                                text = "Perubahan: $change",
                                color = if (row.changeQty < 0) {
                                    MaterialTheme.colorScheme.error
                                } else {
                                    MaterialTheme.colorScheme.primary
                                }
                            )
                            // Before and after are shown as stored. Nothing here checks that after
                            // equals before plus the change.
                            Text("Stok: ${row.stockBefore} -> ${row.stockAfter}")
                            // reason and createdAt are shown without a null fallback, unlike the
                            // nullable dates on the sales screens.
                            Text(row.reason, style = MaterialTheme.typography.bodySmall)
                            Text(
                                text = row.createdAt,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
        }
    }
}
