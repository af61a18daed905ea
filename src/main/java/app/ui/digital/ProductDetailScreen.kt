/*
 * Keeps ten raw text fields in remembered state and turns them into a ProductEntity only on save.
 * With a productId, it asks the view model to load that product, then copies the first matching
 * selectedProduct into the fields a single time. Saving checks the name, parses every field,
 * stores the entity as pending and hands it to addProduct or updateStock. Two effects then watch
 * the view model's state: a matching row in products clears pending and navigates back, and a new
 * error message clears pending so the button works again.
 */
package app.ui.digital

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui3.ProductViewModel
import com.renratix.aminmartkasir.data.local.entity.ProductEntity
import com.renratix.aminmartkasir.data.local.entity.currentTimestamp

/**
 * Product form. A null productId adds a new product; an id loads that product and saves changes
 * to it. The screen goes back once the saved product shows up in the product list, so the view
 * model is not cleared while it is still writing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductDetailScreen(
    productId: Long?,
    onNavigateBack: () -> Unit,
    viewModel: ProductViewModel
) {
    // Single state object read for selectedProduct, products and errorMessage; each change
    // recomposes the screen and restarts the effects keyed on those values.
    val uiState by viewModel.uiState.collectAsState()
    // Fields hold text exactly as typed, so a half-typed number stays in the box as entered;
    // numbers are parsed only in onSave.
    val name = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val purchasePrice = remember { mutableStateOf("") }
    val sellingPrice = remember { mutableStateOf("") }
    val stock = remember { mutableStateOf("") }
    val discount = remember { mutableStateOf("") }
    val purchasePackagePrice = remember { mutableStateOf("") }
    val purchasePackageQty = remember { mutableStateOf("") }
    val packagePrice = remember { mutableStateOf("") }
    val packageQty = remember { mutableStateOf("") }
    // Validation message for the name; when set, it is shown instead of the view model's error.
    val nameError = remember { mutableStateOf<String?>(null) }
    // Product the fields were filled from. Once non-null it blocks refilling, so later emissions
    // of selectedProduct do not overwrite edits, and it supplies createdAt on save.
    val loaded = remember { mutableStateOf<ProductEntity?>(null) }
    // Entity handed to the view model and not yet seen in the list; while non-null, the save
    // button is disabled.
    val pending = remember { mutableStateOf<ProductEntity?>(null) }

    // Keyed on productId, so the load runs on first composition and again only if the id changes;
    // adds load nothing.
    LaunchedEffect(productId) {
        if (productId != null) viewModel.loadProduct(productId)
    }
    val selected = uiState.selectedProduct
    // The id check ignores a selectedProduct left over from another product: with selected id 7
    // while editing id 9, nothing is filled and the effect waits for the next emission.
    LaunchedEffect(selected) {
        if (productId != null && selected != null && selected.id == productId && loaded.value == null) {
            loaded.value = selected
            name.value = selected.name
            code.value = selected.code ?: ""
            // Prices go through amountText so whole values show without a decimal part; counts use
            // plain toString.
            purchasePrice.value = amountText(selected.purchasePrice)
            sellingPrice.value = amountText(selected.sellingPrice)
            stock.value = selected.stock.toString()
            discount.value = amountText(selected.discount)
            purchasePackagePrice.value = amountText(selected.purchasePackagePrice)
            purchasePackageQty.value = selected.purchasePackageQty.toString()
            packagePrice.value = amountText(selected.packagePrice)
            packageQty.value = selected.packageQty.toString()
        }
    }
    // Goes back once the list holds the saved product: the new row for an add, the changed row
    // for an edit.
    val saved = pending.value
    // Keyed on both values, so the check runs when pending is set and again on every new products
    // list.
    LaunchedEffect(saved, uiState.products) {
        // Via isSavedRow, an add is stored with id 0, so a list row with id 12 and otherwise equal
        // fields matches through copy(id = 12); an edit must equal the row field for field,
        // including updatedAt.
        if (saved != null && uiState.products.any { isSavedRow(it, saved) }) {
            // Clearing pending first makes saved null on the next composition, so a later list
            // emission does not call onNavigateBack again.
            pending.value = null
            onNavigateBack()
        }
    }
    // A failed save leaves the form open with the error and enables saving again.
    LaunchedEffect(uiState.errorMessage) {
        // Keyed on the message, so this runs again only when the message changes; only a non-null
        // message clears pending.
        if (uiState.errorMessage != null) pending.value = null
    }

    val onSave = {
        if (name.value.isBlank()) {
            nameError.value = "Nama produk wajib diisi"
        } else {
            nameError.value = null
            // One timestamp serves both fields, so a new product gets equal createdAt and
            // updatedAt.
            val now = currentTimestamp()
            // Null for adds, and for an edit saved before its product was loaded; both cases take
            // now as createdAt.
            val original = loaded.value
            val product = ProductEntity(
                id = productId ?: 0,
                code = code.value.trim().ifEmpty { null },
                name = name.value.trim(),
                purchasePrice = purchasePrice.value.toDoubleOrNull() ?: 0.0,
                purchasePackagePrice = purchasePackagePrice.value.toDoubleOrNull() ?: 0.0,
                purchasePackageQty = purchasePackageQty.value.toIntOrNull() ?: 0,
                sellingPrice = sellingPrice.value.toDoubleOrNull() ?: 0.0,
                packagePrice = packagePrice.value.toDoubleOrNull() ?: 0.0,
                packageQty = packageQty.value.toIntOrNull() ?: 0,
                discount = discount.value.toDoubleOrNull() ?: 0.0,
                stock = stock.value.toIntOrNull() ?: 0,
                createdAt = original?.createdAt ?: now,
                updatedAt = now
            )
            // Set before the view model call, so the button is disabled and the navigation effect
            // is armed even if the list updates right away.
            pending.value = product
            if (productId == null) viewModel.addProduct(product) else viewModel.updateStock(product)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (productId == null) "Tambah Produk" else "Edit Produk") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali")
                    }
                }
            )
        },
        bottomBar = {
            Surface(tonalElevation = 3.dp) {
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp)) {
                    // The name error wins over the view model's error until the name is fixed.
                    val error = nameError.value ?: uiState.errorMessage
                    if (error != null) {
                        Text(text = error, color = MaterialTheme.colorScheme.error)
                    }
                    // Disabled while a save is pending, so a second tap cannot send the same
                    // product twice.
                    Button(
                        onClick = onSave,
                        enabled = pending.value == null,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("Simpan")
                    }
                }
            }
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Numeric fields only ask for a number keyboard; any text is accepted and parsed in
            // onSave.
            ProductFormField("Nama Produk", name, KeyboardType.Text)
            ProductFormField("Kode Produk", code, KeyboardType.Text)
            ProductFormField("Harga Beli", purchasePrice, KeyboardType.Number)
            ProductFormField("Harga Jual", sellingPrice, KeyboardType.Number)
            ProductFormField("Stok", stock, KeyboardType.Number)
            ProductFormField("Diskon", discount, KeyboardType.Number)
            ProductFormField("Harga Beli Paket", purchasePackagePrice, KeyboardType.Number)
            ProductFormField("Isi Paket Beli", purchasePackageQty, KeyboardType.Number)
            ProductFormField("Harga Jual Paket", packagePrice, KeyboardType.Number)
            ProductFormField("Isi Paket Jual", packageQty, KeyboardType.Number)
        }
    }
}

/**
 * Binds one field to its state; every keystroke writes state.value, which recomposes the field
 * with the new text.
 */
@Composable
private fun ProductFormField(label: String, state: MutableState<String>, keyboardType: KeyboardType) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType)
    )
}

/**
 * Whole amounts are shown without a decimal part, e.g. 15000.0 as "15000".
 */
private fun amountText(value: Double): String =
    if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()

/**
 * An added row gets a new id, so it is matched on its fields; an edited row is matched whole.
 */
private fun isSavedRow(row: ProductEntity, saved: ProductEntity): Boolean =
    if (saved.id == 0L) row == saved.copy(id = row.id) else row == saved
