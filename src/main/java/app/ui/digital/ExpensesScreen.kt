/*
 * Shows the expense list from ExpenseViewModel under a total card, with the total read from the
 * view model rather than summed here. The single editing state picks the form's mode, and
 * ExpenseFormDialog only parses and trims input before handing it to onSave, which chooses between
 * addExpense and updateExpense. Deleting goes through a separate deleting state and a confirm
 * dialog.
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui3.CurrencyFormatter
import app.ui3.ExpenseViewModel
import com.renratix.aminmartkasir.data.local.entity.ExpenseEntity

/**
 * Expenses with their total; add and edit share one dialog, delete asks first.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExpensesScreen(
    onNavigateBack: () -> Unit,
    onOpenDrawer: () -> Unit,
    viewModel: ExpenseViewModel
) {
    // Both are collected without an initial value, so each is a StateFlow whose current value
    // shows on the first frame.
    val expenses by viewModel.expenses.collectAsState()
    val total by viewModel.totalExpenses.collectAsState()
    // null: no dialog; an entity with id 0: adding; any other: editing that row.
    var editing by remember { mutableStateOf<ExpenseEntity?>(null) }
    var deleting by remember { mutableStateOf<ExpenseEntity?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Pengeluaran") },
                navigationIcon = { DrawerNavigationIcon(onOpenDrawer) },
                actions = {
                    IconButton(onClick = { editing = ExpenseEntity(category = "", amount = 0.0, notes = null, createdAt = null) }) {
                        // The add button stores a fresh ExpenseEntity built without an id; the
                        // form treats it as new only if that default id is 0L.
                        Icon(Icons.Default.Add, contentDescription = "Tambah Pengeluaran")
                    }
                }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(16.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The total card is always the first item, even when the list is empty.
            item {
                Card(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text("Total Pengeluaran", fontWeight = FontWeight.Bold)
                        Text(CurrencyFormatter.format(total), fontWeight = FontWeight.Bold)
                    }
                }
            }
            // The empty message is added before the items call, which then adds nothing for an
            // empty list.
            if (expenses.isEmpty()) {
                item { Text("Belum ada pengeluaran", modifier = Modifier.padding(16.dp)) }
            }
            // Expense ids are the item keys, and Compose throws if two rows share an id.
            items(expenses, key = { it.id }) { expense ->
                ExpenseCard(
                    expense = expense,
                    onEdit = { editing = expense },
                    onDelete = { deleting = expense }
                )
            }
        }
    }

    // The dialog closes right after either call; parse errors are handled inside the dialog, so
    // onSave only ever receives a finite amount.
    editing?.let { expense ->
        ExpenseFormDialog(
            expense = expense,
            onDismiss = { editing = null },
            onSave = { category, amount, notes ->
                if (expense.id == 0L) {
                    // A new expense reaches addExpense as separate values, so the blank
                    // placeholder entity itself is never passed on.
                    viewModel.addExpense(category, amount, notes)
                } else {
                    // copy keeps the row's id and createdAt and replaces only category, amount and
                    // notes; blank notes are stored as null.
                    viewModel.updateExpense(
                        expense.copy(category = category, amount = amount, notes = notes?.takeIf { it.isNotBlank() })
                    )
                }
                editing = null
            }
        )
    }

    // Only Hapus deletes; Batal and a tap outside clear deleting with no change.
    deleting?.let { expense ->
        AlertDialog(
            onDismissRequest = { deleting = null },
            title = { Text("Hapus Pengeluaran") },
            text = { Text("Apakah Anda yakin ingin menghapus pengeluaran ${expense.category}?") },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteExpense(expense)
                    deleting = null
                }) { Text("Hapus") }
            },
            dismissButton = {
                TextButton(onClick = { deleting = null }) { Text("Batal") }
            }
        )
    }
}

/**
 * The amount is drawn in the error colour, notes appear only when non-blank, and a null createdAt
 * shows as "-".
 */
@Composable
private fun ExpenseCard(
    expense: ExpenseEntity,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(expense.category, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text(CurrencyFormatter.format(expense.amount), color = MaterialTheme.colorScheme.error)
                expense.notes?.takeIf { it.isNotBlank() }?.let {
                    Text(it, style = MaterialTheme.typography.bodySmall)
                }
                Text(
                    expense.createdAt ?: "-",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Edit and delete only report the tap; the screen decides which dialog opens.
            IconButton(onClick = onEdit) {
                Icon(Icons.Default.Edit, contentDescription = "Edit")
            }
            IconButton(onClick = onDelete) {
                Icon(Icons.Default.Delete, contentDescription = "Hapus")
            }
        }
    }
}

/**
 * An amount that does not parse as a number keeps the dialog open with "Jumlah harus berupa angka".
 */
@Composable
private fun ExpenseFormDialog(
    expense: ExpenseEntity,
    onDismiss: () -> Unit,
    onSave: (category: String, amount: Double, notes: String?) -> Unit
) {
    // isNew picks the title and the amount field's starting text: empty for a new row, otherwise
    // the stored amount through formatAmountInput, so 2500.0 opens as "2500" and 12.5 as "12.5".
    val isNew = expense.id == 0L
    // These states are seeded from expense once; because the dialog leaves the composition
    // whenever editing becomes null, each opening reads the entity afresh.
    var category by remember { mutableStateOf(expense.category) }
    var amountText by remember { mutableStateOf(if (isNew) "" else formatAmountInput(expense.amount)) }
    var notes by remember { mutableStateOf(expense.notes ?: "") }
    var error by remember { mutableStateOf<String?>(null) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (isNew) "Tambah Pengeluaran" else "Edit Pengeluaran") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = category,
                    onValueChange = { category = it },
                    label = { Text("Kategori") },
                    singleLine = true
                )
                // Any edit clears the error, so the field drops its error state as soon as the
                // user types.
                OutlinedTextField(
                    value = amountText,
                    onValueChange = {
                        amountText = it
                        error = null
                    },
                    label = { Text("Jumlah") },
                    singleLine = true,
                    isError = error != null,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
                // Notes are not singleLine, so they may span several lines; they are trimmed on
                // save.
                OutlinedTextField(
                    value = notes,
                    onValueChange = { notes = it },
                    label = { Text("Catatan") }
                )
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                val amount = amountText.trim().toDoubleOrNull()?.takeIf { it.isFinite() }
                if (amount == null) {
                    // Example: "12,5" fails to parse because a comma is not a decimal point, "1e3"
                    // parses to 1000.0, and "Infinity" parses but fails the isFinite check; both
                    // failing cases keep the dialog open with this message.
                    error = "Jumlah harus berupa angka"
                } else {
                    // Category and notes are trimmed, and notes made only of whitespace become
                    // null.
                    onSave(category.trim(), amount, notes.trim().ifBlank { null })
                }
            }) { Text("Simpan") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Batal") }
        }
    )
}

// 15000.0 is shown as "15000" so editing does not start with a trailing ".0".
private fun formatAmountInput(amount: Double): String =
    if (amount % 1.0 == 0.0) amount.toLong().toString() else amount.toString()
