/*
 * Drives the cashier and sales history screens through the UI set up by AppUiTest. Each test seeds
 * rows straight into db with the two helpers, opens a screen from the drawer, and waits for text
 * that loads asynchronously before clicking. It then checks both what is shown and what was
 * stored.
 */
package com.renratix.aminmartkasir

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renratix.aminmartkasir.data.local.entity.PaymentMethodEntity
import com.renratix.aminmartkasir.data.local.entity.ProductEntity
import com.renratix.aminmartkasir.data.local.entity.SaleEntity
import com.renratix.aminmartkasir.data.local.entity.SaleItemEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The cashier, the sales history and one sale. */
@RunWith(AndroidJUnit4::class)
// A tall screen keeps whole lists in view; wider than 320dp, a text field in a dialog never idles here.
@Config(qualifiers = "w320dp-h1000dp")
class CashierScreensTest : AppUiTest() {
    /**
     * Stores a product whose purchase price is half its price, with no package pricing and no
     * discount. It returns what the DAO insert returns, which is used below as the product id.
     */
    private fun product(name: String, price: Double, stock: Int) = runBlocking {
        db.productDao().insert(ProductEntity(name = name, purchasePrice = price / 2, purchasePackagePrice = 0.0,
            purchasePackageQty = 0, sellingPrice = price, packagePrice = 0.0, packageQty = 0, discount = 0.0, stock = stock))
    }

    /**
     * Stores a sale with change set to paid minus total (20000 paid on 12000 gives 8000). It
     * returns the insert result, which is used as the sale id.
     */
    private fun sale(total: Double, paid: Double, createdAt: String) = runBlocking {
        db.saleDao().insert(SaleEntity(total = total, paid = paid, change = paid - total, pointsEarned = 0,
            pointsRedeemed = 0, createdAt = createdAt))
    }

    @Test
    fun cashierSellsTheCartAndRefusesAShortPayment() {
        val kopi = product("Kopi", 5000.0, 20)
        product("Teh", 3000.0, 10)
        val tunai = runBlocking { db.paymentMethodDao().insert(PaymentMethodEntity(name = "Tunai")) }
        openFromDrawer("Kasir")
        waitForText("Teh")
        // Tapping a product adds it to the cart. Teh is then removed with the delete button inside
        // its own row, which leaves only Kopi.
        compose.onNodeWithText("Kopi").performClick()
        compose.onNodeWithText("Teh").performClick()
        compose.onNode(hasContentDescription("Hapus") and hasParent(hasText("Teh"))).performClick()
        // Plus then minus leaves Kopi at one, shown as "1 x Rp 5.000".
        compose.onNodeWithContentDescription("Tambah").performClick()
        compose.onNodeWithContentDescription("Kurangi").performClick()
        // Tapping that line opens a quantity dialog. Saving 3 gives 3 × 5000 = 15000.
        compose.onNodeWithText("1 x Rp 5.000", useUnmergedTree = true).performClick()
        compose.onNodeWithText("Jumlah").performTextReplacement("3")
        compose.onNodeWithText("Simpan").performClick()
        compose.onNodeWithText("Total: Rp 15.000").assertIsDisplayed()
        waitForText("Tunai")
        compose.onNodeWithText("Tunai").performClick()
        compose.onNodeWithText("Jumlah Bayar").performTextInput("10000")
        // A payment of 10000 against 15000 is refused. A payment of 20000 then gives 5000 change.
        compose.onNodeWithText("Bayar").performClick()
        compose.onNodeWithText("Pembayaran kurang").assertIsDisplayed()
        compose.onNodeWithText("Jumlah Bayar").performTextReplacement("20000")
        compose.onNodeWithText("Bayar").performClick()
        waitForText("Kembalian: Rp 5.000")
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("Keranjang masih kosong").assertIsDisplayed()
        // The new sale is read back as id 1. Kopi stock falls from 20 to 17, and there is only one
        // sale item because Teh left the cart.
        val stored = runBlocking { db.saleDao().getSaleById(1)!! }
        assertEquals(listOf(tunai, 15000.0, 5000.0), listOf(stored.paymentMethodId, stored.total, stored.change))
        assertEquals(17, runBlocking { db.productDao().getProductById(kopi)!!.stock })
        assertEquals(1, db.count("sales_items"))
        compose.onNodeWithContentDescription("Tambah Produk").performClick()
        screen("Tambah Produk").assertIsDisplayed()
        compose.onNodeWithContentDescription("Kembali").performClick()
        compose.onNodeWithContentDescription("Riwayat Penjualan").performClick()
        waitForText("Jumlah Transaksi: 1")
    }

    @Test
    fun salesHistoryListsNewestFirstWithCountAndTotal() {
        // The two sales are a day apart. Ids follow insertion order, so the later sale is
        // Transaksi #2.
        sale(10000.0, 10000.0, "2024-05-01 09:00:00")
        sale(25000.0, 30000.0, "2024-05-02 10:00:00")
        openFromDrawer("Riwayat Penjualan")
        waitForText("Transaksi #2")
        // The count and the total come from their own queries, so each is waited for.
        waitForText("Jumlah Transaksi: 2")
        waitForText("Total Penjualan: Rp 35.000")
        // Compares each row's top edge in root coordinates to show that the newer sale is listed
        // above the older one.
        val top = { text: String -> compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(top("Transaksi #2") < top("Transaksi #1"))
        compose.onNodeWithText("Transaksi #2").performClick()
        waitForText("Detail Penjualan")
        compose.onNodeWithText("Tanggal: 2024-05-02 10:00:00").assertIsDisplayed()
    }

    @Test
    fun saleDetailShowsTheSaleAndItsItems() {
        val gula = product("Gula", 6000.0, 5)
        // One item of 2 × 6000 = 12000 matches the sale total, and paying 20000 leaves 8000
        // change.
        val saleId = sale(12000.0, 20000.0, "2024-06-01 08:30:00")
        runBlocking { db.saleItemDao().insert(SaleItemEntity(saleId = saleId, productId = gula, qty = 2, price = 6000.0, subtotal = 12000.0)) }
        openFromDrawer("Riwayat Penjualan")
        waitForText("Transaksi #1")
        compose.onNodeWithText("Transaksi #1").performClick()
        waitForText("Gula")
        listOf("Tanggal: 2024-06-01 08:30:00", "Total: Rp 12.000", "Dibayar: Rp 20.000", "Kembalian: Rp 8.000",
            "2 x Rp 6.000", "Rp 12.000").forEach { waitForText(it); compose.onNodeWithText(it).assertIsDisplayed() }
    }
}
