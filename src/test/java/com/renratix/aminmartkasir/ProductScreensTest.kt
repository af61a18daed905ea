/*
 * Tests the start menu, product list and form, the low-stock screen and the stock history on the
 * AppUiTest base, each from a fresh database. Products and history rows are seeded through the
 * DAOs with fixed prices, and the screens are reached from the start menu's buttons or from the
 * drawer. Helpers wait for text to vanish and pick buttons by role, so a start-menu button is not
 * confused with the drawer entry of the same name. Row counts and stored stock are read back from
 * the database to confirm what the UI saved.
 */
package com.renratix.aminmartkasir

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso.pressBack
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renratix.aminmartkasir.data.local.entity.PhoneHistoryEntity
import com.renratix.aminmartkasir.data.local.entity.ProductEntity
import com.renratix.aminmartkasir.data.local.entity.StockHistoryEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Start menu, product list, product form, low stock and stock history. */
@RunWith(AndroidJUnit4::class)
class ProductScreensTest : AppUiTest() {
    /**
     * Product in which only name and stock vary; prices are fixed and package fields are zero.
     */
    private fun seed(name: String, stock: Int) = runBlocking {
        db.productDao().insert(ProductEntity(name = name, purchasePrice = 500.0, purchasePackagePrice = 0.0, purchasePackageQty = 0,
            sellingPrice = 1000.0, packagePrice = 0.0, packageQty = 0, discount = 0.0, stock = stock))
    }

    /**
     * Waits up to 15 s until no node shows text, the opposite of waitForText.
     */
    private fun waitForNo(text: String) = compose.waitUntil(15000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    private fun button(label: String) =
        compose.onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))

    @Test
    fun startMenuShowsTheLastDigitalSaleAndOpensFourScreens() {
        // No drawer step: the app starts on the start menu, which is expected to show the number
        // of the last digital sale.
        runBlocking { db.phoneHistoryDao().insert(PhoneHistoryEntity(category = "Pulsa", phoneNumber = "081299887766", amount = 10000.0,
            costPrice = 10500.0, sellingPrice = 12000.0, profit = 1500.0, paid = 12000.0)) }
        waitForText("081299887766")
        button("Produk").performClick()
        waitForText("Cari Produk")
        // Each button opens its screen, and Back returns to the start menu for the next one.
        pressBack()
        button("Kasir").performClick()
        waitForText("Keranjang masih kosong")
        pressBack()
        button("Stok Menipis").performClick()
        waitForText("Tidak ada produk dengan stok menipis")
        pressBack()
        button("Transaksi Digital").performClick()
        // The digital transaction screen is recognised by its history action.
        compose.onNodeWithContentDescription("Riwayat Transaksi").assertExists()
    }

    @Test
    fun productsAreSearchedDeletedAfterConfirmingAndLeadToStockHistory() {
        seed("Kopi Susu", 20)
        seed("Teh Manis", 5)
        openFromDrawer("Produk")
        waitForText("Teh Manis")
        compose.onNode(hasSetTextAction()).performTextInput("Kopi")
        // The search hides Teh Manis, leaving Kopi Susu with the only Hapus button.
        waitForNo("Teh Manis")
        compose.onNodeWithContentDescription("Hapus").performClick()
        // Cancelling the confirmation keeps the product.
        compose.onNodeWithText("Batal").performClick()
        compose.onNodeWithText("Kopi Susu").assertExists()
        compose.onNodeWithContentDescription("Hapus").performClick()
        compose.onNodeWithText("Hapus").performClick()
        waitForNo("Kopi Susu")
        // Teh Manis was only filtered out of view, so one row remains.
        assertEquals(1, db.count("products"))
        compose.onNodeWithContentDescription("Riwayat Stok").performClick()
        waitForText("Belum ada riwayat stok")
    }

    @Test
    fun productFormRefusesAnEmptyNameThenAddsAndEditsStock() {
        openFromDrawer("Produk")
        compose.onNodeWithContentDescription("Tambah Produk").performClick()
        compose.onNodeWithText("Simpan").performClick()
        waitForText("Nama produk wajib diisi")
        // The empty name is refused before anything is stored.
        assertEquals(0, db.count("products"))
        compose.onNodeWithText("Nama Produk").performTextInput("Gula Pasir")
        compose.onNodeWithText("Harga Jual").performTextInput("15000")
        compose.onNodeWithText("Stok").performScrollTo().performTextInput("12")
        compose.onNodeWithText("Simpan").performClick()
        waitForText("Cari Produk")
        waitForText("Gula Pasir")
        compose.onNodeWithContentDescription("Edit").performClick()
        val stockField = hasText("Stok") and hasSetTextAction()
        // The edit form loads asynchronously, so wait until the stock field holds the stored 12
        // before clearing it.
        compose.waitUntil(15000) { compose.onAllNodes(stockField and hasText("12")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(stockField).performScrollTo().performTextClearance()
        compose.onNode(stockField).performTextInput("7")
        compose.onNodeWithText("Simpan").performClick()
        waitForText("Cari Produk")
        // Two stock history rows are expected: one from creating the product, one from changing
        // its stock.
        waitFor { db.count("stock_history") == 2 }
        // single also asserts that exactly one product came back.
        assertEquals(7, runBlocking { db.productDao().getProducts(1, 0) }.single().stock)
    }

    @Test
    fun lowStockListsOnlyProductsUnderTen() {
        seed("Teh Manis", 9)
        // Stock 9 is listed and stock 10 is not, so the limit is strictly under ten.
        seed("Kopi Susu", 10)
        openFromDrawer("Stok Menipis")
        waitForText("Teh Manis")
        compose.onNodeWithText("Stok: 9").assertExists()
        waitForNo("Kopi Susu")
    }

    @Test
    fun stockHistoryShowsRowsNewestFirst() {
        runBlocking {
            // The newer row is stored first, so only the date can put it on top.
            db.stockHistoryDao().insert(StockHistoryEntity(productId = 2, productName = "Minyak", changeQty = -2, stockBefore = 8,
                stockAfter = 6, reason = "Pengurangan stok manual", createdAt = "2024-02-01 08:00:00"))
            db.stockHistoryDao().insert(StockHistoryEntity(productId = 1, productName = "Beras", changeQty = 5, stockBefore = 0,
                stockAfter = 5, reason = "Tambah produk baru", createdAt = "2024-01-01 08:00:00"))
        }
        openFromDrawer("Riwayat Stok")
        waitForText("Beras")
        compose.onNodeWithText("Stok: 8 -> 6").assertExists()
        // A positive change is shown with a plus sign.
        compose.onNodeWithText("Perubahan: +5").assertExists()
        // Compares vertical positions: a smaller y is higher on the screen.
        val top = { text: String -> compose.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y }
        assertTrue(top("Minyak") < top("Beras"))
    }
}
