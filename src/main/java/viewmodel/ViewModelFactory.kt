/*
 * Maps a requested view model class to a new instance wired to repositories over DAOs of the given
 * AppDatabase. Each create call builds fresh repositories, so view models share the database but
 * never a repository object. A class outside the listed cases throws IllegalArgumentException.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.repository.DigitalCategoryRepository
import app.data.repository.DigitalProductRepository
import app.data.repository.ExpenseRepository
import app.data.repository.PaymentMethodRepository
import app.data.repository.PhoneHistoryRepository
import app.data.repository.ProductRepository
import app.data.repository.PurchaseRepository
import app.data.repository.SaleRepository
import app.data.repository.ShopProfileRepository
import app.data.repository.StockHistoryRepository
import app.data.repository.SupplierPurchaseRepository
import app.ui3.CartViewModel
import app.ui3.DigitalManagementViewModel
import app.ui3.ExpenseViewModel
import app.ui3.ProductViewModel
import app.ui3.PurchaseViewModel
import app.ui3.SalesHistoryViewModel
import app.ui3.SettingsViewModel
import app.ui3.SplashViewModel
import app.ui3.StockHistoryViewModel
import com.renratix.aminmartkasir.data.local.AppDatabase

/**
 * Builds every view model of the app from repositories over [database]'s DAOs.
 */
class ViewModelFactory(private val database: AppDatabase) : ViewModelProvider.Factory {

    /**
     * The cast to T holds because each branch builds exactly the class it matched. Matching uses
     * Class equality, so a subclass or supertype of a listed view model falls through to the
     * exception.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = with(database) {
        // These four repositories are built on every call, even when the chosen branch ignores
        // them. CartViewModel and SettingsViewModel both take the same paymentMethodRepository.
        val productRepository = ProductRepository(productDao())
        val saleRepository = SaleRepository(saleDao(), saleItemDao())
        val paymentMethodRepository = PaymentMethodRepository(paymentMethodDao())
        val shopProfileRepository = ShopProfileRepository(shopProfileDao())
        when (modelClass) {
            // ProductViewModel and StockHistoryViewModel each get their own StockHistoryRepository
            // over the stock-history DAO.
            ProductViewModel::class.java ->
                ProductViewModel(productRepository, StockHistoryRepository(stockHistoryDao()))
            CartViewModel::class.java ->
                CartViewModel(productRepository, saleRepository, paymentMethodRepository)
            SalesHistoryViewModel::class.java -> SalesHistoryViewModel(saleRepository)
            StockHistoryViewModel::class.java ->
                StockHistoryViewModel(StockHistoryRepository(stockHistoryDao()))
            DigitalManagementViewModel::class.java -> DigitalManagementViewModel(
                DigitalProductRepository(digitalProductDao()),
                DigitalCategoryRepository(digitalCategoryDao()),
                PhoneHistoryRepository(phoneHistoryDao())
            )
            ExpenseViewModel::class.java -> ExpenseViewModel(ExpenseRepository(expenseDao()))
            // PurchaseRepository also takes the product DAO. Both repositories read the same
            // purchase and purchase item DAOs.
            PurchaseViewModel::class.java -> PurchaseViewModel(
                PurchaseRepository(purchaseDao(), purchaseItemDao(), productDao()),
                SupplierPurchaseRepository(supplierDao(), purchaseDao(), purchaseItemDao())
            )
            SettingsViewModel::class.java ->
                SettingsViewModel(shopProfileRepository, paymentMethodRepository)
            SplashViewModel::class.java -> SplashViewModel(shopProfileRepository)
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        } as T
    }
}
