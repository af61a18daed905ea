/*
 * Tests the database and view model rules without a UI. Each test starts from a reset AppDatabase,
 * gets view models through its factory, calls their methods, and then checks rows through the DAOs
 * or the view models' state. Writes finish asynchronously, so the tests poll with waitUntil before
 * reading.
 */
package com.renratix.aminmartkasir

import androidx.lifecycle.ViewModel
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.repository.ExpenseRepository
import app.ui3.CartViewModel
import app.ui3.DigitalManagementViewModel
import app.ui3.ExpenseViewModel
import app.ui3.ProductViewModel
import app.ui3.SettingsViewModel
import com.renratix.aminmartkasir.data.local.AppDatabase
import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity
import com.renratix.aminmartkasir.data.local.entity.ProductEntity
import com.renratix.aminmartkasir.data.local.entity.ShopProfileEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/**
 * The rules the screens rest on, through the database as MainActivity opens it and the view models
 * that its factory builds.
 */
@RunWith(AndroidJUnit4::class)
class DataLayerTest {
    private lateinit var db: AppDatabase
    /**
     * Collects every view model made through viewModel() so that tearDown can clear them.
     */
    private val viewModels = ViewModels()

    @Before
    fun setUp() {
        // The reset runs before getInstance, so each test opens an empty database, as the products
        // count in the schema test confirms.
        resetDatabase()
        db = AppDatabase.getInstance(appContext())
    }

    @After
    fun tearDown() {
        // View models are cleared before the database under them is reset.
        viewModels.clear()
        resetDatabase()
    }

    /**
     * The reified T lets the factory be asked for T's class. The new view model is registered with
     * viewModels, and what add gives back is returned.
     */
    private inline fun <reified T : ViewModel> viewModel(): T =
        viewModels.add(AppDatabase.getViewModelFactory(appContext()).create(T::class.java))

    /**
     * Builds a product without storing it. Its purchase price is half its selling price, with no
     * package pricing or discount. code is set only where a test searches by it.
     */
    private fun product(name: String, stock: Int, price: Double = 1000.0, code: String? = null) = ProductEntity(
        code = code, name = name, purchasePrice = price / 2, purchasePackagePrice = 0.0, purchasePackageQty = 0,
        sellingPrice = price, packagePrice = 0.0, packageQty = 0, discount = 0.0, stock = stock
    )

    /**
     * Stores the product and returns a copy carrying the generated id, which addToCart and the
     * stock lookups rely on.
     */
    private fun insert(product: ProductEntity) = runBlocking { product.copy(id = db.productDao().insert(product)) }

    @Test
    fun shippedSchemaOpensAndValidates() {
        // Lists user tables, leaving out SQLite's own tables, android_metadata and Room's
        // bookkeeping table.
        val tables = db.openHelper.readableDatabase
            .query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%' AND name NOT IN ('android_metadata', 'room_master_table')")
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() }
        // Seventeen equals the number of entity classes declared in the entity package.
        assertEquals(17, tables.size)
        assertEquals(0, db.count("products"))
    }

    @Test
    fun stockChangesWriteHistoryRows() {
        // Adding Sabun with stock 5 writes one opening row: change 5, before 0, after 5.
        val viewModel = viewModel<ProductViewModel>()
        viewModel.addProduct(product("Sabun", 5))
        waitUntil { db.count("stock_history") == 1 }
        val stored = runBlocking { db.productDao().getAllProducts().first().single() }
        val opening = runBlocking { db.stockHistoryDao().getAllStockHistory().first().single() }
        assertEquals(listOf(stored.id, 5L, 0L, 5L), listOf(opening.productId, opening.changeQty.toLong(), opening.stockBefore.toLong(), opening.stockAfter.toLong()))
        assertEquals("Tambah produk baru", opening.reason)

        // Lowering the stock from 5 to 2 writes a row with change -3, before 5 and after 2.
        viewModel.updateStock(stored.copy(stock = 2))
        waitUntil { db.count("stock_history") == 2 }
        val change = runBlocking { db.stockHistoryDao().getAllStockHistory().first() }.maxBy { it.id }
        assertEquals(listOf(-3, 5, 2), listOf(change.changeQty, change.stockBefore, change.stockAfter))
        assertEquals("Pengurangan stok manual", change.reason)

        // An update that only renames leaves the stock at 2, so no third row appears. Waiting on
        // the new name shows that the update ran before the count is read.
        viewModel.updateStock(stored.copy(stock = 2, name = "Sabun Cair"))
        waitUntil { runBlocking { db.productDao().getProductById(stored.id)?.name } == "Sabun Cair" }
        assertEquals(2, db.count("stock_history"))

        // A product added with no stock writes no opening row.
        viewModel.addProduct(product("Sikat", 0))
        // Waiting for two products shows that Sikat was stored, so the unchanged history count
        // means zero stock writes no row.
        waitUntil { db.count("products") == 2 }
        assertEquals(2, db.count("stock_history"))
    }

    @Test
    fun lowStockAndSearch() {
        insert(product("Beras", 20, code = "B01"))
        insert(product("Gula", 3))
        insert(product("Garam", 10))
        val viewModel = viewModel<ProductViewModel>()
        // Of the stocks 20, 3 and 10, only Gula's 3 counts as low.
        waitUntil { viewModel.uiState.value.products.size == 3 }
        waitUntil { viewModel.uiState.value.lowStockProducts.isNotEmpty() }
        assertEquals(listOf("Gula"), viewModel.uiState.value.lowStockProducts.map { it.name })

        // "ra" matches Beras and Garam by name but not Gula. "B01" matches Beras through its code
        // alone.
        viewModel.setSearchQuery("ra")
        waitUntil { viewModel.uiState.value.products.map { it.name } == listOf("Beras", "Garam") }
        viewModel.setSearchQuery("B01")
        waitUntil { viewModel.uiState.value.products.map { it.name } == listOf("Beras") }
        // A product added during a search reloads the lists, but the full list must not replace the results.
        for (name in listOf("Kecap", "Cuka", "Saus")) {
            viewModel.addProduct(product(name, 2))
            waitUntil { viewModel.uiState.value.lowStockProducts.any { it.name == name } }
            // Fifty rounds of idling the main looper with 10 ms sleeps give a reload about half a
            // second to overwrite the results. The results must stay Beras throughout.
            repeat(50) {
                ShadowLooper.idleMainLooper()
                assertEquals(listOf("Beras"), viewModel.uiState.value.products.map { it.name })
                Thread.sleep(10)
            }
        }
        // Clearing the query shows all six products: the three seeded and the three added.
        viewModel.setSearchQuery("")
        waitUntil { viewModel.uiState.value.products.size == 6 }
    }

    @Test
    fun checkoutStoresSaleAndLowersStock() {
        val soap = insert(product("Sabun", 10, price = 5000.0))
        val salt = insert(product("Garam", 4, price = 3000.0))
        val cart = viewModel<CartViewModel>()

        // An empty cart is refused at once, so the message is read with no wait.
        cart.checkout()
        assertEquals("Keranjang kosong", cart.uiState.value.message)

        // Two Sabun at 5000 and one Garam at 3000 total 13000, so a payment of 10000 is short and
        // stores no sale.
        cart.addToCart(soap)
        cart.addToCart(soap)
        cart.addToCart(salt)
        cart.setPaidAmount("10000")
        cart.checkout()
        assertEquals("Pembayaran kurang", cart.uiState.value.message)
        assertEquals(0, db.count("sales"))

        // A payment of 20000 gives 7000 change, empties the cart, and sets lastSaleId to the
        // stored sale.
        cart.setPaidAmount("20000")
        cart.checkout()
        waitUntil { cart.uiState.value.lastSaleId != null }
        val saleId = cart.uiState.value.lastSaleId!!
        assertEquals(7000.0, cart.uiState.value.change!!, 0.0)
        assertTrue(cart.uiState.value.cartItems.isEmpty())
        val sale = runBlocking { db.saleDao().getSaleById(saleId)!! }
        assertEquals(listOf(13000.0, 20000.0, 7000.0), listOf(sale.total, sale.paid, sale.change))
        val items = runBlocking { db.saleItemDao().getSaleItemsBySaleIdOnce(saleId) }
        // Two adds of Sabun become one item with qty 2, and the item subtotals add up to the 13000
        // total.
        assertEquals(setOf(soap.id to 2, salt.id to 1), items.map { it.productId to it.qty }.toSet())
        assertEquals(13000.0, items.sumOf { it.subtotal }, 0.0)
        // Stock falls by the quantities sold: 10 - 2 = 8 and 4 - 1 = 3.
        val stock = runBlocking { listOf(db.productDao().getProductById(soap.id)!!.stock, db.productDao().getProductById(salt.id)!!.stock) }
        assertEquals(listOf(8, 3), stock)
    }

    @Test
    fun digitalPurchaseStoresHistoryWithProfit() {
        val viewModel = viewModel<DigitalManagementViewModel>()
        val credit = DigitalProductEntity(
            category = "Pulsa", provider = "Telkomsel", name = "Pulsa 10rb",
            nominal = 10000.0, costPrice = 10500.0, sellingPrice = 12000.0
        )
        viewModel.onPhoneNumberChanged("081234567890")
        // 11000 is below the 12000 selling price, so the purchase is refused and nothing is
        // stored.
        viewModel.onPurchaseClicked(credit, 11000.0)
        assertTrue(viewModel.uiState.value.error!!.startsWith("Pembayaran kurang"))
        assertEquals(0, db.count("phone_history"))

        viewModel.clearMessages()
        viewModel.onPurchaseClicked(credit, 15000.0)
        waitUntil { viewModel.uiState.value.successMessage != null }
        assertNull(viewModel.uiState.value.error)
        val row = runBlocking { db.phoneHistoryDao().getAllPhoneHistory().first().single() }
        assertEquals(listOf("Pulsa", "081234567890", "Telkomsel"), listOf(row.category, row.phoneNumber, row.provider))
        // Profit is selling price minus cost, 12000 - 10500 = 1500, while paid keeps the full
        // 15000 handed over.
        assertEquals(listOf(1500.0, 15000.0, 12000.0), listOf(row.profit, row.paid, row.sellingPrice))
        assertEquals(row.id, viewModel.uiState.value.lastProcessedTransaction!!.id)
    }

    @Test
    fun expenseTotal() {
        val viewModel = viewModel<ExpenseViewModel>()
        assertEquals(0.0, runBlocking { ExpenseRepository(db.expenseDao()).getTotalExpenses() }, 0.0)
        viewModel.addExpense("Listrik", 150000.0, null)
        viewModel.addExpense("Air", 25000.0, "bulan ini")
        // 150000 + 25000 = 175000, seen both in the view model's flow and in the repository total.
        waitUntil { viewModel.totalExpenses.value == 175000.0 }
        assertEquals(175000.0, runBlocking { ExpenseRepository(db.expenseDao()).getTotalExpenses() }, 0.0)
    }

    @Test
    fun shopProfileSavedOnceThenUpdated() {
        val viewModel = viewModel<SettingsViewModel>()
        viewModel.saveShopProfile(ShopProfileEntity(name = "Toko Amin", poinEnabled = 1))
        waitUntil { viewModel.shopProfile.value?.name == "Toko Amin" }
        // The second save replaces the first, so the table keeps one row that carries the new
        // address.
        viewModel.saveShopProfile(ShopProfileEntity(name = "Toko Amin Jaya", address = "Jl. Merdeka", poinEnabled = 0))
        waitUntil { viewModel.shopProfile.value?.name == "Toko Amin Jaya" }
        assertEquals(1, db.count("shop_profile"))
        assertEquals("Jl. Merdeka", viewModel.shopProfile.value!!.address)
    }
}
