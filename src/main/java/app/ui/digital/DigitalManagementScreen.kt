/*
 * Manages digital categories and products on one scrolling list driven by
 * DigitalManagementViewModel's uiState. The selected category is found by matching names against
 * uiState.selectedCategory, and that match decides whether the product section offers its buttons
 * and list. Every dialog is controlled by a local flag or a held entity: setting it composes the
 * dialog after the Scaffold, and clearing it removes the dialog along with its typed input. Writes
 * go to the view model; the add dialogs close only when addCategory or addProduct returns true,
 * while the edit and delete dialogs close right after their call.
 */
package app.ui.digital

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui3.CurrencyFormatter
import app.ui3.DigitalManagementViewModel
import com.renratix.aminmartkasir.data.local.entity.DigitalCategoryEntity
import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity

/**
 * Digital categories (add, delete, select by tap or by dragging a card past 100 px) and the
 * selected category's products (add, edit on tap, delete).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DigitalManagementScreen(
    onNavigateBack: () -> Unit,
    onOpenDrawer: () -> Unit,
    viewModel: DigitalManagementViewModel
) {
    val uiState by viewModel.uiState.collectAsState()
    val categories = uiState.digitalCategories
    val products = uiState.products
    // Selection is by name, so with two categories of the same name the first one wins, and a name
    // that matches none leaves selectedCategory null.
    val selectedCategory = categories.firstOrNull { it.name == uiState.selectedCategory }

    // Raised card and accumulated drag of the category cards, shared by every card.
    val selectedTabState = remember { mutableStateOf<Int?>(null) }
    val dragState = remember { mutableStateOf(0f) }
    // Rebuilt on every recomposition with the current lists; onSwipePage ignores the source index
    // and selects the category at the target index only when that index exists.
    val categoryContent = CategoryItemContent(
        categories = categories,
        categoryItems = products,
        onSwipePage = { _, to -> categories.getOrNull(to)?.let { viewModel.selectCategory(it.name) } },
        onCategoryClick = { viewModel.selectCategory(it.name) },
        selectedTabState = selectedTabState,
        dragState = dragState
    )

    // These states use remember, not rememberSaveable, so they start over when the composition is
    // recreated.
    var showAddCategory by remember { mutableStateOf(false) }
    var showAddProduct by remember { mutableStateOf(false) }
    // A non-null entity in one of these three states is the target of its dialog, and setting it
    // back to null closes that dialog.
    var deletingCategory by remember { mutableStateOf<DigitalCategoryEntity?>(null) }
    var deletingProduct by remember { mutableStateOf<DigitalProductEntity?>(null) }
    var editingProduct by remember { mutableStateOf<DigitalProductEntity?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Kelola Produk Digital") },
                navigationIcon = { DrawerNavigationIcon(onOpenDrawer) },
                actions = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali")
                    }
                }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item(key = "category_header") {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("Kategori", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Button(onClick = { showAddCategory = true }) { Text("Tambah Kategori") }
                }
            }
            // With no categories, a single message item takes the place of the category cards.
            if (categories.isEmpty()) {
                item(key = "category_empty") {
                    Text("Belum ada kategori", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            } else {
                // Keys are prefixed so category and product ids never collide in this list.
                val categoryKey = IndexedCategoryMapper({ _, c -> "category_${c.id}" }, categories)
                // checkNotNull throws IllegalStateException if the mapper returns null for an
                // index; the item scope is passed to categoryContent explicitly as its first
                // argument.
                items(
                    count = categories.size,
                    key = { checkNotNull(categoryKey(it)) },
                    contentType = CategoryIndexAccessor(categories)
                ) { index ->
                    categoryContent(this, index)
                }
            }
            item(key = "product_header") {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        text = selectedCategory?.let { "Produk ${it.name}" } ?: "Produk",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                    // The add-product and delete-category buttons appear only when the selected
                    // name resolves to a category entity.
                    if (selectedCategory != null) {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Button(onClick = { showAddProduct = true }) { Text("Tambah Produk") }
                            // The entity is captured at tap time, so the delete dialog keeps
                            // naming it even if the selection changes afterwards.
                            OutlinedButton(onClick = { deletingCategory = selectedCategory }) { Text("Hapus Kategori") }
                        }
                    }
                }
            }
            // Three cases: no resolved category shows a prompt, an empty product list shows a
            // message, and otherwise the rows follow. products is used as uiState holds it, with
            // no filtering by category here.
            if (selectedCategory == null) {
                item(key = "product_no_category") {
                    Text("Pilih atau tambah kategori terlebih dahulu", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            } else if (products.isEmpty()) {
                item(key = "product_empty") {
                    Text("Belum ada produk di kategori ini", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            } else {
                val productKey = IndexedProductMapper({ _, p -> "product_${p.id}" }, products)
                items(
                    count = products.size,
                    key = { checkNotNull(productKey(it)) },
                    contentType = ProductIndexAccessor(products)
                ) { index ->
                    val product = products[index]
                    // ProductTapAction receives a callback that stores whatever it is given in
                    // editingProduct; a non-null value there opens the edit dialog further down.
                    ManagedDigitalProductRow(
                        product = product,
                        onTap = ProductTapAction({ editingProduct = it }, product),
                        onDelete = { deletingProduct = product }
                    )
                }
            }
        }
    }

    // If addCategory returns false the flag stays true, so the dialog stays open with the typed
    // name intact.
    if (showAddCategory) {
        AddDigitalCategoryDialog(
            onDismiss = { showAddCategory = false },
            onSave = { name -> if (viewModel.addCategory(name)) showAddCategory = false }
        )
    }

    if (showAddProduct) {
        // The category is passed only as a label, falling back to an empty name; addProduct itself
        // is not given it.
        AddDigitalProductDialog(
            category = uiState.selectedCategory ?: "",
            onDismiss = { showAddProduct = false },
            onSave = { name, provider, nominal, cost, price ->
                if (viewModel.addProduct(name, provider, nominal, cost, price)) showAddProduct = false
            }
        )
    }

    // Unlike the add dialogs, this one closes right after updateProduct is called, whatever that
    // call does.
    editingProduct?.let { product ->
        EditDigitalProductDialog(
            product = product,
            onDismiss = { editingProduct = null },
            onProductUpdated = {
                viewModel.updateProduct(it)
                editingProduct = null
            }
        )
    }

    // Only the confirm button deletes; the dismiss button and a tap outside both just clear the
    // target.
    deletingProduct?.let { product ->
        AlertDialog(
            onDismissRequest = { deletingProduct = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteProduct(product)
                    deletingProduct = null
                }, content = UiLambdas.deleteLabel)
            },
            dismissButton = {
                TextButton(onClick = { deletingProduct = null }, content = UiLambdas.cancelDeleteLabel)
            },
            title = UiLambdas.deleteDialogTitle,
            text = { DeleteConfirmationText(product) }
        )
    }

    // Deletes the entity captured when the button was tapped, not whatever is selected at confirm
    // time.
    deletingCategory?.let { category ->
        AlertDialog(
            onDismissRequest = { deletingCategory = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteCategory(category)
                    deletingCategory = null
                }, content = UiLambdas.deleteLabel)
            },
            dismissButton = {
                TextButton(onClick = { deletingCategory = null }, content = UiLambdas.cancelDeleteLabel)
            },
            title = { Text("Hapus Kategori") },
            text = { Text("Apakah Anda yakin ingin menghapus kategori \"${category.name}\"?") }
        )
    }

    // Shown for as long as uiState.error is non-null; both ways of closing call clearMessages, and
    // the dialog goes away only once the view model's state drops the error.
    uiState.error?.let { message ->
        AlertDialog(
            onDismissRequest = { viewModel.clearMessages() },
            confirmButton = {
                TextButton(onClick = { viewModel.clearMessages() }, content = UiLambdas.closeLabel)
            },
            title = UiLambdas.errorDialogTitle,
            text = { Text(message) }
        )
    }
}

@Composable
private fun ManagedDigitalProductRow(
    product: DigitalProductEntity,
    onTap: () -> Unit,
    onDelete: () -> Unit
) {
    // The whole card opens the edit dialog; the delete icon inside handles its own click, so
    // tapping it does not also start an edit.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onTap)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(product.name, fontWeight = FontWeight.Bold)
                Text(product.provider, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.secondary)
                // All three prices go through CurrencyFormatter; the cost and selling prices share
                // one line, separated by "|".
                Text("Nominal: ${CurrencyFormatter.format(product.nominal)}", style = MaterialTheme.typography.bodySmall)
                Text(
                    "Modal: ${CurrencyFormatter.format(product.costPrice)} | Jual: ${CurrencyFormatter.format(product.sellingPrice)}",
                    style = MaterialTheme.typography.bodySmall
                )
            }
            IconButton(onClick = onDelete, content = UiLambdas.deleteIcon)
        }
    }
}

@Composable
private fun AddDigitalCategoryDialog(onDismiss: () -> Unit, onSave: (String) -> Unit) {
    // The name lives inside the dialog, so each opening starts empty, because the dialog leaves
    // the composition when it closes.
    var name by remember { mutableStateOf("") }
    // The name is passed on untrimmed; whether it is accepted is decided by the addCategory result
    // in the caller's onSave.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onSave(name) }, content = UiLambdas.saveLabel) },
        dismissButton = { TextButton(onClick = onDismiss, content = UiLambdas.cancelLabel) },
        title = { Text("Tambah Kategori") },
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Nama Kategori") },
                singleLine = true
            )
        }
    )
}

/**
 * Form of a new product in category. An empty number field counts as 0; any other text that is
 * not a number is refused here.
 */
@Composable
private fun AddDigitalProductDialog(
    category: String,
    onDismiss: () -> Unit,
    onSave: (String, String, Double, Double, Double) -> Unit
) {
    // The numeric fields are kept as text so partial input can be typed; they are parsed only when
    // the confirm button is pressed.
    var name by remember { mutableStateOf("") }
    var provider by remember { mutableStateOf("") }
    var nominal by remember { mutableStateOf("") }
    var costPrice by remember { mutableStateOf("") }
    var sellingPrice by remember { mutableStateOf("") }
    var inputError by remember { mutableStateOf<String?>(null) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                val numbers = listOf(nominal, costPrice, sellingPrice).map { if (it.isBlank()) 0.0 else it.trim().toDoubleOrNull() }
                if (numbers.any { it == null }) {
                    // Blank fields become 0.0 and other text is trimmed and then parsed: nominal
                    // "", cost "abc", price " 10 " give [0.0, null, 10.0], and the null sets this
                    // message without saving.
                    inputError = "Nominal dan harga harus berupa angka"
                } else {
                    // The message is cleared before saving; if addProduct then returns false, the
                    // dialog stays open with no message of its own.
                    inputError = null
                    // The !! cannot throw here because this branch runs only when no entry is
                    // null; name and provider go on untrimmed.
                    onSave(name, provider, numbers[0]!!, numbers[1]!!, numbers[2]!!)
                }
            }, content = UiLambdas.saveLabel)
        },
        dismissButton = { TextButton(onClick = onDismiss, content = UiLambdas.cancelLabel) },
        title = { Text("Tambah Produk Digital") },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each field gets its current text and a lambda that writes the new text back into
                // this dialog's state.
                Text("Kategori: $category", style = MaterialTheme.typography.bodyMedium)
                NameFieldItem(name) { name = it }
                ProviderFieldItem(provider) { provider = it }
                NominalFieldItem(nominal) { nominal = it }
                CostPriceFieldItem(costPrice) { costPrice = it }
                SellingPriceFieldItem(sellingPrice) { sellingPrice = it }
                // A null inputError hides this line.
                inputError?.let { message ->
                    Text(message, color = MaterialTheme.colorScheme.error)
                }
            }
        }
    )
}
