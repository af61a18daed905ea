/*
 * Declares the app's Room database with seventeen entity tables and one abstract DAO accessor for
 * each, and keeps a process-wide copy in the companion object. getInstance opens the database on
 * first use under a lock and caches it. getViewModelFactory fetches that cached copy and passes it
 * to ViewModelFactory, so the activity and the factory share one database object.
 */
package com.renratix.aminmartkasir.data.local

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.renratix.aminmartkasir.data.local.dao.CustomerDao
import com.renratix.aminmartkasir.data.local.dao.CustomerPointsHistoryDao
import com.renratix.aminmartkasir.data.local.dao.DigitalCategoryDao
import com.renratix.aminmartkasir.data.local.dao.DigitalProductDao
import com.renratix.aminmartkasir.data.local.dao.ExpenseDao
import com.renratix.aminmartkasir.data.local.dao.PayableDao
import com.renratix.aminmartkasir.data.local.dao.PaymentMethodDao
import com.renratix.aminmartkasir.data.local.dao.PhoneHistoryDao
import com.renratix.aminmartkasir.data.local.dao.ProductDao
import com.renratix.aminmartkasir.data.local.dao.PurchaseDao
import com.renratix.aminmartkasir.data.local.dao.PurchaseItemDao
import com.renratix.aminmartkasir.data.local.dao.ReceivableDao
import com.renratix.aminmartkasir.data.local.dao.SaleDao
import com.renratix.aminmartkasir.data.local.dao.SaleItemDao
import com.renratix.aminmartkasir.data.local.dao.ShopProfileDao
import com.renratix.aminmartkasir.data.local.dao.StockHistoryDao
import com.renratix.aminmartkasir.data.local.dao.SupplierDao
import com.renratix.aminmartkasir.data.local.entity.CustomerEntity
import com.renratix.aminmartkasir.data.local.entity.CustomerPointsHistoryEntity
import com.renratix.aminmartkasir.data.local.entity.DigitalCategoryEntity
import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity
import com.renratix.aminmartkasir.data.local.entity.ExpenseEntity
import com.renratix.aminmartkasir.data.local.entity.PayableEntity
import com.renratix.aminmartkasir.data.local.entity.PaymentMethodEntity
import com.renratix.aminmartkasir.data.local.entity.PhoneHistoryEntity
import com.renratix.aminmartkasir.data.local.entity.ProductEntity
import com.renratix.aminmartkasir.data.local.entity.PurchaseEntity
import com.renratix.aminmartkasir.data.local.entity.PurchaseItemEntity
import com.renratix.aminmartkasir.data.local.entity.ReceivableEntity
import com.renratix.aminmartkasir.data.local.entity.SaleEntity
import com.renratix.aminmartkasir.data.local.entity.SaleItemEntity
import com.renratix.aminmartkasir.data.local.entity.ShopProfileEntity
import com.renratix.aminmartkasir.data.local.entity.StockHistoryEntity
import com.renratix.aminmartkasir.data.local.entity.SupplierEntity
import viewmodel.ViewModelFactory

/**
 * Each listed class becomes a table. Version 8 is compared with the version stored on the device.
 * On a mismatch with no migration, the builder's destructive fallback drops and recreates the
 * tables and loses their rows, so any schema change needs the version raised. With exportSchema =
 * false, Room writes no schema JSON file at build time.
 */
@Database(
    entities = [
        ProductEntity::class,
        SupplierEntity::class,
        PurchaseEntity::class,
        PurchaseItemEntity::class,
        CustomerEntity::class,
        SaleEntity::class,
        SaleItemEntity::class,
        PaymentMethodEntity::class,
        ExpenseEntity::class,
        ReceivableEntity::class,
        PayableEntity::class,
        DigitalProductEntity::class,
        DigitalCategoryEntity::class,
        PhoneHistoryEntity::class,
        StockHistoryEntity::class,
        CustomerPointsHistoryEntity::class,
        ShopProfileEntity::class
    ],
    version = 8,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates the implementations of these abstract accessors, and each returns the DAO for
     * one of the entities above.
     */
    abstract fun productDao(): ProductDao
    abstract fun supplierDao(): SupplierDao
    abstract fun purchaseDao(): PurchaseDao
    abstract fun purchaseItemDao(): PurchaseItemDao
    abstract fun customerDao(): CustomerDao
    abstract fun saleDao(): SaleDao
    abstract fun saleItemDao(): SaleItemDao
    abstract fun paymentMethodDao(): PaymentMethodDao
    abstract fun expenseDao(): ExpenseDao
    abstract fun receivableDao(): ReceivableDao
    abstract fun payableDao(): PayableDao
    abstract fun digitalProductDao(): DigitalProductDao
    abstract fun digitalCategoryDao(): DigitalCategoryDao
    abstract fun phoneHistoryDao(): PhoneHistoryDao
    abstract fun stockHistoryDao(): StockHistoryDao
    abstract fun customerPointsHistoryDao(): CustomerPointsHistoryDao
    abstract fun shopProfileDao(): ShopProfileDao
    
    companion object {
        /**
         * Volatile makes a database stored by one thread visible to other threads that read
         * instance on the lock-free path in getInstance.
         */
        @Volatile
        private var instance: AppDatabase? = null
        /**
         * File name of the SQLite database in the app's databases directory; changing it opens a
         * new, empty database.
         */
        private const val DATABASE_NAME = "kasir_database"

        /**
         * Returns the cached database when it is set. Otherwise it builds one inside
         * synchronized(this) and stores it before returning, so later calls take the first branch
         * without locking.
         */
        fun getInstance(context: Context): AppDatabase {
            return instance ?: synchronized(this) {
                // The application context is passed so the database holds no reference to an
                // activity that may be destroyed.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    DATABASE_NAME
                )
                    .fallbackToDestructiveMigration(true)
                    .build()
                // The local val shadows the property, so the companion field is assigned through
                // the class name.
                AppDatabase.instance = instance
                instance
            }
        }

        /**
         * Each call creates a new ViewModelFactory around the database returned by getInstance,
         * reusing the cached database when one exists.
         */
        fun getViewModelFactory(context: Context): ViewModelProvider.Factory {
            val database = getInstance(context)
            return ViewModelFactory(database)
        }
    }
}
