/*
 * Covers the digital sale flow, the digital history list and the single-transaction detail screen
 * on the AppUiTest base, which gives each test a fresh database. Tests seed categories, products
 * or history rows directly through the DAOs inside runBlocking, then open a screen from the drawer
 * and drive it with taps and text input. Waits on displayed text come before assertions, since
 * screens load from the database asynchronously. The sale test finally reads the stored row back
 * to check the computed figures.
 */
package com.renratix.aminmartkasir

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renratix.aminmartkasir.data.local.entity.DigitalCategoryEntity
import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity
import com.renratix.aminmartkasir.data.local.entity.PhoneHistoryEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Selling a digital product, the digital history and one digital transaction. */
@RunWith(AndroidJUnit4::class)
// A tall screen keeps whole lists in view; wider than 320dp, a text field in a dialog never idles here.
@Config(qualifiers = "w320dp-h1000dp")
class DigitalTransactionScreensTest : AppUiTest() {
    /**
     * Stores one Pulsa row with cost 10500, so profit is price minus 10500 (11500 gives 1000), and
     * returns what insert returns, used below as the row id.
     */
    private fun history(number: String, price: Double, paid: Double) = runBlocking {
        db.phoneHistoryDao().insert(PhoneHistoryEntity(category = "Pulsa", phoneNumber = number, provider = "XL",
            amount = 10000.0, costPrice = 10500.0, sellingPrice = price, profit = price - 10500.0, paid = paid,
            createdAt = "2024-07-01 10:00:00"))
    }

    /**
     * Restricts the match to tabs, so a tab is not confused with a card or field showing the same
     * text.
     */
    private fun tab(text: String) = compose.onNode(hasText(text) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    @Test
    fun digitalSaleGoesThroughPaymentSuccessAndReceipt() {
        runBlocking {
            listOf("Pulsa", "Data").forEach { db.digitalCategoryDao().insert(DigitalCategoryEntity(name = it)) }
            db.digitalProductDao().insert(DigitalProductEntity(category = "Pulsa", provider = "Telkomsel", name = "Tsel 10rb", nominal = 10000.0, costPrice = 10500.0, sellingPrice = 11500.0))
            db.digitalProductDao().insert(DigitalProductEntity(category = "Pulsa", provider = "XL", name = "XL 10rb", nominal = 10000.0, costPrice = 10200.0, sellingPrice = 11000.0))
        }
        openFromDrawer("Transaksi Digital")
        // The screen is expected to open on Data, which has no products.
        waitForText("Tidak ada produk di Data")
        tab("Pulsa").performClick()
        waitForText("Tsel 10rb")
        // Selecting the XL provider tab hides the Telkomsel product.
        tab("XL").performClick()
        waitFor { compose.onAllNodesWithText("Tsel 10rb").fetchSemanticsNodes().isEmpty() }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("081234567890")
        compose.onNodeWithText("XL 10rb").performClick()
        // 5000 is below the 11000 price, so buying must stay disabled.
        compose.onNodeWithText("Jumlah Bayar").performTextReplacement("5000")
        compose.onNodeWithText("Beli").assertIsNotEnabled()
        compose.onNodeWithText("Jumlah Bayar").performTextReplacement("20000")
        // Change is 20000 paid minus 11000 price.
        compose.onNodeWithText("Rp 9.000").assertIsDisplayed()
        compose.onNodeWithText("Beli").performClick()
        waitForText("Transaksi XL 10rb berhasil. Kembalian: Rp 9.000")
        compose.onNodeWithText("Lihat Struk").performClick()
        waitForText("Struk Transaksi")
        compose.onNodeWithText("Rp 20.000").assertIsDisplayed()
        compose.onNodeWithText("Selesai").performClick()
        val row = runBlocking { db.phoneHistoryDao().getPhoneHistoryById(1)!! }
        // With a fresh database the sale is row 1; profit is 11000 selling minus 10200 cost.
        assertEquals(listOf(11000.0, 20000.0, 800.0), listOf(row.sellingPrice, row.paid, row.profit))
        compose.onNodeWithContentDescription("Riwayat Transaksi").performClick()
        waitForText("1 transaksi")
    }

    @Test
    fun digitalHistoryListsNewestFirstAndOpensTheRow() {
        history("0811", 11500.0, 12000.0)
        history("0822", 11000.0, 11000.0)
        openFromDrawer("Riwayat Transaksi Digital")
        // Both rows share one createdAt, so only insertion order separates them; the later one,
        // 0822, is expected on top.
        waitForText("2 transaksi")
        val top = { text: String -> compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(top("0822") < top("0811"))
        compose.onNodeWithText("0811").performClick()
        waitForText("Detail Transaksi Digital")
        // 0811 was inserted first, so it is transaction 1.
        compose.onNodeWithText("#1").assertIsDisplayed()
    }

    @Test
    fun reportShowsTheTransactionAndItsReceiptAndAnUnknownIdSaysSo() {
        val id = history("0833", 11500.0, 15000.0)
        openFromDrawer("Riwayat Transaksi Digital")
        waitForText("0833")
        compose.onNodeWithText("0833").performClick()
        waitForText("Nomor Tujuan")
        // Selling price, profit 11500 - 10500, paid, and change 15000 - 11500.
        listOf("Rp 11.500", "Rp 1.000", "Rp 15.000", "Rp 3.500").forEach { compose.onNodeWithText(it).assertIsDisplayed() }
        compose.onNodeWithText("Lihat Struk").performClick()
        waitForText("Struk Transaksi")
        compose.onNodeWithText("Selesai").performClick()
        // Deleting the row while the detail is shown must switch it to the not-found message.
        runBlocking { db.phoneHistoryDao().deleteById(id) }
        waitForText("Transaksi tidak ditemukan")
    }
}
