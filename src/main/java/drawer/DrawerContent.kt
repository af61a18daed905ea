/*
 * Renders the navigation drawer sheet: a title, then one item for each pair in drawerEntries, with
 * the item whose route equals currentRoute marked as selected. A tap hands that route to
 * onNavigate and then calls onCloseDrawer, so the caller owns both the navigation and the drawer's
 * open state.
 */
package drawer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.navigation.Screen

/**
 * One entry per route that takes no argument, labelled by what its screen shows.
 */
private val drawerEntries = listOf(
    Screen.Login to "Menu Utama",
    Screen.Dashboard to "Dashboard",
    Screen.Menu to "Kasir",
    Screen.Products to "Produk",
    Screen.Cart to "Stok Menipis",
    Screen.Home to "Riwayat Stok",
    Screen.Sales to "Riwayat Penjualan",
    Screen.OrderHistory to "Riwayat Transaksi",
    Screen.ReportDetail to "Transaksi Digital",
    Screen.Customer to "Riwayat Transaksi Digital",
    Screen.Supplier to "Kelola Produk Digital",
    Screen.Stock to "Pengeluaran",
    Screen.Reports to "Laporan Pembelian",
    Screen.Expense to "Pengaturan",
    Screen.Splash to "Layar Pembuka"
)

/**
 * Holds no state of its own. currentRoute alone decides the highlight, so a null route or one not
 * in the list highlights no item.
 */
@Composable
fun DrawerContent(
    currentRoute: String?,
    onNavigate: (String) -> Unit,
    onCloseDrawer: () -> Unit
) {
    // The sheet scrolls, so all fifteen entries stay reachable on short screens.
    ModalDrawerSheet(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Text(
            text = "Kasir",
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(16.dp)
        )
        // Items appear in drawerEntries order. Navigation runs before the drawer closes.
        drawerEntries.forEach { (screen, label) ->
            NavigationDrawerItem(
                label = { Text(label) },
                selected = currentRoute == screen.route,
                onClick = {
                    onNavigate(screen.route)
                    onCloseDrawer()
                },
                modifier = Modifier.padding(horizontal = 12.dp)
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
    }
}
