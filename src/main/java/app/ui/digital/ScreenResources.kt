/*
 * Keeps the fixed texts and icons of the products screen as composable functions on one object, so
 * each call draws the same Text or Icon. The icon functions give content descriptions that screen
 * readers announce. The title, label and dialog functions emit plain Text.
 */
package app.ui.digital

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Texts and icons of the products screen.
 */
object ScreenResources {
    @Composable
    fun title() {
        Text("Produk")
    }

    @Composable
    fun historyIcon() {
        // Icon-only buttons rely on this contentDescription for their accessible name.
        Icon(Icons.Default.History, contentDescription = "Riwayat Stok")
    }

    @Composable
    fun addIcon() {
        Icon(Icons.Default.Add, contentDescription = "Tambah Produk")
    }

    @Composable
    fun searchLabel() {
        Text("Cari Produk")
    }

    @Composable
    fun searchPlaceholder() {
        Text("Nama atau kode produk")
    }

    @Composable
    fun deleteDialogTitle() {
        Text("Hapus Produk")
    }

    @Composable
    fun editIcon() {
        Icon(Icons.Default.Edit, contentDescription = "Edit")
    }

    @Composable
    fun deleteIcon() {
        Icon(Icons.Default.Delete, contentDescription = "Hapus")
    }

    @Composable
    fun confirmLabel() {
        Text("Hapus")
    }

    @Composable
    fun cancelLabel() {
        Text("Batal")
    }
}
