/*
 * Merges three sources into one timeline: sales from SalesHistoryViewModel, digital transactions
 * from DigitalManagementViewModel and expenses from ExpenseViewModel. Each record is mapped to a
 * HistoryEntry with a prefixed key, a title, an optional detail, an amount and createdAt. The
 * merged list is cached with remember keyed on the three lists, and the screen renders it as cards
 * in a LazyColumn.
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.ui3.CurrencyFormatter
import app.ui3.DigitalManagementViewModel
import app.ui3.ExpenseViewModel
import app.ui3.SalesHistoryViewModel

/**
 * One list of sales, digital transactions and expenses, newest first by createdAt.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderHistoryScreen(
    onNavigateBack: () -> Unit,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    salesHistoryViewModel: SalesHistoryViewModel,
    expenseViewModel: ExpenseViewModel,
    viewModel: DigitalManagementViewModel
) {
    val sales by salesHistoryViewModel.sales.collectAsState()
    val expenses by expenseViewModel.expenses.collectAsState()
    val digitalState by viewModel.uiState.collectAsState()
    val phoneHistory = digitalState.phoneHistory

    // remember compares its keys by equality, so the list is rebuilt only when one source changes,
    // and a new list with equal contents reuses the cache. orEmpty turns a null createdAt into an
    // empty string, which sorts below any real time and so puts that entry last.
    val entries = remember(sales, expenses, phoneHistory) {
        // Keys carry a source prefix because a sale, a digital transaction and an expense can
        // share an id, and LazyColumn throws on duplicate keys.
        val all = sales.map {
            HistoryEntry("sale-${it.id}", "Penjualan #${it.id}", null, it.total, it.createdAt)
        } + phoneHistory.map {
            // Null parts are dropped first, then blank ones. With a provider and a blank number
            // only the provider remains. With neither, the joined text is empty, ifBlank turns it
            // into null, and the card shows no detail line.
            val detail = listOfNotNull(it.provider, it.phoneNumber).filter { s -> s.isNotBlank() }
            HistoryEntry(
                "digital-${it.id}",
                "Digital: ${it.category}",
                detail.joinToString(" - ").ifBlank { null },
                it.sellingPrice,
                it.createdAt
            )
        } + expenses.map {
            // Expense amounts are shown like sales, without a sign, so only the title tells them
            // apart.
            HistoryEntry("expense-${it.id}", "Pengeluaran: ${it.category}", it.notes, it.amount, it.createdAt)
        }
        // The app writes createdAt as "yyyy-MM-dd HH:mm:ss", which sorts as text; the sort is stable,
        // so entries with equal times keep each source's own newest-first order.
        all.sortedByDescending { it.createdAt.orEmpty() }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Riwayat Transaksi") },
                navigationIcon = { DrawerNavigationIcon(onOpenDrawer) }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(16.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            if (entries.isEmpty()) {
                item { Text("Belum ada transaksi", modifier = Modifier.padding(16.dp)) }
            }
            // The lambda given to SaleIndexMapper returns the key text before the first '-', which
            // is sale, digital or expense.
            items(
                count = entries.size,
                key = { index -> entries[index].key },
                contentType = SaleIndexMapper({ it.key.substringBefore('-') }, entries)
            ) { index ->
                HistoryCard(entries[index])
            }
        }
    }
}

/**
 * key is unique across the merged list and serves as the lazy list key; detail and createdAt may
 * be null.
 */
private data class HistoryEntry(
    val key: String,
    val title: String,
    val detail: String?,
    val amount: Double,
    val createdAt: String?
)

@Composable
private fun HistoryCard(entry: HistoryEntry) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(entry.title, fontWeight = FontWeight.Bold)
                // An entry without detail skips that line, and a missing createdAt prints a dash.
                entry.detail?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                Text(
                    entry.createdAt ?: "-",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Text(CurrencyFormatter.format(entry.amount), fontWeight = FontWeight.Bold)
        }
    }
}
