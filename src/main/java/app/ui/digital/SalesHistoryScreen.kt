/*
 * Lists the sales from SalesHistoryViewModel under a summary card that shows the sale count and
 * total amount. The count and total come from their own flows and are not derived from the list
 * here, so the card shows whatever those flows hold. Each row is a clickable card that passes its
 * sale id to onNavigateToDetail. The top bar's icon only opens the drawer.
 */
package app.ui.digital

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.unit.dp
import app.ui3.CurrencyFormatter
import app.ui3.SalesHistoryViewModel

/**
 * Sales list, newest first, with their count and total; tapping a sale opens it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SalesHistoryScreen(
    onNavigateToDetail: (Long) -> Unit,
    onNavigateBack: () -> Unit,
    onOpenDrawer: () -> Unit,
    viewModel: SalesHistoryViewModel
) {
    // Each of the three flows is collected separately, and any one emitting recomposes the whole
    // screen.
    val sales by viewModel.sales.collectAsState()
    val saleCount by viewModel.saleCount.collectAsState()
    val totalSales by viewModel.totalSales.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Riwayat Penjualan") },
                navigationIcon = { DrawerNavigationIcon(onOpenDrawer) }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(16.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The summary card is the first item and always shows, even when there are no sales.
            item {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
                ) {
                    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                        Text("Jumlah Transaksi: $saleCount")
                        Text(
                            text = "Total Penjualan: ${CurrencyFormatter.format(totalSales)}",
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            // With an empty list, the items() call below adds no rows, so this message sits right
            // under the summary card.
            if (sales.isEmpty()) {
                item { Text("Belum ada penjualan", modifier = Modifier.padding(top = 16.dp)) }
            }
            // Sale ids are the keys, so duplicate ids would make LazyColumn throw.
            items(
                count = sales.size,
                key = { index -> sales[index].id },
                contentType = SaleIndexMapper(NoOpSelectionHandler, sales)
            ) { index ->
                val sale = sales[index]
                // Card(onClick) makes the whole card the tap target. The lambda captures this
                // row's sale id.
                Card(onClick = { onNavigateToDetail(sale.id) }, modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            Text(text = "Transaksi #${sale.id}", fontWeight = FontWeight.Bold)
                            // A null date prints as a dash.
                            Text(
                                text = sale.createdAt ?: "-",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // The total is formatted from the stored value without any arithmetic.
                        Text(
                            text = CurrencyFormatter.format(sale.total),
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}
