/*
 * Renders a searchable product list whose data comes from the view model's uiState, a
 * LowStockUiState. ProductsScreen owns two pieces of local Compose state, an add-product flag and
 * the search text, and passes these MutableState holders down to the top bar and the content,
 * which read and write them through small helper functions. Each search edit updates both the
 * local text and the view model's query. The content shows a spinner while loading, an empty
 * message when there are no products, and otherwise one card per product. Each card keeps its own
 * delete-confirmation flag and calls the delete callback only after the user confirms.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.collectAsState

import app.ui3.CurrencyFormatter
import app.ui3.LowStockUiState
import app.ui3.ProductViewModel

import com.renratix.aminmartkasir.data.local.entity.ProductEntity

/**
 * The add button does not navigate itself; it only sets showAddProduct, and the check after the
 * Scaffold turns that flag into a navigation call with null, where edits pass the product's id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductsScreen(
    onNavigateToProductForm: (Long?) -> Unit, 
    onNavigateToStockHistory: () -> Unit, 
    onNavigateBack: () -> Unit, 
    onOpenDrawer: () -> Unit, 
    productViewModel: ProductViewModel = viewModel()
) {
    // Children read this State's value during composition, so a new view model state recomposes
    // them.
    val uiState = productViewModel.uiState.collectAsState()
    // Both values are held with remember, so they survive recomposition but not a configuration
    // change.
    val showAddProduct = remember { mutableStateOf(false) }
    val searchQuery = remember { mutableStateOf("") }

    Scaffold(
        topBar = { ProductsTopBar(onOpenDrawer, onNavigateToStockHistory, showAddProduct) }, 
        content = { paddingValues -> ProductsContent(productViewModel, uiState, onNavigateToProductForm, searchQuery, paddingValues) }
    )
    // The flag is cleared before navigating so that a following recomposition does not call
    // onNavigateToProductForm(null) a second time.
    if (isAddProductRequested(showAddProduct)) {
        setAddProductRequested(showAddProduct, false)
        onNavigateToProductForm(null)
    }
}

/**
 * The State is read through these helpers only inside composable code, so each read still
 * subscribes that scope to changes.
 */
private fun getUiState(state: State<LowStockUiState>) = state.value

private fun isAddProductRequested(state: MutableState<Boolean>) = state.value

private fun setAddProductRequested(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getSearchQuery(state: MutableState<String>) = state.value

private fun setSearchQuery(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * The title and all icons come from ScreenResources; the bar itself only wires clicks to the
 * callbacks and the shared flag.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun ProductsTopBar(
    onOpenDrawer: () -> Unit,
    onNavigateToStockHistory: () -> Unit,
    showAddProduct: MutableState<Boolean>
) {
    TopAppBar(
        title = { ScreenResources.title() },
        navigationIcon = { DrawerNavigationIcon(onOpenDrawer) },
        actions = { TopBarActions(onNavigateToStockHistory, showAddProduct) }
    )
}

/**
 * Stock history opens straight through its callback, while add goes through the flag that
 * ProductsScreen watches.
 */
@Composable
private fun TopBarActions(
    onNavigateToStockHistory: () -> Unit,
    showAddProduct: MutableState<Boolean>,
) {
    IconButton(onClick = onNavigateToStockHistory) {
        ScreenResources.historyIcon()
    }
    IconButton(onClick = { requestAddProduct(showAddProduct) }) {
        ScreenResources.addIcon()
    }
}

private fun requestAddProduct(state: MutableState<Boolean>) {
    setAddProductRequested(state, true)
}

/**
 * The search field is always shown, and below it the branches are tested in order: loading first,
 * then an empty list, then the list itself. So while isLoading is true the spinner shows even if
 * products still holds items.
 */
@Composable
private fun ProductsContent(
    productViewModel: ProductViewModel,
    uiState: State<LowStockUiState>,
    onNavigateToProductForm: (Long?) -> Unit,
    searchQuery: MutableState<String>,
    paddingValues: PaddingValues
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(paddingValues),
        horizontalAlignment = Alignment.Start
    ) {
        // The field shows the local searchQuery rather than a view model value, so each typed
        // character appears at once however the view model handles the query.
        OutlinedTextField(
            value = getSearchQuery(searchQuery),
            onValueChange = { value -> onSearchQueryChanged(productViewModel, searchQuery, value) },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            label = { ScreenResources.searchLabel() },
            placeholder = { ScreenResources.searchPlaceholder() },
            singleLine = true
        )
        if (getUiState(uiState).isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else if (getUiState(uiState).products.isEmpty()) {
            // This empty message appears whenever products is empty, including when a search query
            // matches nothing.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = Icons.Default.Inventory,
                        contentDescription = null,
                        modifier = Modifier.size(64.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Text("Belum ada produk")
                }
            }
        } else {
            // Content padding is 16 dp on the sides and 8 dp at the top and bottom, with 8 dp
            // between cards.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp, 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The LazyListScope receiver is passed in explicitly so the non-composable helper
                // can add items to it.
                populateProductList(uiState, onNavigateToProductForm, productViewModel, this)
            }
        }
    }
}

/**
 * The local text is set first and then the same value goes to the view model, so the field and the
 * query stay equal.
 */
private fun onSearchQueryChanged(
    productViewModel: ProductViewModel,
    searchQuery: MutableState<String>,
    value: String,
) {
    setSearchQuery(searchQuery, value)
    productViewModel.setSearchQuery(value)
}

/**
 * The product list is read once, and each item is keyed by its id. Because of these keys, per-item
 * remembered state such as a card's delete flag follows its product when filtering or deletion
 * shifts positions. LazyColumn requires keys to be unique, so two products with the same id would
 * fail. A null contentType puts every card in one reuse group.
 */
private fun populateProductList(
    uiState: State<LowStockUiState>,
    onNavigateToProductForm: (Long?) -> Unit,
    productViewModel: ProductViewModel,
    lazyListScope: LazyListScope,
) {
    val products = getUiState(uiState).products

    lazyListScope.items(
        count = products.size,
        key = { index -> products[index].id },
        contentType = { null }
    ) { index ->
        val entity = products[index]
        // The lambdas capture this entity, so edit opens the form for its id and delete removes
        // this exact product.
        ProductCard(
            product = entity, 
            onEdit = { onNavigateToProductForm(entity.id) }, 
            onDelete = { productViewModel.deleteProduct(entity) }
        )
    }
}

/**
 * Each card remembers its own dialog flag, so confirming or cancelling affects only that card. The
 * dialog sits outside the Card, and tapping outside it or pressing back hides it through
 * onDismissRequest.
 */
@Composable
fun ProductCard(
     product: ProductEntity, 
     onEdit: () -> Unit, 
     onDelete: () -> Unit
) {
    val showDeleteDialog = remember { mutableStateOf(false) }

    Card(modifier = Modifier.fillMaxWidth()) {
        ProductCardContent(product, onEdit, showDeleteDialog)
    }
    if (isDeleteDialogShown(showDeleteDialog)) {
        AlertDialog(
            onDismissRequest = { hideDeleteDialog(showDeleteDialog) },
            confirmButton = { DeleteConfirmButton(onDelete, showDeleteDialog) },
            title = { ScreenResources.deleteDialogTitle() },
            text = { DeleteConfirmText(product) },
            dismissButton = { DeleteCancelButton(showDeleteDialog) }
        )
    }
}

private fun isDeleteDialogShown(state: MutableState<Boolean>) = state.value

private fun setDeleteDialogShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The edit button calls onEdit directly, but the delete button only opens the dialog; nothing is
 * deleted from here.
 */
@Composable
private fun ProductCardContent(
    entity: ProductEntity,
    onEdit: () -> Unit,
    showDeleteDialog: MutableState<Boolean>
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the name all the width the buttons leave, so a long name cannot push
            // the edit and delete buttons off the card.
            Text(
                text = entity.name,
                modifier = Modifier.weight(1.0f),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            Row {
                IconButton(onClick = onEdit) {
                    ScreenResources.editIcon()
                }
                IconButton(onClick = { showDeleteDialog(showDeleteDialog) }) {
                    ScreenResources.deleteIcon()
                }
            }
        }
        // A product with no code is shown as "Kode: -".
        val displayCode = entity.code ?: "-"
        Text(
            text = "Kode: $displayCode",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                     text = "Harga Jual",
                     color = MaterialTheme.colorScheme.onSurfaceVariant,
                     style = MaterialTheme.typography.bodySmall
                )
                Text(
                     text = CurrencyFormatter.format(entity.sellingPrice),
                     color = MaterialTheme.colorScheme.primary,
                     fontWeight = FontWeight.Bold,
                     style = MaterialTheme.typography.bodyLarge
                )
            }
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                     text = "Stok",
                     color = MaterialTheme.colorScheme.onSurfaceVariant,
                     style = MaterialTheme.typography.bodySmall
                )
                // Stock below 10 is drawn in the error color: a stock of 9 shows in that color,
                // while 10 uses onSurface.
                Text(
                     text = entity.stock.toString(),
                     color = if (entity.stock < 10) {
                         MaterialTheme.colorScheme.error
                     } else {
                         MaterialTheme.colorScheme.onSurface
                     },
                     fontWeight = FontWeight.Bold,
                     style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

/**
 * showDeleteDialog, hideDeleteDialog and dismissDeleteDialog are thin wrappers over
 * setDeleteDialogShown; the last two both set false, one for outside dismissal and one for the
 * cancel button.
 */
private fun showDeleteDialog(state: MutableState<Boolean>) {
    setDeleteDialogShown(state, true)
}

private fun hideDeleteDialog(state: MutableState<Boolean>) {
    setDeleteDialogShown(state, false)
}

private fun dismissDeleteDialog(state: MutableState<Boolean>) {
    setDeleteDialogShown(state, false)
}

/**
 * Only this button reaches onDelete, so deletion always needs an explicit confirm click.
 */
@Composable
private fun DeleteConfirmButton(
     onConfirm: () -> Unit,
     showDeleteDialog: MutableState<Boolean>
) {
    TextButton(onClick = { confirmDelete(onConfirm, showDeleteDialog) }) {
        ScreenResources.confirmLabel()
    }
}

/**
 * The delete callback runs before the dialog is hidden; if onConfirm throws, the flag is never
 * cleared and the dialog stays open.
 */
private fun confirmDelete(onConfirm: () -> Unit, showDeleteDialog: MutableState<Boolean>) {
    onConfirm()
    setDeleteDialogShown(showDeleteDialog, false)
}

/**
 * Cancel only clears the flag and never calls onDelete.
 */
@Composable
private fun DeleteCancelButton(showDeleteDialog: MutableState<Boolean>) {
    TextButton(onClick = { dismissDeleteDialog(showDeleteDialog) }) {
        ScreenResources.cancelLabel()
    }
}

/**
 * The product's name goes into the question, so the user can see which item is about to be
 * removed.
 */
@Composable
private fun DeleteConfirmText(entity: ProductEntity) {
    Text("Apakah Anda yakin ingin menghapus produk ${entity.name}?")
}
