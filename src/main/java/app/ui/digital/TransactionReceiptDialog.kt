/*
 * Shows a receipt for one digital transaction in an AlertDialog, headed by the shop profile from
 * SettingsViewModel. Profile fields and optional transaction fields appear only when present and
 * not blank. Required fields that are null fall back to a dash. Change is computed here as paid
 * minus selling price. Dismissing the dialog other than through the button calls only onDismiss,
 * never onPrintComplete.
 */
package app.ui.digital

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui3.CurrencyFormatter
import app.ui3.SettingsViewModel
import com.renratix.aminmartkasir.data.local.entity.PhoneHistoryEntity

/**
 * Receipt of one digital transaction under the shop profile. Nothing is printed: the "Selesai"
 * button reports onPrintComplete and then onDismiss.
 */
@Composable
fun TransactionReceiptDialog(
    onDismiss: () -> Unit,
    onPrintComplete: () -> Unit,
    transaction: PhoneHistoryEntity?,
    factory: ViewModelProvider.Factory?
) {
    // The early return comes before viewModel(), so no view model is obtained and no flow is
    // collected while transaction is null. Passing null hides the dialog.
    if (transaction == null) return
    // factory may be null; viewModel() then falls back to the owner's default factory.
    val settingsViewModel = viewModel<SettingsViewModel>(factory = factory)
    val shopProfile by settingsViewModel.shopProfile.collectAsState()
    // For example, a selling price of 12000 and paid 20000 give 8000. Paying less than the price
    // gives a negative value, which goes to the formatter unchanged.
    val change = transaction.paid - transaction.sellingPrice

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onPrintComplete()
                onDismiss()
            }) { Text("Selesai") }
        },
        title = { Text("Struk Transaksi") },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // A null profile or a blank name both fall back to the fixed heading.
                Text(
                    text = shopProfile?.name?.takeIf { it.isNotBlank() } ?: "Struk Transaksi Digital",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center
                )
                // takeIf(isNotBlank) also drops values that are only whitespace, so the line is
                // left out rather than drawn empty.
                shopProfile?.address?.takeIf { it.isNotBlank() }?.let { Text(it, textAlign = TextAlign.Center) }
                shopProfile?.phoneNumber?.takeIf { it.isNotBlank() }?.let { Text("Telp: $it", textAlign = TextAlign.Center) }
                HorizontalDivider()
                DigitalReceiptLine("No. Transaksi", "#${transaction.id}")
                DigitalReceiptLine("Tanggal", transaction.createdAt ?: "-")
                // The cashier line appears only when the profile names a cashier.
                shopProfile?.cashierName?.takeIf { it.isNotBlank() }?.let { DigitalReceiptLine("Kasir", it) }
                HorizontalDivider()
                DigitalReceiptLine("Kategori", transaction.category)
                DigitalReceiptLine("Provider", transaction.provider ?: "-")
                DigitalReceiptLine("Nomor", transaction.phoneNumber ?: "-")
                // The customer and notes lines follow the same rule: omitted when null or blank.
                transaction.customerName?.takeIf { it.isNotBlank() }?.let { DigitalReceiptLine("Pelanggan", it) }
                DigitalReceiptLine("Nominal", CurrencyFormatter.format(transaction.amount))
                transaction.notes?.takeIf { it.isNotBlank() }?.let { DigitalReceiptLine("Catatan", it) }
                HorizontalDivider()
                // Total is the selling price and is the only bold line. The Nominal line above
                // shows amount, a separate field.
                DigitalReceiptLine("Total", CurrencyFormatter.format(transaction.sellingPrice), bold = true)
                DigitalReceiptLine("Bayar", CurrencyFormatter.format(transaction.paid))
                DigitalReceiptLine("Kembalian", CurrencyFormatter.format(change))
                // The footer brings its own divider, so no trailing divider is drawn when there is
                // no footer.
                shopProfile?.footerNote?.takeIf { it.isNotBlank() }?.let {
                    HorizontalDivider()
                    Text(it, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    )
}

/**
 * Puts the label on the left and the value on the right. bold is set only for the total line.
 */
@Composable
private fun DigitalReceiptLine(label: String, value: String, bold: Boolean = false) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(label, style = MaterialTheme.typography.bodyMedium)
        Text(
            value,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.End
        )
    }
}
