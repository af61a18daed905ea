/*
 * Renders a screen for selling digital products, driven by the state collected from
 * DigitalManagementViewModel. The screen shows a category row, a card for the target number with
 * recent-number chips and a note field, provider tabs when needed, and a two-column product grid.
 * Tapping a product either buys it at once or opens a purchase dialog, and each card can also open
 * edit or delete dialogs. DigitalTransactionScreen owns the dialog state in remembered
 * MutableState holders and passes them down; the small top-level helpers at the end change that
 * state and forward user actions to the view model. Error, success, receipt and processing dialogs
 * follow uiState fields and a local receipt flag.
 */
package app.ui.digital

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inbox
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity
import app.ui3.DigitalManagementViewModel
import app.ui3.DigitalTransactionUiState
import app.ui3.CurrencyFormatter

@Composable
fun DigitalTransactionScreen(
    onNavigateBack: () -> Unit,
    onNavigateToHistory: () -> Unit,
    onOpenDrawer: () -> Unit,
    factory: ViewModelProvider.Factory? = null,
    viewModel: DigitalManagementViewModel = viewModel(factory = factory)
) {
    // Each new value emitted by uiState triggers recomposition, so every dialog condition below is
    // checked again against the latest state.
    val uiState by viewModel.uiState.collectAsState()

    // Edit and delete each keep a product holder and a separate open flag. Their dialogs show only
    // when both are set, and the helpers always set or clear the pair together.
    val editingProduct = remember { mutableStateOf<DigitalProductEntity?>(null) }
    // A non-null value here is the only condition for the purchase dialog. Setting it back to null
    // closes the dialog.
    val selectedProductForPurchase = remember { mutableStateOf<DigitalProductEntity?>(null) }
    val deletingProduct = remember { mutableStateOf<DigitalProductEntity?>(null) }
    val isEditDialogOpen = remember { mutableStateOf(false) }
    val isDeleteDialogOpen = remember { mutableStateOf(false) }

    // The top bar receives only the drawer and history callbacks; everything below it goes through
    // ScreenContent, which gets the same state holders as the dialogs here.
    Scaffold(
        topBar = { DigitalTopBar(onOpenDrawer, onNavigateToHistory) }
    ) { paddingValues ->
        ScreenContent(
            viewModel,
            uiState,
            selectedProductForPurchase,
            editingProduct,
            isEditDialogOpen,
            deletingProduct,
            isDeleteDialogOpen,
            paddingValues
        )
    }

        selectedProductForPurchase.value?.let { product ->
            val paidAmountValue = uiState.paidAmount.toDoubleOrNull() ?: 0.0
            val kembalian = paidAmountValue - product.sellingPrice
            // Dismissing the dialog or pressing cancel only clears the selected product and does
            // not reset the paid amount. The next selection writes a new paid amount before the
            // dialog opens again.
            AlertDialog(
                onDismissRequest = { dismissPurchase(selectedProductForPurchase) },
                confirmButton = {
                    PurchaseButton(viewModel, product, paidAmountValue, selectedProductForPurchase)
                },
                dismissButton = {
                    CancelPurchaseButton(selectedProductForPurchase)
                },
                title = UiLambdas.purchaseDialogTitle,
                text = {
                    PurchaseDialogContent(viewModel, uiState, product, paidAmountValue, kembalian)
                }
            )
        }

        // The `!!` below depends on the null check in this same condition. Both closing and saving
        // clear the flag and the product, which removes the dialog from composition.
        if (isEditDialogOpen.value && editingProduct.value != null) {
            EditDigitalProductDialog(
                product = editingProduct.value!!,
                onDismiss = { closeEditDialog(isEditDialogOpen, editingProduct) },
                onProductUpdated = { onProductUpdated(viewModel, isEditDialogOpen, editingProduct, it) }
            )
        }

        // This dialog has only a confirm slot. DeleteDialogActions places both the delete and the
        // cancel buttons there, and the `!!` relies on the null check in the condition.
        if (isDeleteDialogOpen.value && deletingProduct.value != null) {
            AlertDialog(onDismissRequest = { closeDeleteDialog(isDeleteDialogOpen, deletingProduct) }, confirmButton = {
                DeleteDialogActions(viewModel, deletingProduct, isDeleteDialogOpen)
            }, title = UiLambdas.deleteDialogTitle, text = {
                DeleteConfirmationText(deletingProduct.value!!)
            })
        }

        // This is set to true by the first button in the success dialog. The receipt shows only
        // while the flag is true and a processed transaction exists.
        val showReceiptDialog = remember { mutableStateOf(false) }

        // Any non-null error shows this dialog. Its button and dismissal clear the messages.
        uiState.error?.let {
            AlertDialog(
                onDismissRequest = { viewModel.clearMessages() },
                confirmButton = { ConfirmDialogButton(viewModel) },
                title = UiLambdas.errorDialogTitle,
                text = { ErrorMessageText(uiState) }
            )
        }

        // A receipt needs both the flag raised by the success dialog's open button and
        // lastProcessedTransaction still set after clearMessages runs. Dismissing it lowers the
        // flag and clears messages again.
        if (showReceiptDialog.value && uiState.lastProcessedTransaction != null) {
            TransactionReceiptDialog(
                onDismiss = { dismissReceiptDialog(viewModel, showReceiptDialog) },
                onPrintComplete = {},
                transaction = uiState.lastProcessedTransaction,
                factory = factory
            )
        }

        // Both buttons of the success dialog clear the messages; the open button also raises the
        // receipt flag.
        uiState.successMessage?.let {
            AlertDialog(
                onDismissRequest = { viewModel.clearMessages() },
                confirmButton = { ActionButtonRow(viewModel, showReceiptDialog) },
                title = UiLambdas.successDialogTitle,
                text = { InfoMessageText(uiState) }
            )
        }

        // The empty onDismissRequest means back presses and outside taps do not close this dialog.
        // It goes away only when isProcessing turns false in the state.
        if (uiState.isProcessing) {
            AlertDialog(
                onDismissRequest = {},
                confirmButton = UiLambdas.processingDialogButton,
                title = UiLambdas.processingDialogTitle,
                text = UiLambdas.processingDialogText
            )
        }

}

/**
 * TopAppBar is marked experimental in Material 3, so this opt-in is required for the call to
 * compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DigitalTopBar(onOpenDrawer: () -> Unit, onNavigateToHistory: () -> Unit) {
    TopAppBar(
        title = UiLambdas.title, navigationIcon = {
            DrawerNavigationIcon(onOpenDrawer)
    }, actions = {
        TopBarActions(onNavigateToHistory)
    })
}

@Composable
fun DrawerNavigationIcon(onOpenDrawer: () -> Unit) {
    IconButton(onClick = onOpenDrawer, content = UiLambdas.drawerIcon)
}

@Composable
fun RowScope.TopBarActions(onNavigateToHistory: () -> Unit) {
    IconButton(onClick = onNavigateToHistory, content = UiLambdas.historyIcon)
}

@Composable
fun ScreenContent(
    viewModel: DigitalManagementViewModel,
    uiState: DigitalTransactionUiState,
    selectedProduct: MutableState<DigitalProductEntity?>,
    editingProduct: MutableState<DigitalProductEntity?>,
    isEditDialogOpen: MutableState<Boolean>,
    deletingProduct: MutableState<DigitalProductEntity?>,
    isDeleteDialogOpen: MutableState<Boolean>,
    paddingValues: PaddingValues
) {
    // The children are placed top to bottom in this order: category row, divider, input card,
    // provider tabs, then the loading indicator, empty message or grid.
    Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            CategorySelectionSection(
                categories = uiState.categories,
                selected = uiState.selectedCategory,
                onCategorySelected = { selectCategory(viewModel, it) }
            )

            HorizontalDivider(
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.surfaceVariant
            )

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                shape = RoundedCornerShape(12.dp),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                PhoneInputCard(uiState, viewModel)
            }

            // distinct keeps the first appearance of each provider, so the tab order follows the
            // product list. For products from A, A and B the list is [A, B].
            val providers = uiState.products.map { it.provider }.distinct()
            // With zero or one provider there is nothing to choose between, so the tab row is
            // omitted. Any provider already chosen in the state still filters the list below.
            if (providers.size > 1) {

                ProviderTabsSection(
                    providers = providers,
                    selected = uiState.selectedProvider,
                    onProviderSelected = { selectProvider(viewModel, it) }
                )
            }

            // A null selectedProvider shows every product. Otherwise only products whose provider
            // equals it exactly are shown, and a provider absent from the current list yields an
            // empty result.
            val displayed = uiState.selectedProvider?.let { prov -> uiState.products.filter { p -> p.provider == prov } } ?: uiState.products

            // Loading is checked first, so the spinner replaces the grid even when products are
            // already present.
            if (uiState.isLoading) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            } else if (displayed.isEmpty()) {
                // When no category is selected, the fixed word "Kategori" fills the message.
                EmptyProductsSection(uiState.selectedCategory ?: "Kategori")
            } else {
                ProductsGrid(
                    products = displayed,
                    onProductClick = { p ->
                        onProductSelected(viewModel, uiState, selectedProduct, p)
                    },
                    onEditProduct = { p -> onEditProductClicked(editingProduct, isEditDialogOpen, p) },
                    onDeleteProduct = { p -> onDeleteProductClicked(deletingProduct, isDeleteDialogOpen, p) }
                )
            }
    }
}

@Composable
fun PhoneInputCard(uiState: DigitalTransactionUiState, viewModel: DigitalManagementViewModel) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Keyed on uiState.phoneHistory, the list is rebuilt only when that history changes.
            // Null numbers are dropped, the rest trimmed, blanks removed, duplicates folded to the
            // first occurrence, and at most 8 kept. For example, [" 0812 ", "0812", null, ""]
            // becomes ["0812"].
            val phoneHistory = remember(uiState.phoneHistory) {
                uiState.phoneHistory
                    .mapNotNull { it.phoneNumber?.trim() }
                    .filter { it.isNotBlank() }
                    .distinct()
                    .take(8)
            }
            Text(
                text = "Input Nomor / ID Pelanggan",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            // KeyboardType.Number only chooses the soft keyboard that appears. It does not stop
            // other characters from being pasted or typed, so the text is passed to the view model
            // unchanged.
            OutlinedTextField(
                value = uiState.targetNumber,
                onValueChange = { onPhoneNumberChanged(viewModel, it) },
                modifier = Modifier.fillMaxWidth(),
                placeholder = UiLambdas.phonePlaceholder,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                trailingIcon = {
                    PhoneInputTrailingIcon(viewModel, uiState)
                },
                singleLine = true,
                shape = RoundedCornerShape(8.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The note goes to the view model on every keystroke, like the target number.
            OutlinedTextField(
                value = uiState.transactionNote,
                onValueChange = { onTransactionNoteChanged(viewModel, it) },
                modifier = Modifier.fillMaxWidth(),
                label = UiLambdas.noteLabel,
                placeholder = UiLambdas.notePlaceholder,
                singleLine = true,
                shape = RoundedCornerShape(8.dp)
            )
            // The heading and chips are left out entirely when no usable history entry remains
            // after filtering.
            if (phoneHistory.isNotEmpty()) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = "Riwayat Input Terakhir",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A chip replaces the whole target number through the same view-model call
                    // that typing uses.
                    items(phoneHistory) { phone ->
                        SuggestionChip(
                            onClick = { onPhoneNumberChanged(viewModel, phone) },
                            label = { Text(phone) }
                        )
                    }
                }
            }
        }
}

@Composable
fun PhoneInputTrailingIcon(viewModel: DigitalManagementViewModel, uiState: DigitalTransactionUiState) {
    // The clear button exists only while there is text to clear. It sets the number to the empty
    // string.
    if (uiState.targetNumber.isNotEmpty()) {
        IconButton(onClick = { clearPhoneNumber(viewModel) }, content = UiLambdas.clearIcon)
    }
}

@Composable
fun EditDigitalProductDialog(
    product: DigitalProductEntity,
    onDismiss: () -> Unit,
    onProductUpdated: (DigitalProductEntity) -> Unit
) {
    // These fields are seeded from the product once, when the dialog enters composition. Closing
    // the dialog removes it from composition, so each opening starts from the product passed at
    // that time.
    var name by remember { mutableStateOf(product.name) }
    var category by remember { mutableStateOf(product.category) }
    var provider by remember { mutableStateOf(product.provider) }
    // Numeric values are shown without decimals. A stored nominal of 12500.75 appears as "12500"
    // and is saved as 12500 unless the user edits it.
    var nominal by remember { mutableStateOf(formatWholeNumber(product.nominal)) }
    var costPrice by remember { mutableStateOf(formatWholeNumber(product.costPrice)) }
    var sellingPrice by remember { mutableStateOf(formatWholeNumber(product.sellingPrice)) }

    // The confirm slot holds both save and cancel. Any dismissal calls onDismiss without saving.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            EditDialogActions(product, onProductUpdated, onDismiss, name, category, provider, nominal, costPrice, sellingPrice)
        },
        title = UiLambdas.editDialogTitle,
        text = {
            EditProductFields(name, category, provider, nominal, costPrice, sellingPrice, setName = { name = it }, setCategory = { category = it }, setProvider = { provider = it }, setNominal = { nominal = it }, setCostPrice = { costPrice = it }, setSellingPrice = { sellingPrice = it })
        }
    )
}

@Composable
fun EditDialogActions(
    product: DigitalProductEntity,
    onProductUpdated: (DigitalProductEntity) -> Unit,
    onDismiss: () -> Unit,
    nameText: String,
    categoryText: String,
    providerText: String,
    nominalText: String,
    costPriceText: String,
    sellingPriceText: String
) {
    Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Save builds the updated product and passes it to onProductUpdated. The caller's
            // handler then writes it to the view model and closes the dialog.
            TextButton(onClick = {
                saveEditedProduct(product, onProductUpdated, nameText, categoryText, providerText, nominalText, costPriceText, sellingPriceText)
            }, content = UiLambdas.saveLabel)
            TextButton(onClick = onDismiss, content = UiLambdas.cancelLabel)
        }
}

@Composable
fun EditProductFields(
    nameText: String,
    categoryText: String,
    providerText: String,
    nominalText: String,
    costPriceText: String,
    sellingPriceText: String,
    setName: (String) -> Unit,
    setCategory: (String) -> Unit,
    setProvider: (String) -> Unit,
    setNominal: (String) -> Unit,
    setCostPrice: (String) -> Unit,
    setSellingPrice: (String) -> Unit
) {
    // Each field is its own lazy item in a fixed order: name, category, provider, nominal, cost
    // price, selling price. Each field writes back through its own setter into the dialog's local
    // state.
    LazyColumn(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                NameFieldItem(nameText, setName)
            }
            item {
                CategoryFieldItem(categoryText, setCategory)
            }
            item {
                ProviderFieldItem(providerText, setProvider)
            }
            item {
                NominalFieldItem(nominalText, setNominal)
            }
            item {
                CostPriceFieldItem(costPriceText, setCostPrice)
            }
            item {
                SellingPriceFieldItem(sellingPriceText, setSellingPrice)
            }
        }
}

@Composable
fun NameFieldItem(text: String, onChange: (String) -> Unit) {
    OutlinedTextField(
        value = text,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        label = UiLambdas.nameLabel,
        singleLine = true
    )
}

@Composable
fun CategoryFieldItem(text: String, onChange: (String) -> Unit) {
    OutlinedTextField(
        value = text,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        label = UiLambdas.categoryLabel,
        singleLine = true
    )
}

@Composable
fun ProviderFieldItem(text: String, onChange: (String) -> Unit) {
    OutlinedTextField(
        value = text,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        label = UiLambdas.providerLabel,
        singleLine = true
    )
}

/**
 * The three numeric fields accept any text. Text that cannot be parsed is saved as 0.0.
 */
@Composable
fun NominalFieldItem(text: String, onChange: (String) -> Unit) {
    OutlinedTextField(
        value = text,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        label = UiLambdas.nominalLabel,
        leadingIcon = UiLambdas.nominalLeadingIcon,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true
    )
}

@Composable
fun CostPriceFieldItem(text: String, onChange: (String) -> Unit) {
    OutlinedTextField(
        value = text,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        label = UiLambdas.costPriceLabel,
        leadingIcon = UiLambdas.costPriceLeadingIcon,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true
    )
}

@Composable
fun SellingPriceFieldItem(text: String, onChange: (String) -> Unit) {
    OutlinedTextField(
        value = text,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        label = UiLambdas.sellingPriceLabel,
        leadingIcon = UiLambdas.sellingPriceLeadingIcon,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true
    )
}

@Composable
fun PurchaseButton(
    viewModel: DigitalManagementViewModel,
    product: DigitalProductEntity,
    paidAmountValue: Double,
    selectedProduct: MutableState<DigitalProductEntity?>
) {
    // The button stays disabled until the parsed paid amount reaches the price. With a price of
    // 10000, a paid amount of 9999 keeps it disabled and 10000 enables it.
    Button(
        onClick = {
            onPurchaseClicked(viewModel, product, paidAmountValue, selectedProduct)
        },
        enabled = paidAmountValue >= product.sellingPrice,
        content = UiLambdas.purchaseLabel
    )
}

@Composable
fun CancelPurchaseButton(selectedProduct: MutableState<DigitalProductEntity?>) {
    TextButton(onClick = {
        dismissPurchase(selectedProduct)
    }, content = UiLambdas.cancelPurchaseLabel)
}

@Composable
fun PurchaseDialogContent(
    viewModel: DigitalManagementViewModel,
    uiState: DigitalTransactionUiState,
    product: DigitalProductEntity,
    paidAmountValue: Double,
    kembalian: Double
) {
    // Product name, provider and price come first, then the paid-amount field, then the change
    // row.
    Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Column(horizontalAlignment = Alignment.Start) {
                Text(
                    text = product.name,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = product.provider,
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    text = CurrencyFormatter.format(product.sellingPrice),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            HorizontalDivider()
            // Each edit goes to the view model. The new uiState.paidAmount flows back through
            // DigitalTransactionScreen, which recomputes paidAmountValue and kembalian for this
            // dialog and for PurchaseButton.
            OutlinedTextField(
                value = uiState.paidAmount,
                onValueChange = { onPaymentAmountChanged(viewModel, it) },
                modifier = Modifier.fillMaxWidth(),
                label = UiLambdas.paidAmountLabel,
                prefix = UiLambdas.paidAmountPrefix,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
            // The change row appears only for a positive paid amount. A negative kembalian,
            // meaning underpayment, is drawn in the error color and zero or more in the secondary
            // color.
            if (paidAmountValue > 0) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(text = "Kembalian:")
                    Text(
                        text = CurrencyFormatter.format(kembalian),
                        color = if (kembalian >= 0) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.error,
                        fontWeight = FontWeight.Bold
                    )
                }
        }
    }
}

@Composable
fun DeleteDialogActions(
    viewModel: DigitalManagementViewModel,
    deletingProduct: MutableState<DigitalProductEntity?>,
    isDeleteDialogOpen: MutableState<Boolean>
) {
    Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Confirming passes the held product to the view model and then clears both the flag
            // and the holder.
            TextButton(onClick = {
                confirmDeleteProduct(viewModel, isDeleteDialogOpen, deletingProduct)
            }, content = UiLambdas.deleteLabel)
            TextButton(onClick = {
                closeDeleteDialog(isDeleteDialogOpen, deletingProduct)
            }, content = UiLambdas.cancelDeleteLabel)
        }
}

@Composable
fun EmptyProductsSection(category: String) {
        // fillMaxSize takes the remaining height of the screen column, which centers the icon and
        // message in the area below the tabs.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    Icons.Default.Inbox,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colorScheme.surfaceVariant
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "Tidak ada produk di $category",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
}

@Composable
fun DeleteConfirmationText(deletingProduct: DigitalProductEntity) {
    Text("Apakah Anda yakin ingin menghapus produk \"${deletingProduct.name}\"?")
}

@Composable
fun ProductCard(
    product: DigitalProductEntity,
    onClick: (DigitalProductEntity) -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    // Tapping the card body reports this product to onClick. The edit and delete icons inside the
    // content have their own click handlers.
    Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick(product) },
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(1.dp)
            )
        ) {
        ProductCardContent(product, onEdit, onDelete)
    }
}

@Composable
fun ProductCardContent(product: DigitalProductEntity, onEdit: () -> Unit, onDelete: () -> Unit) {
    Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the name all the width the two 32 dp icon buttons leave, so
                    // long names wrap instead of pushing the icons off the card.
                    Text(
                        text = product.name,
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        IconButton(
                            onClick = onEdit,
                            modifier = Modifier.size(32.dp),
                            content = UiLambdas.editIcon
                        )
                        IconButton(
                            onClick = onDelete,
                            modifier = Modifier.size(32.dp),
                            content = UiLambdas.deleteIcon
                        )
                    }
                }
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = product.provider,
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = CurrencyFormatter.format(product.sellingPrice),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.titleMedium
                )
            }
}

@Composable
fun ActionButtonRow(viewModel: DigitalManagementViewModel, showReceiptDialog: MutableState<Boolean>) {
    Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The open button raises the receipt flag and clears the messages in the same click.
            // That removes the success dialog and lets the receipt dialog take over, as long as
            // lastProcessedTransaction is still set.
            TextButton(onClick = { openReceiptDialog(showReceiptDialog); viewModel.clearMessages() }, content = UiLambdas.openLabel)
            // Closing only clears the messages. The receipt flag stays false, so no receipt
            // appears.
            TextButton(onClick = { viewModel.clearMessages() }, content = UiLambdas.closeLabel)
        }
}

@Composable
fun ProductsGrid(
    products: List<DigitalProductEntity>,
    onProductClick: (DigitalProductEntity) -> Unit,
    onEditProduct: (DigitalProductEntity) -> Unit,
    onDeleteProduct: (DigitalProductEntity) -> Unit
) {
    // There are always two columns whatever the screen width, and cards stretch to fill their
    // cell.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 12.dp),
        contentPadding = PaddingValues(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each card receives onProductClick directly but wraps edit and delete in lambdas that
        // capture this product, since ProductCard's edit and delete callbacks take no argument.
        items(products) { p ->
            ProductCard(
                product = p,
                onClick = onProductClick,
                onEdit = { onEditProduct(p) },
                onDelete = { onDeleteProduct(p) }
            )
        }
    }
}

@Composable
fun ErrorMessageText(uiState: DigitalTransactionUiState) {
    // The dialog is shown only when error is non-null, so the empty-string fallback just satisfies
    // the non-null Text parameter.
    Text(text = uiState.error ?: "")
}

@Composable
fun ProviderTabsSection(
    providers: List<String>,
    selected: String?,
    onProviderSelected: (String?) -> Unit
) {
    // Index 0 belongs to the leading all-providers tab, so provider tabs are shifted by one. For
    // providers [A, B] with B selected the index is 2. A selection not in the list gives indexOf
    // -1 and therefore index 0, while no tab reports itself selected.
    val selectedIndex = if (selected == null) 0 else providers.indexOf(selected) + 1

        ScrollableTabRow(
            selectedTabIndex = selectedIndex,
            containerColor = Color.Transparent,
            edgePadding = 16.dp,
            divider = UiLambdas.tabDivider
        ) {
            // The all tab reports null, which selectProvider forwards to the view model to remove
            // the provider filter.
            Tab(
                selected = selected == null,
                onClick = {
                    selectAllProviders(onProviderSelected)
                },
                text = UiLambdas.allLabel
            )
            // Selection is decided by exact string equality, the same rule ScreenContent uses to
            // filter products.
            providers.forEach { p ->
                Tab(
                    selected = selected == p,
                    onClick = { invokeProviderSelected(onProviderSelected, p) },
                    text = { ProviderTabLabel(p) }
                )
            }
        }
}

@Composable
fun ConfirmDialogButton(viewModel: DigitalManagementViewModel) {
    TextButton(onClick = {
            viewModel.clearMessages()
        }, content = UiLambdas.confirmLabel)
}

@Composable
fun ProviderTabLabel(provider: String) {
    Text(provider)
}

@Composable
fun CategorySelectionSection(
    categories: List<String>,
    selected: String?,
    onCategorySelected: (String) -> Unit
) {
    // Categories come in the state's order. A tab is marked selected only when its text equals
    // selectedCategory, so with a null selection none is highlighted.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(categories) { category ->
            Tab(
                selected = selected == category,
                onClick = {
                    onCategorySelected(category)
                },
                text = { Text(text = category) }
            )
        }
    }
}

@Composable
fun InfoMessageText(uiState: DigitalTransactionUiState) {
    // The empty-string fallback only satisfies Text. The success dialog is shown only when
    // successMessage is non-null.
    Text(text = uiState.successMessage ?: "")
}

/**
 * toLong rounds toward zero, so 12500.9 gives "12500" and -3.7 gives "-3". NaN gives "0", and
 * values beyond the Long range are clamped to its limits.
 */
fun formatWholeNumber(value: Double): String = value.toLong().toString()

/**
 * Null means no provider filter, and matches the selected == null check of the all tab.
 */
fun selectAllProviders(onProviderSelected: (String?) -> Unit) {
                        onProviderSelected(null)
                    }
fun invokeProviderSelected(onProviderSelected: (String?) -> Unit, provider: String) {
                        onProviderSelected(provider)
                    }
fun openReceiptDialog(showReceiptDialog: MutableState<Boolean>) {
                        showReceiptDialog.value = true
                    }
/**
 * Dismissing the receipt lowers the local flag and also clears the view model's messages.
 */
fun dismissReceiptDialog(viewModel: DigitalManagementViewModel, showReceiptDialog: MutableState<Boolean>) {
                showReceiptDialog.value = false
                viewModel.clearMessages()
            }
fun dismissPurchase(selectedProduct: MutableState<DigitalProductEntity?>) {
                        selectedProduct.value = null
                    }
/**
 * The flag and the product are cleared together, so the dialog condition in
 * DigitalTransactionScreen fails on the next composition.
 */
fun closeEditDialog(isEditDialogOpen: MutableState<Boolean>, editingProduct: MutableState<DigitalProductEntity?>) {
                        isEditDialogOpen.value = false
                        editingProduct.value = null
                    }
fun closeDeleteDialog(isDeleteDialogOpen: MutableState<Boolean>, deletingProduct: MutableState<DigitalProductEntity?>) {
                        isDeleteDialogOpen.value = false
                        deletingProduct.value = null
                    }
/**
 * The view model receives the product before the dialog state is cleared. The dialog closes
 * without waiting on the outcome of the update.
 */
fun onProductUpdated(viewModel: DigitalManagementViewModel, isEditDialogOpen: MutableState<Boolean>, editingProduct: MutableState<DigitalProductEntity?>, product: DigitalProductEntity) {
                        viewModel.updateProduct(product)
                        isEditDialogOpen.value = false
                        editingProduct.value = null
                    }
/**
 * The product is set before the flag, and both are applied before the next composition, so the
 * dialog never sees the flag without a product.
 */
fun onEditProductClicked(editingProduct: MutableState<DigitalProductEntity?>, isEditDialogOpen: MutableState<Boolean>, product: DigitalProductEntity) {
                        editingProduct.value = product
                        isEditDialogOpen.value = true
                    }
fun onDeleteProductClicked(deletingProduct: MutableState<DigitalProductEntity?>, isDeleteDialogOpen: MutableState<Boolean>, product: DigitalProductEntity) {
                        deletingProduct.value = product
                        isDeleteDialogOpen.value = true
                    }
/**
 * The held product is read before the holder is cleared. Clearing it first would pass null to
 * deleteProduct.
 */
fun confirmDeleteProduct(viewModel: DigitalManagementViewModel, isDeleteDialogOpen: MutableState<Boolean>, deletingProduct: MutableState<DigitalProductEntity?>) {
                        viewModel.deleteProduct(deletingProduct.value)
                        isDeleteDialogOpen.value = false
                        deletingProduct.value = null
                    }
fun saveEditedProduct(editingProduct: DigitalProductEntity, onProductUpdated: (DigitalProductEntity) -> Unit, nameText: String, categoryText: String, providerText: String, nominalText: String, costPriceText: String, sellingPriceText: String) {
                        val updated = editingProduct.copy(
                            name = nameText,
                            category = categoryText,
                            provider = providerText,
                            nominal = nominalText.toDoubleOrNull() ?: 0.0,
                            costPrice = costPriceText.toDoubleOrNull() ?: 0.0,
                            sellingPrice = sellingPriceText.toDoubleOrNull() ?: 0.0
                        )
                        onProductUpdated(updated)
                    }
fun onPhoneNumberChanged(viewModel: DigitalManagementViewModel, value: String) {
                viewModel.onPhoneNumberChanged(value)
            }
fun onTransactionNoteChanged(viewModel: DigitalManagementViewModel, value: String) {
                viewModel.onTransactionNoteChanged(value)
            }
fun onPaymentAmountChanged(viewModel: DigitalManagementViewModel, value: String) {
                        viewModel.onPaymentAmountChanged(value)
                    }
fun selectCategory(viewModel: DigitalManagementViewModel, category: String) {
            viewModel.selectCategory(category)
        }
fun selectProvider(viewModel: DigitalManagementViewModel, provider: String?) {
                viewModel.selectProvider(provider)
            }
/**
 * The view model gets the product and the already parsed amount. Clearing the selection then
 * closes the purchase dialog right away, while the processing, error or success dialogs follow
 * from the state that comes back.
 */
fun onPurchaseClicked(viewModel: DigitalManagementViewModel, product: DigitalProductEntity, paidAmountValue: Double, selectedProduct: MutableState<DigitalProductEntity?>) {
                        viewModel.onPurchaseClicked(product, paidAmountValue)
                        selectedProduct.value = null
                    }
// Without a target number the product is bought at once at its selling price;
// otherwise the purchase dialog opens with the selling price as the paid amount.
fun onProductSelected(viewModel: DigitalManagementViewModel, uiState: DigitalTransactionUiState, selectedProduct: MutableState<DigitalProductEntity?>, product: DigitalProductEntity) {
            // A number made only of spaces counts as blank. It is reset to the empty string before
            // the purchase, and the selling price is passed as the paid amount, so the change is
            // zero.
            if (uiState.targetNumber.isBlank()) {
                viewModel.onPhoneNumberChanged("")
                viewModel.onPurchaseClicked(product, product.sellingPrice)
            } else {
                // Selecting the product opens the purchase dialog. The paid amount is prefilled as
                // the price truncated to a whole number, so a price of 47500.0 becomes "47500",
                // which meets the price and leaves the buy button enabled.
                selectedProduct.value = product
                viewModel.onPaymentAmountChanged(product.sellingPrice.toInt().toString())
            }
        }
/**
 * The empty string here is the same value that onProductSelected writes when no target number is
 * entered.
 */
fun clearPhoneNumber(viewModel: DigitalManagementViewModel) {
                        viewModel.onPhoneNumberChanged("")
                    }
