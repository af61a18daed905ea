/*
 * Keeps the texts and icons of the digital transaction screens as composable lambda values on one
 * object. Each value is created when the object is first used, and every caller receives that same
 * instance. There are two shapes: plain lambdas for titles, labels, placeholders and icons, and
 * RowScope lambdas for button contents. The icons carry content descriptions for screen readers.
 * The delete icon is the only one given a colour.
 */
package app.ui.digital

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Texts and icons of DigitalTransactionScreen and DigitalManagementScreen, held once so each dialog
 * and field reuses the same lambda.
 */
object UiLambdas {
    val title: @Composable () -> Unit = { Text("Transaksi Digital") }
    val drawerIcon: @Composable () -> Unit = { Icon(Icons.Default.Menu, contentDescription = "Menu") }
    val historyIcon: @Composable () -> Unit = { Icon(Icons.Default.History, contentDescription = "Riwayat Transaksi") }
    val clearIcon: @Composable () -> Unit = { Icon(Icons.Default.Clear, contentDescription = "Hapus Nomor") }
    val editIcon: @Composable () -> Unit = { Icon(Icons.Default.Edit, contentDescription = "Edit Produk") }
    /**
     * It uses the theme's error colour. The other icons keep the default tint.
     */
    val deleteIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Delete, contentDescription = "Hapus Produk", tint = MaterialTheme.colorScheme.error)
    }

    /**
     * The sample number is only hint text and is not validated anywhere in this object.
     */
    val phonePlaceholder: @Composable () -> Unit = { Text("Contoh: 081234567890") }
    val noteLabel: @Composable () -> Unit = { Text("Catatan") }
    val notePlaceholder: @Composable () -> Unit = { Text("Catatan transaksi (opsional)") }

    val nameLabel: @Composable () -> Unit = { Text("Nama Produk") }
    val categoryLabel: @Composable () -> Unit = { Text("Kategori") }
    val providerLabel: @Composable () -> Unit = { Text("Provider") }
    val nominalLabel: @Composable () -> Unit = { Text("Nominal") }
    val costPriceLabel: @Composable () -> Unit = { Text("Harga Modal") }
    val sellingPriceLabel: @Composable () -> Unit = { Text("Harga Jual") }
    /**
     * The three "Rp" lambdas have the same content but are separate values, one per price field.
     */
    val nominalLeadingIcon: @Composable () -> Unit = { Text("Rp") }
    val costPriceLeadingIcon: @Composable () -> Unit = { Text("Rp") }
    val sellingPriceLeadingIcon: @Composable () -> Unit = { Text("Rp") }
    val paidAmountLabel: @Composable () -> Unit = { Text("Jumlah Bayar") }
    /**
     * Unlike the leading icons, this prefix ends with a space.
     */
    val paidAmountPrefix: @Composable () -> Unit = { Text("Rp ") }

    val purchaseDialogTitle: @Composable () -> Unit = { Text("Konfirmasi Pembelian") }
    val editDialogTitle: @Composable () -> Unit = { Text("Edit Produk Digital") }
    val deleteDialogTitle: @Composable () -> Unit = { Text("Hapus Produk") }
    val errorDialogTitle: @Composable () -> Unit = { Text("Terjadi Kesalahan") }
    val successDialogTitle: @Composable () -> Unit = { Text("Berhasil") }
    val processingDialogTitle: @Composable () -> Unit = { Text("Memproses Transaksi") }
    val processingDialogText: @Composable () -> Unit = { Text("Mohon tunggu...") }
    /**
     * An empty lambda, so any slot it fills draws nothing.
     */
    val processingDialogButton: @Composable () -> Unit = {}

    /**
     * The RowScope receiver matches the content parameter of Material3 buttons, which runs inside
     * a Row. The plain lambdas above would not fit those slots.
     */
    val saveLabel: @Composable RowScope.() -> Unit = { Text("Simpan") }
    val cancelLabel: @Composable RowScope.() -> Unit = { Text("Batal") }
    val purchaseLabel: @Composable RowScope.() -> Unit = { Text("Beli") }
    val cancelPurchaseLabel: @Composable RowScope.() -> Unit = { Text("Batal") }
    val deleteLabel: @Composable RowScope.() -> Unit = { Text("Hapus") }
    val cancelDeleteLabel: @Composable RowScope.() -> Unit = { Text("Batal") }
    val openLabel: @Composable RowScope.() -> Unit = { Text("Lihat Struk") }
    val closeLabel: @Composable RowScope.() -> Unit = { Text("Tutup") }
    val confirmLabel: @Composable RowScope.() -> Unit = { Text("OK") }

    /**
     * Text of the tab that covers every provider.
     */
    val allLabel: @Composable () -> Unit = { Text("Semua") }
    // The provider tabs sit on a transparent row, so they are drawn without a divider line.
    val tabDivider: @Composable () -> Unit = {}
}
