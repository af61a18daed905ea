/*
 * Builds a summary from three view models: sales total and count from SalesHistoryViewModel, the
 * expense total from ExpenseViewModel, and the digital phone history list from
 * DigitalManagementViewModel. Digital profit and the net figure are computed here on each
 * recomposition, so every card updates as soon as any of the four collected flows emits.
 */
package app.ui.digital

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.ui3.CurrencyFormatter
import app.ui3.DigitalManagementViewModel
import app.ui3.ExpenseViewModel
import app.ui3.SalesHistoryViewModel

/**
 * Totals over all stored data: sales (sum and count), expenses, digital profit, and the net
 * sales + digital profit - expenses.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    onNavigateBack: () -> Unit,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    salesHistoryViewModel: SalesHistoryViewModel,
    expenseViewModel: ExpenseViewModel,
    viewModel: DigitalManagementViewModel
) {
    val totalSales by salesHistoryViewModel.totalSales.collectAsState()
    val saleCount by salesHistoryViewModel.saleCount.collectAsState()
    val totalExpenses by expenseViewModel.totalExpenses.collectAsState()
    val digitalState by viewModel.uiState.collectAsState()

    // The digital profit is the sum over every history row, with no date range applied; an empty
    // history gives 0.
    val digitalProfit = digitalState.phoneHistory.sumOf { it.profit }
    // Example: sales 100000, digital profit 5000 and expenses 30000 give a net of 75000; with
    // expenses of 120000 the net would be -15000.
    val net = totalSales + digitalProfit - totalExpenses

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Dashboard") },
                navigationIcon = { DrawerNavigationIcon(onOpenDrawer) }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(16.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Fixed cards without keys, so their order here is the order on screen.
            item { DashboardCard("Total Penjualan", CurrencyFormatter.format(totalSales)) }
            item { DashboardCard("Jumlah Penjualan", saleCount.toString()) }
            item { DashboardCard("Total Pengeluaran", CurrencyFormatter.format(totalExpenses)) }
            item { DashboardCard("Laba Digital", CurrencyFormatter.format(digitalProfit)) }
            item {
                // Only a net below zero uses the error colour; a net of exactly zero is shown in
                // the primary colour.
                DashboardCard(
                    "Laba Bersih",
                    CurrencyFormatter.format(net),
                    if (net < 0) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}

/**
 * The default Color.Unspecified lets the value text take its colour from the theme style and
 * content colour, so only the net card passes an explicit colour.
 */
@Composable
private fun DashboardCard(label: String, value: String, color: Color = Color.Unspecified) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            Text(value, color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        }
    }
}
