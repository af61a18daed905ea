/*
 * Exercises the expense, purchase report, dashboard, order history, settings and splash screens,
 * each test starting from the fresh database that AppUiTest provides. Data is either entered
 * through forms or seeded directly through the DAOs. A shared seed of two sales, one digital sale
 * and one expense backs both the dashboard totals and the newest-first order history. Checks read
 * displayed, dot-grouped rupiah amounts and, where a write is asynchronous, wait on row counts
 * taken with raw SQL.
 */
package com.renratix.aminmartkasir

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renratix.aminmartkasir.data.local.entity.ExpenseEntity
import com.renratix.aminmartkasir.data.local.entity.PaymentMethodEntity
import com.renratix.aminmartkasir.data.local.entity.PhoneHistoryEntity
import com.renratix.aminmartkasir.data.local.entity.PurchaseEntity
import com.renratix.aminmartkasir.data.local.entity.SaleEntity
import com.renratix.aminmartkasir.data.local.entity.ShopProfileEntity
import com.renratix.aminmartkasir.data.local.entity.SupplierEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Expenses, purchase report, dashboard, order history, settings and splash. */
@RunWith(AndroidJUnit4::class)
class OfficeScreensTest : AppUiTest() {
    /**
     * Editable node whose text contains label, matching a field by its label or by its current
     * value.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    /**
     * The one node with a scroll-to-index action; onNode fails if more than one matches.
     */
    private fun list() = compose.onNode(hasScrollToIndexAction())

    /** Two sales (Jan 1 and 4), a digital sale (Jan 3, profit 1.500) and an expense (Jan 2). */
    private fun seedSalesDigitalAndExpense() = runBlocking {
        db.saleDao().insert(SaleEntity(total = 10000.0, paid = 10000.0, change = 0.0, pointsEarned = 0, pointsRedeemed = 0, createdAt = "2024-01-01 08:00:00"))
        db.saleDao().insert(SaleEntity(total = 15000.0, paid = 20000.0, change = 5000.0, pointsEarned = 0, pointsRedeemed = 0, createdAt = "2024-01-04 08:00:00"))
        db.phoneHistoryDao().insert(PhoneHistoryEntity(category = "Pulsa", phoneNumber = "0812", provider = "Telkomsel", amount = 10000.0, costPrice = 10500.0, sellingPrice = 12000.0, profit = 1500.0, paid = 12000.0, createdAt = "2024-01-03 08:00:00"))
        db.expenseDao().insert(ExpenseEntity(category = "Listrik", amount = 5000.0, createdAt = "2024-01-02 08:00:00"))
    }

    @Test
    fun expensesAreAddedEditedAndDeletedWithTheirTotal() {
        openFromDrawer("Pengeluaran")
        compose.onNodeWithContentDescription("Tambah Pengeluaran").performClick()
        field("Kategori").performTextInput("Listrik")
        // Non-numeric amount: the form is expected to show an error and store nothing.
        field("Jumlah").performTextInput("lima ribu")
        compose.onNodeWithText("Simpan").performClick()
        compose.onNodeWithText("Jumlah harus berupa angka").assertExists()
        assertEquals(0, db.count("expenses"))
        field("Jumlah").performTextReplacement("50000")
        compose.onNodeWithText("Simpan").performClick()
        waitForText("Listrik")
        // The amount shows twice, on the row and on the total.
        compose.onAllNodesWithText("Rp 50.000").assertCountEquals(2)

        compose.onNodeWithContentDescription("Edit").performClick()
        field("Jumlah").performTextReplacement("75000")
        compose.onNodeWithText("Simpan").performClick()
        // Both the row and the total must update to the edited amount.
        waitFor { compose.onAllNodesWithText("Rp 75.000").fetchSemanticsNodes().size == 2 }

        compose.onNodeWithContentDescription("Hapus").performClick()
        compose.onNodeWithText("Hapus").performClick()
        waitForText("Belum ada pengeluaran")
        // With no expenses left the total is Rp 0.
        compose.onNodeWithText("Rp 0").assertExists()
        assertEquals(0, db.count("expenses"))
    }

    @Test
    fun purchasesReportShowsTheirSumAndTheSupplierCount() {
        runBlocking {
            // insert returns the new id, linked here as supplierId; the UD Sumber purchase carries
            // only the name.
            val maju = db.supplierDao().insert(SupplierEntity(name = "CV Maju"))
            listOf("UD Sumber", "PT Jaya").forEach { db.supplierDao().insert(SupplierEntity(name = it)) }
            db.purchaseDao().insert(PurchaseEntity(supplierId = maju, supplier = "CV Maju", total = 120000.0, createdAt = "2024-05-01 10:00:00"))
            db.purchaseDao().insert(PurchaseEntity(supplier = "UD Sumber", total = 30500.0, createdAt = "2024-05-02 09:00:00"))
        }
        openFromDrawer("Laporan Pembelian")
        waitForText("CV Maju")
        // Sum 120000 + 30500 = 150500; the supplier count is 3, so suppliers without purchases
        // count too.
        listOf("UD Sumber", "Rp 120.000", "Rp 30.500", "2024-05-01 10:00:00", "Rp 150.500", "Jumlah Supplier", "3")
            .forEach { waitForText(it); compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun dashboardShowsSalesExpensesDigitalProfitAndNet() {
        seedSalesDigitalAndExpense()
        openFromDrawer("Dashboard")
        // Sales sum 10000 + 15000.
        waitForText("Rp 25.000")
        // Laba Bersih sits below the first cards, so it is scrolled into composition before the
        // checks.
        list().performScrollToNode(hasText("Laba Bersih"))
        // Sales sum, sales count, expenses, digital profit, and 25.000 + 1.500 - 5.000.
        listOf("2", "Rp 5.000", "Rp 1.500", "Rp 21.500").forEach { waitForText(it); compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun orderHistoryListsSalesDigitalAndExpensesNewestFirst() {
        seedSalesDigitalAndExpense()
        openFromDrawer("Riwayat Transaksi")
        // Expected order by date: Jan 4 sale, Jan 3 digital, Jan 2 expense, Jan 1 sale.
        val titles = listOf("Penjualan #2", "Digital: Pulsa", "Pengeluaran: Listrik", "Penjualan #1")
        titles.forEach { waitForText(it) }
        val tops = titles.map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        // Top edges already in ascending order means the rows appear in the listed order.
        assertEquals(tops.sorted(), tops)
        // Amounts of the same four rows: both sale totals, the digital sale's 12000 and the
        // expense.
        listOf("Rp 15.000", "Rp 12.000", "Rp 5.000", "Rp 10.000").forEach { compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun settingsSaveTheProfileShowItOnReopeningAndDeletePaymentMethods() {
        runBlocking { db.paymentMethodDao().insert(PaymentMethodEntity(name = "QRIS")) }
        openFromDrawer("Pengaturan")
        field("Nama Toko").performTextInput("Toko Amin")
        field("Alamat").performTextInput("Jl. Mawar 1")
        list().performScrollToNode(hasText("Simpan"))
        compose.onNodeWithText("Simpan").performClick()
        // Saving is asynchronous; the single profile row shows it is done.
        waitUntil { db.count("shop_profile") == 1 }

        // Leaving and reopening Pengaturan makes the form load from the stored profile.
        openFromDrawer("Dashboard")
        openFromDrawer("Pengaturan")
        list().performScrollToNode(hasText("Nama Toko"))
        // The saved name reaches the field only after loading, so wait for it.
        waitFor { compose.onAllNodes(hasSetTextAction() and hasText("Toko Amin")).fetchSemanticsNodes().isNotEmpty() }
        field("Jl. Mawar 1").assertExists()
        list().performScrollToNode(hasText("QRIS"))
        // No confirmation step: one tap deletes the method.
        compose.onNodeWithContentDescription("Hapus").performClick()
        waitForText("Belum ada metode pembayaran")
        assertEquals(0, db.count("payment_methods"))
    }

    @Test
    fun splashShowsTheShopNameOrThePlainTitle() {
        // Only text under a node with a scroll-to-index action counts, so the same words elsewhere
        // on screen do not.
        val splashText = { text: String -> compose.onNode(hasText(text) and hasAnyAncestor(hasScrollToIndexAction())) }
        openFromDrawer("Layar Pembuka")
        splashText("Kasir").assertIsDisplayed()
        // The profile is inserted while the splash is open; the splash must switch from the plain
        // title to the shop name.
        runBlocking { db.shopProfileDao().insert(ShopProfileEntity(name = "Toko Amin", poinEnabled = 0)) }
        waitForText("Toko Amin")
        splashText("Toko Amin").assertIsDisplayed()
        splashText("Kasir").assertDoesNotExist()
    }
}
