/*
 * Finds the digital transaction with id reportId in the view model's phoneHistory list on every
 * recomposition and shows its details, a loading spinner or a not-found message. The detail card's
 * button sets a remembered flag, and the flag together with a found transaction opens
 * TransactionReceiptDialog, which receives the view model factory passed to this screen.
 * ReportDetailContent and ReportDetailRow only lay out values already read from the entity; the
 * change amount is the only value computed here.
 */
package app.ui.digital

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.ui3.CurrencyFormatter
import app.ui3.DigitalManagementViewModel
import com.renratix.aminmartkasir.data.local.entity.PhoneHistoryEntity

/**
 * One digital transaction (phone_history row reportId) in full, with its receipt.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportScreen(
    reportId: Long,
    onNavigateBack: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    viewModel: DigitalManagementViewModel
) {
    val uiState by viewModel.uiState.collectAsState()
    // Null both before the history is loaded and when no row has this id; the when below tells the
    // two apart.
    val transaction = uiState.phoneHistory.firstOrNull { it.id == reportId }
    // Plain remember, so the dialog flag lives only as long as this composition.
    var showReceipt by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Detail Transaksi Digital") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali")
                    }
                }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // Order matters: a found row shows even while isHistoryLoaded is false, and only a
            // missing row depends on the flag, e.g. an empty list shows the spinner until loading
            // ends, then the not-found text.
            when {
                transaction != null -> ReportDetailContent(transaction, onShowReceipt = { showReceipt = true })
                !uiState.isHistoryLoaded -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                else -> Text(
                    text = "Transaksi tidak ditemukan",
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    // The dialog also needs the row; if the row leaves the list, the dialog is not drawn, while
    // showReceipt keeps its value.
    if (showReceipt && transaction != null) {
        // An empty onPrintComplete leaves this screen unchanged after printing.
        TransactionReceiptDialog(
            onDismiss = { showReceipt = false },
            onPrintComplete = {},
            transaction = transaction,
            factory = viewModelFactory
        )
    }
}

@Composable
private fun ReportDetailContent(transaction: PhoneHistoryEntity, onShowReceipt: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                ReportDetailRow("No. Transaksi", "#${transaction.id}")
                // createdAt is shown as stored, with "-" when null.
                ReportDetailRow("Tanggal", transaction.createdAt ?: "-")
                ReportDetailRow("Kategori", transaction.category)
                // Blank text is treated like null and shown as "-".
                ReportDetailRow("Provider", transaction.provider?.takeIf { it.isNotBlank() } ?: "-")
                ReportDetailRow("Nomor Tujuan", transaction.phoneNumber?.takeIf { it.isNotBlank() } ?: "-")
                // Unlike the other text rows, the customer row is left out entirely when empty.
                transaction.customerName?.takeIf { it.isNotBlank() }?.let { ReportDetailRow("Pelanggan", it) }
                ReportDetailRow("Catatan", transaction.notes?.takeIf { it.isNotBlank() } ?: "-")
                HorizontalDivider()
                ReportDetailRow("Nominal", CurrencyFormatter.format(transaction.amount))
                ReportDetailRow("Harga Modal", CurrencyFormatter.format(transaction.costPrice))
                ReportDetailRow("Harga Jual", CurrencyFormatter.format(transaction.sellingPrice))
                // Profit comes from the entity, not from sellingPrice minus costPrice here.
                ReportDetailRow("Keuntungan", CurrencyFormatter.format(transaction.profit), bold = true)
                HorizontalDivider()
                ReportDetailRow("Dibayar", CurrencyFormatter.format(transaction.paid))
                // Change is derived here: paid 50000 and sellingPrice 27000 give 23000; a payment
                // below the price gives a negative value, passed to the formatter as is.
                ReportDetailRow("Kembalian", CurrencyFormatter.format(transaction.paid - transaction.sellingPrice))
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Button(onClick = onShowReceipt, modifier = Modifier.fillMaxWidth()) {
            Text("Lihat Struk")
        }
    }
}

/**
 * Label on the left, value pushed to the right edge; only the profit row sets bold.
 */
@Composable
private fun ReportDetailRow(label: String, value: String, bold: Boolean = false) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(
            value,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.End
        )
    }
}
