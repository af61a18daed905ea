/*
 * Shows the low stock list from ProductViewModel, as a centered message when the list is empty or
 * as a lazy list with one card per product. Data flows one way: uiState is collected here, and the
 * only outgoing event is the back callback.
 */
package app.ui.digital

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui3.ProductViewModel

/**
 * Products whose stock is under 10 (uiState.lowStockProducts holds them).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LowStockScreen(
    onNavigateBack: () -> Unit,
    viewModel: ProductViewModel
) {
    // Reading uiState through collectAsState recomposes the screen on every emission, so the list
    // follows stock changes without a manual refresh.
    val uiState by viewModel.uiState.collectAsState()
    val products = uiState.lowStockProducts

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Stok Menipis") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali")
                    }
                }
            )
        }
    ) { paddingValues ->
        if (products.isEmpty()) {
            // Both branches apply the Scaffold's paddingValues, which keeps the message and the
            // list below the top bar.
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                Text("Tidak ada produk dengan stok menipis")
            }
        } else {
            // PaddingValues(16.dp, 8.dp) means 16 dp at the sides and 8 dp at the top and bottom.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentPadding = PaddingValues(16.dp, 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Items are addressed by index and keyed by product id, so two entries with the
                // same id in lowStockProducts make LazyColumn throw.
                items(
                    count = products.size,
                    key = { index -> products[index].id },
                    contentType = ProductIndexMapper(NoOpProductHandler, products)
                ) { index ->
                    Card(modifier = Modifier.fillMaxWidth()) {
                        with(ProductCardContent(products[index])) {
                            ProductContent()
                        }
                    }
                }
            }
        }
    }
}
