/*
 * Collects the purchase list, the purchase total and the supplier count from PurchaseViewModel and
 * shows them in one lazy list. The first item is always a summary card; below it comes either an
 * empty message or one card per purchase with supplier, date and total.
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
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui3.CurrencyFormatter
import app.ui3.PurchaseViewModel

/**
 * Purchase report: sum and supplier count on top, then each purchase (supplier, total, date).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportsScreen(
    onNavigateBack: () -> Unit,
    onOpenDrawer: () -> Unit,
    viewModel: PurchaseViewModel
) {
    val purchases by viewModel.purchases.collectAsState()
    // The total and supplier count come from the view model as they are; only the purchase count
    // is derived here, from purchases.size.
    val total by viewModel.totalPurchases.collectAsState()
    val supplierCount by viewModel.supplierCount.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Laporan Pembelian") },
                navigationIcon = { DrawerNavigationIcon(onOpenDrawer) }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(16.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The summary card is the first item even when there are no purchases, showing the
            // totals above the empty message.
            item {
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                        SummaryRow("Total Pembelian", CurrencyFormatter.format(total))
                        SummaryRow("Jumlah Pembelian", purchases.size.toString())
                        SummaryRow("Jumlah Supplier", supplierCount.toString())
                    }
                }
            }
            // With an empty list this adds the message, and the items call below adds nothing.
            if (purchases.isEmpty()) {
                item { Text("Belum ada pembelian", modifier = Modifier.padding(16.dp)) }
            }
            // Keyed by purchase id; LazyColumn rejects duplicate keys, so ids must be unique in
            // the list.
            items(purchases, key = { it.id }) { purchase ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // weight(1f) gives the supplier and date the remaining width, so the total
                        // keeps its place at the right.
                        Column(modifier = Modifier.weight(1f)) {
                            // A null or blank supplier shows as "-".
                            Text(
                                purchase.supplier?.takeIf { it.isNotBlank() } ?: "-",
                                fontWeight = FontWeight.Bold
                            )
                            // createdAt is shown as stored, or "-" when null.
                            Text(
                                purchase.createdAt ?: "-",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        Text(CurrencyFormatter.format(purchase.total), fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

/**
 * One label-value line of the summary card, with the label on the left and the bold value on the
 * right.
 */
@Composable
private fun SummaryRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label)
        Text(value, fontWeight = FontWeight.Bold)
    }
}
