/*
 * Shows one sale, looked up by id in the sales list of SalesHistoryViewModel, together with its
 * line items from a flow that view model builds for that id. Each item is named from the product
 * list of a ProductViewModel. All three flows are collected as state, so any change to the sales,
 * the items or the products recomposes the screen. The sale is taken from the list already
 * collected and is not fetched on its own, so an id missing from that list shows the not-found
 * text instead of any details.
 */
package app.ui.digital

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui3.CurrencyFormatter
import app.ui3.ProductViewModel
import app.ui3.SalesHistoryViewModel

/**
 * One sale: date, total, paid, change and its items. Item names come from a ProductViewModel
 * built by the factory; an item whose product is gone shows its product id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SaleDetailScreen(
    saleId: Long,
    onNavigateBack: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    viewModel: SalesHistoryViewModel
) {
    // viewModel() with this factory returns the ProductViewModel scoped to the current
    // ViewModelStoreOwner, so it is created once and the same instance is reused on every
    // recomposition.
    val productViewModel = viewModel<ProductViewModel>(factory = viewModelFactory)
    val productState by productViewModel.uiState.collectAsState()
    val sales by viewModel.sales.collectAsState()
    // Keying remember on saleId keeps one flow across recompositions. Calling getSaleItems inline
    // would hand collectAsState a new flow on each pass and restart its collection. A different
    // saleId builds a new flow.
    val itemsFlow = remember(saleId) { viewModel.getSaleItems(saleId) }
    // Until the flow emits, the list is empty, so the header card can appear with no item rows
    // under it.
    val saleItems by itemsFlow.collectAsState(initial = emptyList())
    // This is a linear search over the collected list. It gives null when no sale has this id, and
    // null selects the not-found branch below.
    val sale = sales.find { it.id == saleId }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Detail Penjualan") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali")
                    }
                }
            )
        }
    ) { paddingValues ->
        if (sale == null) {
            // The message box takes the scaffold padding, as the list does, so it is not drawn
            // under the top bar.
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                Text("Transaksi tidak ditemukan")
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentPadding = PaddingValues(16.dp, 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item {
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            Text(text = "Transaksi #${sale.id}", fontWeight = FontWeight.Bold)
                            // A null createdAt prints as a dash.
                            Text("Tanggal: ${sale.createdAt ?: "-"}")
                            // The three amounts are only formatted. Change is shown as stored and
                            // is not recomputed from paid minus total.
                            Text("Total: ${CurrencyFormatter.format(sale.total)}")
                            Text("Dibayar: ${CurrencyFormatter.format(sale.paid)}")
                            Text("Kembalian: ${CurrencyFormatter.format(sale.change)}")
                        }
                    }
                }
                item {
                    Text("Daftar Barang", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                }
                // Item ids are the keys, so they must be unique within one sale, because
                // LazyColumn throws on duplicate keys.
                items(
                    count = saleItems.size,
                    key = { index -> saleItems[index].id },
                    contentType = SaleIndexMapper(NoOpSelectionHandler, saleItems)
                ) { index ->
                    val saleItem = saleItems[index]
                    // Finds the product by id in the current product list. For example, when no
                    // product with id 42 is in that list, the row reads "Produk #42". The search
                    // runs again for every row that is composed.
                    val productName = productState.products.find { it.id == saleItem.productId }?.name
                        ?: "Produk #${saleItem.productId}"
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) gives the name column all the width left over, so the
                            // subtotal on the right keeps its natural size.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(text = productName, fontWeight = FontWeight.Bold)
                                // Shows quantity times unit price, for example "3 x" followed by
                                // the formatted price. The subtotal beside it is the stored value,
                                // not this product worked out here.
                                Text(
                                    text = "${saleItem.qty} x ${CurrencyFormatter.format(saleItem.price)}",
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                            Text(
                                text = CurrencyFormatter.format(saleItem.subtotal),
                                color = MaterialTheme.colorScheme.primary,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
        }
    }
}
