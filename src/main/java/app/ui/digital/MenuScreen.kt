/*
 * Runs the cashier flow on one screen. At the top, a search field forwards each edit to
 * ProductViewModel. Below it, one lazy list holds cart lines, payment methods and products, and a
 * bottom bar shows the total, the paid amount and the pay button. Cart contents, the selected
 * method, totals, messages and change all live in CartViewModel; this screen calls its methods and
 * redraws from its uiState. Two dialogs sit outside the Scaffold: a quantity editor driven by the
 * local selectedProduct and showQuantityDialog states, and a change dialog shown while
 * cartState.change is non-null.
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui3.CartItem
import app.ui3.CartViewModel
import app.ui3.CurrencyFormatter
import app.ui3.ProductViewModel
import com.renratix.aminmartkasir.data.local.entity.ProductEntity

/**
 * Cashier: tap products into the cart, change or remove lines, pick a payment method, enter the
 * amount paid and pay. Products and search come from a ProductViewModel built by the factory.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MenuScreen(
    onNavigateBack: () -> Unit,
    onNavigateToNewProduct: () -> Unit,
    onNavigateToSales: () -> Unit,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    viewModel: CartViewModel
) {
    // viewModel() returns the instance already held by the current ViewModelStoreOwner and uses
    // the factory only to create the first one, so recomposition does not build a new
    // ProductViewModel.
    val productViewModel = viewModel<ProductViewModel>(factory = viewModelFactory)
    val productState by productViewModel.uiState.collectAsState()
    val cartState by viewModel.uiState.collectAsState()
    // These three states use plain remember, so they live only while MenuScreen stays in the
    // composition and are reset by a configuration change.
    val searchQuery = remember { mutableStateOf("") }
    // selectedProduct and showQuantityDialog are passed together to each cart card's click action
    // and read together by the quantity dialog at the end of this function. That dialog shows only
    // when the flag is true and a product is set.
    val selectedProduct = remember { mutableStateOf<ProductEntity?>(null) }
    val showQuantityDialog = remember { mutableStateOf(false) }

    // The paid amount field drops every non-digit before calling setPaidAmount, so typing 10.000
    // stores 10000, and a minus sign or decimal point never reaches the view model.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Kasir") },
                navigationIcon = { DrawerNavigationIcon(onOpenDrawer) },
                actions = {
                    IconButton(onClick = onNavigateToNewProduct) {
                        Icon(Icons.Default.Add, contentDescription = "Tambah Produk")
                    }
                    IconButton(onClick = onNavigateToSales) {
                        Icon(Icons.Default.History, contentDescription = "Riwayat Penjualan")
                    }
                }
            )
        },
        bottomBar = {
            MenuPaymentBar(
                total = cartState.total,
                paidAmount = cartState.paidAmount,
                message = cartState.message,
                isProcessing = cartState.isProcessing,
                onPaidAmountChange = { text -> viewModel.setPaidAmount(text.filter { it.isDigit() }) },
                onPay = { viewModel.checkout() }
            )
        }
    ) { paddingValues ->
        val products = productState.products
        val cartItems = cartState.cartItems
        val paymentMethods = cartState.paymentMethods
        // productItem and paymentItem are rebuilt on every recomposition of this content,
        // capturing the current lists and callbacks. paymentItem also captures the selected
        // method, so a new selection yields a new object.
        val productItem = ProductLazyItem(products) { product -> viewModel.addToCart(product) }
        val paymentItem = PaymentMethodLazyItem(
            paymentMethods,
            { method -> viewModel.selectPaymentMethod(method) },
            cartState.selectedPaymentMethod
        )
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // The field shows the local searchQuery, and each edit is also sent to
            // productViewModel.setSearchQuery. The product section below renders whatever
            // productState.products holds.
            OutlinedTextField(
                value = searchQuery.value,
                onValueChange = { value ->
                    searchQuery.value = value
                    productViewModel.setSearchQuery(value)
                },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                label = { Text("Cari Produk") },
                singleLine = true
            )
            // One LazyColumn hosts three sections, and each key carries a cart-, method- or
            // product- prefix. The same product id can sit in both the cart and the product list,
            // and LazyColumn throws on duplicate keys.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp, 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item { MenuSectionTitle("Keranjang") }
                // An empty cart adds a placeholder item, while items with count 0 below adds
                // nothing, so the section never looks blank.
                if (cartItems.isEmpty()) {
                    item { Text("Keranjang masih kosong", color = MaterialTheme.colorScheme.onSurfaceVariant) }
                }
                // Cart lines are keyed by product id, which requires one line per product; two
                // lines for the same product would give a duplicate key.
                items(
                    count = cartItems.size,
                    key = { index -> "cart-${cartItems[index].product.id}" },
                    contentType = SaleIndexMapper(NoOpSelectionHandler, cartItems)
                ) { index ->
                    val cartItem = cartItems[index]
                    // Each action is built with this cartItem, which ties the card's buttons to
                    // the line drawn here.
                    CartLineCard(
                        cartItem = cartItem,
                        onClick = SelectPaymentMethodAction(cartItem, selectedProduct, showQuantityDialog),
                        onIncrement = IncrementQuantityAction(viewModel, cartItem),
                        onDecrement = DecrementQuantityAction(viewModel, cartItem),
                        onRemove = RemoveCartItemAction(viewModel, cartItem)
                    )
                }
                item { MenuSectionTitle("Metode Pembayaran") }
                if (paymentMethods.isEmpty()) {
                    item { Text("Belum ada metode pembayaran", color = MaterialTheme.colorScheme.onSurfaceVariant) }
                }
                // Payment method rows are drawn by paymentItem, which was built with
                // cartState.selectedPaymentMethod above.
                items(
                    count = paymentMethods.size,
                    key = { index -> "method-${paymentMethods[index].id}" },
                    contentType = PaymentMethodIndexMapper(NoOpPaymentMethodHandler, paymentMethods)
                ) { index ->
                    with(paymentItem) { item(index) }
                }
                item { MenuSectionTitle("Daftar Produk") }
                if (products.isEmpty()) {
                    item { Text("Belum ada produk", color = MaterialTheme.colorScheme.onSurfaceVariant) }
                }
                items(
                    count = products.size,
                    key = { index -> "product-${products[index].id}" },
                    contentType = ProductIndexMapper(NoOpProductHandler, products)
                ) { index ->
                    with(productItem) { item(index) }
                }
            }
        }
    }

    // Copying selectedProduct.value into a local val lets the smart cast to non-null hold inside
    // the dialog's lambdas.
    val dialogProduct = selectedProduct.value
    if (showQuantityDialog.value && dialogProduct != null) {
        // The dialog starts at the product's current cart quantity, or at 0 when that product is
        // no longer in the cart.
        val current = cartState.cartItems.find { it.product.id == dialogProduct.id }?.quantity ?: 0
        QuantityDialog(
            product = dialogProduct,
            initialQuantity = current,
            onSave = { qty -> viewModel.updateQuantity(dialogProduct.id, qty) },
            showDialog = showQuantityDialog
        )
    }

    // The change dialog stays up while cartState.change is non-null. Both OK and dismiss call
    // clearChange, and the dialog disappears only once the view model emits a state without
    // change.
    val change = cartState.change
    if (change != null) {
        AlertDialog(
            onDismissRequest = { viewModel.clearChange() },
            title = { Text("Pembayaran Berhasil") },
            text = { Text("Kembalian: ${CurrencyFormatter.format(change)}") },
            confirmButton = {
                TextButton(onClick = { viewModel.clearChange() }) { Text("OK") }
            }
        )
    }
}

@Composable
private fun MenuSectionTitle(text: String) {
    Text(text = text, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
}

@Composable
private fun CartLineCard(
    cartItem: CartItem,
    onClick: () -> Unit,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    onRemove: () -> Unit
) {
    val product = cartItem.product
    // The whole card is clickable, while the minus, plus and delete IconButtons handle their own
    // taps.
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f).padding(start = 4.dp)) {
                Text(text = product.name, fontWeight = FontWeight.Bold)
                Text(
                    text = "${cartItem.quantity} x ${CurrencyFormatter.format(product.sellingPrice)}",
                    style = MaterialTheme.typography.bodySmall
                )
                // The line total is price times quantity; for example, 3 at 2500.0 gives 7500.0
                // before formatting.
                Text(
                    text = CurrencyFormatter.format(product.sellingPrice * cartItem.quantity),
                    color = MaterialTheme.colorScheme.primary
                )
            }
            IconButton(onClick = onDecrement) {
                Icon(Icons.Default.Remove, contentDescription = "Kurangi")
            }
            Text(text = cartItem.quantity.toString())
            IconButton(onClick = onIncrement) {
                Icon(Icons.Default.Add, contentDescription = "Tambah")
            }
            IconButton(onClick = onRemove) {
                Icon(Icons.Default.Delete, contentDescription = "Hapus")
            }
        }
    }
}

@Composable
private fun MenuPaymentBar(
    total: Double,
    paidAmount: String,
    message: String?,
    isProcessing: Boolean,
    onPaidAmountChange: (String) -> Unit,
    onPay: () -> Unit
) {
    Surface(tonalElevation = 3.dp) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = "Total: ${CurrencyFormatter.format(total)}",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // A non-null message is shown in the error color, and null hides the line.
            if (message != null) {
                Text(text = message, color = MaterialTheme.colorScheme.error)
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                OutlinedTextField(
                    value = paidAmount,
                    onValueChange = onPaidAmountChange,
                    modifier = Modifier.weight(1f),
                    label = { Text("Jumlah Bayar") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
                // The button is disabled while isProcessing is true, so it cannot be tapped again
                // while the view model reports a checkout in progress.
                Button(onClick = onPay, enabled = !isProcessing) {
                    Text("Bayar")
                }
            }
        }
    }
}

@Composable
private fun QuantityDialog(
    product: ProductEntity,
    initialQuantity: Int,
    onSave: (Int) -> Unit,
    showDialog: MutableState<Boolean>
) {
    // remember is keyed by product.id, so the text resets when a different product is chosen. A
    // new initialQuantity for the same product does not replace what the user typed.
    val text = remember(product.id) { mutableStateOf(initialQuantity.toString()) }
    // On Save, toIntOrNull returns null for empty text or for a number beyond Int range such as
    // 3000000000. In that case onSave is skipped but the dialog still closes. Any parsed value, 0
    // included, goes to updateQuantity.
    AlertDialog(
        onDismissRequest = { showDialog.value = false },
        title = { Text("Ubah Jumlah") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(product.name)
                // Non-digits are stripped on each edit, so the text is always empty or a string of
                // digits.
                OutlinedTextField(
                    value = text.value,
                    onValueChange = { value -> text.value = value.filter { it.isDigit() } },
                    label = { Text("Jumlah") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }
        },
        confirmButton = {
            TextButton(onClick = {
                text.value.toIntOrNull()?.let(onSave)
                showDialog.value = false
            }) { Text("Simpan") }
        },
        dismissButton = {
            TextButton(onClick = { showDialog.value = false }) { Text("Batal") }
        }
    )
}
