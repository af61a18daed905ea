/*
 * Defines the Room database behind the app. It creates, validates and opens a SQLite schema of
 * seventeen tables, and it hands out seventeen data-access objects. When the database opens, Room
 * asks createOpenDelegate for a delegate. That delegate builds the tables on a new file, checks an
 * existing file table by table against the expected layout, and turns on foreign-key enforcement
 * on every open. Each DAO getter reads a lazy field whose initializer passes this database to a
 * private factory, so a DAO is built on first use and then reused. Both createInvalidationTracker
 * and clearAllTables repeat the same seventeen table names that createAllTables defines.
 */
package com.renratix.aminmartkasir.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.renratix.aminmartkasir.data.local.dao.CustomerDao
import com.renratix.aminmartkasir.data.local.dao.CustomerDao_Impl
import com.renratix.aminmartkasir.data.local.dao.CustomerPointsHistoryDao
import com.renratix.aminmartkasir.data.local.dao.CustomerPointsHistoryDao_Impl
import com.renratix.aminmartkasir.data.local.dao.DigitalCategoryDao
import com.renratix.aminmartkasir.data.local.dao.DigitalCategoryDao_Impl
import com.renratix.aminmartkasir.data.local.dao.DigitalProductDao
import com.renratix.aminmartkasir.data.local.dao.DigitalProductDao_Impl
import com.renratix.aminmartkasir.data.local.dao.ExpenseDao
import com.renratix.aminmartkasir.data.local.dao.ExpenseDao_Impl
import com.renratix.aminmartkasir.data.local.dao.PayableDao
import com.renratix.aminmartkasir.data.local.dao.PayableDao_Impl
import com.renratix.aminmartkasir.data.local.dao.PaymentMethodDao
import com.renratix.aminmartkasir.data.local.dao.PaymentMethodDao_Impl
import com.renratix.aminmartkasir.data.local.dao.PhoneHistoryDao
import com.renratix.aminmartkasir.data.local.dao.PhoneHistoryDao_Impl
import com.renratix.aminmartkasir.data.local.dao.ProductDao
import com.renratix.aminmartkasir.data.local.dao.ProductDao_Impl
import com.renratix.aminmartkasir.data.local.dao.PurchaseDao
import com.renratix.aminmartkasir.data.local.dao.PurchaseDao_Impl
import com.renratix.aminmartkasir.data.local.dao.PurchaseItemDao
import com.renratix.aminmartkasir.data.local.dao.PurchaseItemDao_Impl
import com.renratix.aminmartkasir.data.local.dao.ReceivableDao
import com.renratix.aminmartkasir.data.local.dao.ReceivableDao_Impl
import com.renratix.aminmartkasir.data.local.dao.SaleDao
import com.renratix.aminmartkasir.data.local.dao.SaleDao_Impl
import com.renratix.aminmartkasir.data.local.dao.SaleItemDao
import com.renratix.aminmartkasir.data.local.dao.SaleItemDao_Impl
import com.renratix.aminmartkasir.data.local.dao.ShopProfileDao
import com.renratix.aminmartkasir.data.local.dao.ShopProfileDao_Impl
import com.renratix.aminmartkasir.data.local.dao.StockHistoryDao
import com.renratix.aminmartkasir.data.local.dao.StockHistoryDao_Impl
import com.renratix.aminmartkasir.data.local.dao.SupplierDao
import com.renratix.aminmartkasir.data.local.dao.SupplierDao_Impl
import kotlin.reflect.KClass

/**
 * Fills in AppDatabase's abstract DAO accessors and Room's schema hooks. The only per-instance
 * state is the seventeen lazy DAO holders, so each database object gets its own DAOs, and a second
 * database instance never shares them.
 */
internal class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first call to productDao(). Kotlin's default lazy mode is synchronized, so two
   * threads asking at the same moment still receive one shared ProductDao_Impl. Passing this from
   * inside the lambda works because the lambda only runs after construction has finished.
   */
  private val productDao: Lazy<ProductDao> = lazy {
    createProductDao(this)
  }


  /**
   * Same build-once pattern as productDao. The instance lives exactly as long as this database
   * object.
   */
  private val customerDao: Lazy<CustomerDao> = lazy {
    createCustomerDao(this)
  }


  /**
   * Lazy holder filled by createPaymentMethodDao on the first paymentMethodDao() call.
   */
  private val paymentMethodDao: Lazy<PaymentMethodDao> = lazy {
    createPaymentMethodDao(this)
  }


  /**
   * Lazy holder filled by createShopProfileDao on the first shopProfileDao() call.
   */
  private val shopProfileDao: Lazy<ShopProfileDao> = lazy {
    createShopProfileDao(this)
  }


  /**
   * Lazy holder filled by createSaleDao. The value is read only through saleDao().
   */
  private val saleDao: Lazy<SaleDao> = lazy {
    createSaleDao(this)
  }


  /**
   * Lazy holder filled by createSaleItemDao. It is never built if saleItemDao() is never called.
   */
  private val saleItemDao: Lazy<SaleItemDao> = lazy {
    createSaleItemDao(this)
  }


  /**
   * Lazy holder filled by createSupplierDao on first use.
   */
  private val supplierDao: Lazy<SupplierDao> = lazy {
    createSupplierDao(this)
  }


  /**
   * Lazy holder filled by createPurchaseDao on first use.
   */
  private val purchaseDao: Lazy<PurchaseDao> = lazy {
    createPurchaseDao(this)
  }


  /**
   * Lazy holder filled by createPurchaseItemDao on first use.
   */
  private val purchaseItemDao: Lazy<PurchaseItemDao> = lazy {
    createPurchaseItemDao(this)
  }


  /**
   * Lazy holder filled by createReceivableDao on first use.
   */
  private val receivableDao: Lazy<ReceivableDao> = lazy {
    createReceivableDao(this)
  }


  /**
   * Lazy holder filled by createPayableDao on first use.
   */
  private val payableDao: Lazy<PayableDao> = lazy {
    createPayableDao(this)
  }


  /**
   * Lazy holder filled by createPhoneHistoryDao on first use.
   */
  private val phoneHistoryDao: Lazy<PhoneHistoryDao> = lazy {
    createPhoneHistoryDao(this)
  }


  /**
   * Lazy holder filled by createDigitalProductDao on first use.
   */
  private val digitalProductDao: Lazy<DigitalProductDao> = lazy {
    createDigitalProductDao(this)
  }


  /**
   * Lazy holder filled by createDigitalCategoryDao on first use.
   */
  private val digitalCategoryDao: Lazy<DigitalCategoryDao> = lazy {
    createDigitalCategoryDao(this)
  }


  /**
   * Lazy holder filled by createExpenseDao on first use.
   */
  private val expenseDao: Lazy<ExpenseDao> = lazy {
    createExpenseDao(this)
  }


  /**
   * Lazy holder filled by createCustomerPointsHistoryDao on first use.
   */
  private val customerPointsHistoryDao: Lazy<CustomerPointsHistoryDao> = lazy {
    createCustomerPointsHistoryDao(this)
  }


  /**
   * Last of the seventeen lazy holders, one for each DAO accessor declared further down. Adding a
   * DAO means adding a holder, a getter, a factory and a converter-map entry together.
   */
  private val stockHistoryDao: Lazy<StockHistoryDao> = lazy {
    createStockHistoryDao(this)
  }


  /**
   * Room calls this to get the object that owns table creation, validation and the open and
   * migrate hooks. The 2 is the schema version. The first string is the same identity string that
   * createAllTables stores in room_master_table.
   */
  override fun createOpenDelegate(): RoomOpenDelegate {
    return object : RoomOpenDelegate(2, "809bcfba42d3e3bb8e34d49e013767d2", "67828448dee7743e62e431ceef388854") {
      /**
       * Runs only for a file that has no schema yet. IF NOT EXISTS turns any statement for a table
       * that is already present into a no-op. Each table that holds foreign keys comes after the
       * tables it points at, and its indices are created right after it.
       */
      override fun createAllTables(connection: SQLiteConnection) {
        // AUTOINCREMENT stops SQLite from handing out a deleted row's id again. So ids kept in
        // tables without a foreign key, such as stock_history.productId, never come to mean a
        // newer product. Only code and the two timestamps may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `products` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `name` TEXT NOT NULL, `purchasePrice` REAL NOT NULL, `purchasePackagePrice` REAL NOT NULL, `purchasePackageQty` INTEGER NOT NULL, `sellingPrice` REAL NOT NULL, `packagePrice` REAL NOT NULL, `packageQty` INTEGER NOT NULL, `discount` REAL NOT NULL, `stock` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT)")
        // Deleting a customer cascades to receivables and customer_points_history. It does not
        // touch sales, because sales.customerId is not declared as a foreign key. points is NOT
        // NULL with no SQL default, so every insert must supply it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `customers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT, `address` TEXT, `points` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT)")
        // sales.paymentMethodId holds these ids without a foreign key, so deleting a method leaves
        // the sales that used it unchanged.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `payment_methods` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)")
        // Every column except id and poinEnabled may be null. This class inserts no row here, so
        // the table starts empty on a new file.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `shop_profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `footerNote` TEXT, `cashierName` TEXT, `phoneNumber` TEXT, `address` TEXT, `poinEnabled` INTEGER NOT NULL)")
        // customerId and paymentMethodId are plain nullable integers, so SQLite never checks that
        // they exist. Deleting a sale cascades to its sales_items and receivables, and it sets
        // saleId to null in customer_points_history.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sales` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customerId` INTEGER, `paymentMethodId` INTEGER, `total` REAL NOT NULL, `paid` REAL NOT NULL, `change` REAL NOT NULL, `pointsEarned` INTEGER NOT NULL, `pointsRedeemed` INTEGER NOT NULL, `createdAt` TEXT)")
        // Both foreign keys cascade on delete. Removing a sale removes its lines, and removing a
        // product also removes every line that sold it, while the sales row and its stored total
        // stay. For example, deleting product 7, which was sold in sales 3 and 9, deletes those
        // two lines, but sales 3 and 9 keep their old totals.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sales_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `saleId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `qty` INTEGER NOT NULL, `price` REAL NOT NULL, `subtotal` REAL NOT NULL, FOREIGN KEY(`saleId`) REFERENCES `sales`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`productId`) REFERENCES `products`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // SQLite does not index child key columns by itself. This index lets the cascade from
        // sales find a sale's lines without scanning the table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_sales_items_saleId` ON `sales_items` (`saleId`)")
        // Does the same for cascades coming from products.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_sales_items_productId` ON `sales_items` (`productId`)")
        // Parent of two tables with different delete rules: purchases get supplierId set to null,
        // while payables are deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `suppliers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT, `address` TEXT, `createdAt` TEXT, `updatedAt` TEXT)")
        // ON DELETE SET NULL keeps a purchase when its supplier is deleted. supplierId becomes
        // null, while the separate supplier text column keeps whatever it held.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `purchases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `supplierId` INTEGER, `supplier` TEXT, `total` REAL NOT NULL, `createdAt` TEXT, FOREIGN KEY(`supplierId`) REFERENCES `suppliers`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )")
        // Index on the child key that the SET NULL action from suppliers looks up.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_purchases_supplierId` ON `purchases` (`supplierId`)")
        // Follows the sales_items rules: lines cascade away with their purchase and also with
        // their product, so deleting a product removes its lines from both sales and purchases.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `purchase_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `purchaseId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `qty` INTEGER NOT NULL, `price` REAL NOT NULL, `subtotal` REAL NOT NULL, FOREIGN KEY(`purchaseId`) REFERENCES `purchases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`productId`) REFERENCES `products`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Index used by the cascade from purchases.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_purchase_items_purchaseId` ON `purchase_items` (`purchaseId`)")
        // Index used by the cascade from products, alongside the matching index on sales_items.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_purchase_items_productId` ON `purchase_items` (`productId`)")
        // saleId and customerId are both nullable. SQLite skips the check for a null key, and a
        // non-null key cascades, so deleting either the linked sale or the linked customer deletes
        // the receivable. status is required text with no SQL default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `receivables` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `saleId` INTEGER, `customerId` INTEGER, `amount` REAL NOT NULL, `dueDate` TEXT, `status` TEXT NOT NULL, FOREIGN KEY(`saleId`) REFERENCES `sales`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`customerId`) REFERENCES `customers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Index for the cascade from sales.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_receivables_saleId` ON `receivables` (`saleId`)")
        // Index for the cascade from customers.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_receivables_customerId` ON `receivables` (`customerId`)")
        // Deleting a supplier deletes its payables, while the same delete only nulls supplierId on
        // purchases, so a purchase can outlive a payable that pointed at both. Deleting a purchase
        // also deletes its payables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `payables` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `purchaseId` INTEGER, `supplierId` INTEGER, `supplier` TEXT, `amount` REAL NOT NULL, `dueDate` TEXT, `status` TEXT NOT NULL, FOREIGN KEY(`purchaseId`) REFERENCES `purchases`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`supplierId`) REFERENCES `suppliers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Index for the cascade from purchases.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_payables_purchaseId` ON `payables` (`purchaseId`)")
        // Index for the cascade from suppliers.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_payables_supplierId` ON `payables` (`supplierId`)")
        // Stands alone, with no foreign keys or indices. amount, costPrice, sellingPrice, profit
        // and paid are all required REAL values, and nothing in SQL ties profit to the price
        // columns, so whoever writes a row must keep them consistent.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `phone_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT NOT NULL, `phoneNumber` TEXT, `customerName` TEXT, `provider` TEXT, `amount` REAL NOT NULL, `costPrice` REAL NOT NULL, `sellingPrice` REAL NOT NULL, `profit` REAL NOT NULL, `notes` TEXT, `paid` REAL NOT NULL, `createdAt` TEXT)")
        // category and provider are free text rather than references to digital_categories.
        // Renaming or deleting a category row therefore changes nothing here.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `digital_products` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT NOT NULL, `provider` TEXT NOT NULL, `name` TEXT NOT NULL, `nominal` REAL NOT NULL, `costPrice` REAL NOT NULL, `sellingPrice` REAL NOT NULL, `createdAt` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `digital_categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT)")
        // No foreign keys. category is required text, and notes and createdAt may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `expenses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT NOT NULL, `amount` REAL NOT NULL, `notes` TEXT, `createdAt` TEXT)")
        // customerId is required and cascades, so a customer's point entries go with the customer.
        // saleId is optional and is set to null when its sale is deleted, so the point entry stays
        // and only loses its link.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `customer_points_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `customerId` INTEGER NOT NULL, `saleId` INTEGER, `points` INTEGER NOT NULL, `type` TEXT NOT NULL, `notes` TEXT, `createdAt` TEXT, FOREIGN KEY(`customerId`) REFERENCES `customers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`saleId`) REFERENCES `sales`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )")
        // Index for the cascade from customers.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_customer_points_history_customerId` ON `customer_points_history` (`customerId`)")
        // Index for the SET NULL action from sales.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_customer_points_history_saleId` ON `customer_points_history` (`saleId`)")
        // productId has no foreign key, so history rows survive when their product is deleted, and
        // they keep productName as their own text. createdAt is NOT NULL only in this table; every
        // other createdAt column may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stock_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` INTEGER NOT NULL, `productName` TEXT NOT NULL, `changeQty` INTEGER NOT NULL, `stockBefore` INTEGER NOT NULL, `stockAfter` INTEGER NOT NULL, `reason` TEXT NOT NULL, `createdAt` TEXT NOT NULL)")
        // Index on productId. Because there is no foreign key, it serves lookups only and no
        // cascade.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_stock_history_productId` ON `stock_history` (`productId`)")
        // The only index on a column that is not a key, making this the one index on createdAt.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_stock_history_createdAt` ON `stock_history` (`createdAt`)")
        // Created after every app table. Its id is the primary key, which the next statement
        // relies on to keep a single row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Always writes the same id with OR REPLACE, so the table holds exactly one row that
        // carries the identity string given to the delegate above. Room reads that row on later
        // opens to decide whether the file matches this schema.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '809bcfba42d3e3bb8e34d49e013767d2')")
      }

      /**
       * Drops the seventeen app tables in the order they were created. SQLite removes a table's
       * indices together with the table, so no index needs its own DROP. room_master_table is left
       * in place.
       */
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `products`")
        connection.execSQL("DROP TABLE IF EXISTS `customers`")
        connection.execSQL("DROP TABLE IF EXISTS `payment_methods`")
        connection.execSQL("DROP TABLE IF EXISTS `shop_profile`")
        connection.execSQL("DROP TABLE IF EXISTS `sales`")
        connection.execSQL("DROP TABLE IF EXISTS `sales_items`")
        connection.execSQL("DROP TABLE IF EXISTS `suppliers`")
        connection.execSQL("DROP TABLE IF EXISTS `purchases`")
        connection.execSQL("DROP TABLE IF EXISTS `purchase_items`")
        connection.execSQL("DROP TABLE IF EXISTS `receivables`")
        connection.execSQL("DROP TABLE IF EXISTS `payables`")
        connection.execSQL("DROP TABLE IF EXISTS `phone_history`")
        connection.execSQL("DROP TABLE IF EXISTS `digital_products`")
        connection.execSQL("DROP TABLE IF EXISTS `digital_categories`")
        connection.execSQL("DROP TABLE IF EXISTS `expenses`")
        connection.execSQL("DROP TABLE IF EXISTS `customer_points_history`")
        connection.execSQL("DROP TABLE IF EXISTS `stock_history`")
      }

      /**
       * Empty: nothing runs after a new file's tables are created, and createAllTables writes only
       * the room_master_table row.
       */
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Hooks the tracker from createInvalidationTracker to this connection, after foreign keys
        // are on.
        internalInitInvalidationTracker(connection)
      }

      /**
       * Empty: no step runs after migrations have been applied.
       */
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      /**
       * Runs before migration steps and removes FTS content-sync triggers, so migration statements
       * do not fire them. This schema's shadow-table map in createInvalidationTracker is empty.
       */
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Compares the expected schema of every table with the one found in the database.
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each Column records the name, the SQL type, the not-null flag, the position in the
        // primary key (1 for id, 0 for all other columns), the default value (null here, meaning
        // no DEFAULT clause) and its source. Each must equal what createAllTables produced.
        val columnsProducts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsProducts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsProducts.put("code", TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsProducts.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsProducts.put("purchasePrice", TableInfo.Column("purchasePrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsProducts.put("purchasePackagePrice", TableInfo.Column("purchasePackagePrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsProducts.put("purchasePackageQty", TableInfo.Column("purchasePackageQty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsProducts.put("sellingPrice", TableInfo.Column("sellingPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsProducts.put("packagePrice", TableInfo.Column("packagePrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsProducts.put("packageQty", TableInfo.Column("packageQty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsProducts.put("discount", TableInfo.Column("discount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsProducts.put("stock", TableInfo.Column("stock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsProducts.put("createdAt", TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsProducts.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysProducts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesProducts: MutableSet<TableInfo.Index> = mutableSetOf()
        val infoProducts = TableInfo("products", columnsProducts, foreignKeysProducts, indicesProducts)
        // TableInfo.read queries the live table, so this is the layout actually on disk, which may
        // come from an older version or from a migration.
        val existingProducts: TableInfo = TableInfo.read(connection, "products")
        // Any difference in columns, foreign keys or indices returns at once, and later tables are
        // not examined. For example, a products table lacking discount reads back 12 columns
        // against the 13 expected, and the message shows both layouts.
        if (!infoProducts.equals(existingProducts)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "products(com.renratix.aminmartkasir.data.local.entity.ProductEntity).\n Expected:\n" +
              infoProducts + "\n Found:\n" + existingProducts,
          )
        }
        // customers declares no keys or indices of its own. The keys that point at it are checked
        // under receivables and customer_points_history.
        val columnsCustomers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsCustomers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsCustomers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsCustomers.put("phone", TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsCustomers.put("address", TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsCustomers.put("points", TableInfo.Column("points", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsCustomers.put("createdAt", TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsCustomers.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysCustomers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesCustomers: MutableSet<TableInfo.Index> = mutableSetOf()
        val infoCustomers = TableInfo("customers", columnsCustomers, foreignKeysCustomers, indicesCustomers)
        val existingCustomers: TableInfo = TableInfo.read(connection, "customers")
        if (!infoCustomers.equals(existingCustomers)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "customers(com.renratix.aminmartkasir.data.local.entity.CustomerEntity).\n Expected:\n" +
              infoCustomers + "\n Found:\n" + existingCustomers,
          )
        }
        // Only id and name must match. Both are not null, and id is the single primary-key column.
        val columnsPaymentMethods: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsPaymentMethods.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPaymentMethods.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysPaymentMethods: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesPaymentMethods: MutableSet<TableInfo.Index> = mutableSetOf()
        val infoPaymentMethods = TableInfo("payment_methods", columnsPaymentMethods, foreignKeysPaymentMethods, indicesPaymentMethods)
        val existingPaymentMethods: TableInfo = TableInfo.read(connection, "payment_methods")
        if (!infoPaymentMethods.equals(existingPaymentMethods)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "payment_methods(com.renratix.aminmartkasir.data.local.entity.PaymentMethodEntity).\n Expected:\n" +
              infoPaymentMethods + "\n Found:\n" + existingPaymentMethods,
          )
        }
        // poinEnabled is the only not-null column besides id, as in the CREATE statement.
        val columnsShopProfile: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsShopProfile.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsShopProfile.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsShopProfile.put("footerNote", TableInfo.Column("footerNote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsShopProfile.put("cashierName", TableInfo.Column("cashierName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsShopProfile.put("phoneNumber", TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsShopProfile.put("address", TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsShopProfile.put("poinEnabled", TableInfo.Column("poinEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysShopProfile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesShopProfile: MutableSet<TableInfo.Index> = mutableSetOf()
        val infoShopProfile = TableInfo("shop_profile", columnsShopProfile, foreignKeysShopProfile, indicesShopProfile)
        val existingShopProfile: TableInfo = TableInfo.read(connection, "shop_profile")
        if (!infoShopProfile.equals(existingShopProfile)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "shop_profile(com.renratix.aminmartkasir.data.local.entity.ShopProfileEntity).\n Expected:\n" +
              infoShopProfile + "\n Found:\n" + existingShopProfile,
          )
        }
        // The empty foreign-key set must match the disk exactly. A sales table that declared
        // customerId or paymentMethodId as a reference would fail this check even though its
        // columns agree.
        val columnsSales: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsSales.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSales.put("customerId", TableInfo.Column("customerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSales.put("paymentMethodId", TableInfo.Column("paymentMethodId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSales.put("total", TableInfo.Column("total", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSales.put("paid", TableInfo.Column("paid", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSales.put("change", TableInfo.Column("change", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSales.put("pointsEarned", TableInfo.Column("pointsEarned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSales.put("pointsRedeemed", TableInfo.Column("pointsRedeemed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSales.put("createdAt", TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysSales: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesSales: MutableSet<TableInfo.Index> = mutableSetOf()
        val infoSales = TableInfo("sales", columnsSales, foreignKeysSales, indicesSales)
        val existingSales: TableInfo = TableInfo.read(connection, "sales")
        if (!infoSales.equals(existingSales)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "sales(com.renratix.aminmartkasir.data.local.entity.SaleEntity).\n Expected:\n" +
              infoSales + "\n Found:\n" + existingSales,
          )
        }
        // The first table whose check also covers foreign keys and indices, not just columns.
        val columnsSalesItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsSalesItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSalesItems.put("saleId", TableInfo.Column("saleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSalesItems.put("productId", TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSalesItems.put("qty", TableInfo.Column("qty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSalesItems.put("price", TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSalesItems.put("subtotal", TableInfo.Column("subtotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysSalesItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey takes the parent table, the delete action, the update action, the child
        // columns and the parent columns. Both keys here must read back as CASCADE on delete and
        // NO ACTION on update.
        foreignKeysSalesItems.add(TableInfo.ForeignKey("sales", "CASCADE", "NO ACTION", listOf("saleId"), listOf("id")))
        foreignKeysSalesItems.add(TableInfo.ForeignKey("products", "CASCADE", "NO ACTION", listOf("productId"), listOf("id")))
        val indicesSalesItems: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index takes the name, a unique flag (false, since many lines share a sale), the columns
        // and their sort orders. A plain CREATE INDEX reads back as ascending.
        indicesSalesItems.add(TableInfo.Index("index_sales_items_saleId", false, listOf("saleId"), listOf("ASC")))
        indicesSalesItems.add(TableInfo.Index("index_sales_items_productId", false, listOf("productId"), listOf("ASC")))
        val infoSalesItems = TableInfo("sales_items", columnsSalesItems, foreignKeysSalesItems, indicesSalesItems)
        val existingSalesItems: TableInfo = TableInfo.read(connection, "sales_items")
        if (!infoSalesItems.equals(existingSalesItems)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "sales_items(com.renratix.aminmartkasir.data.local.entity.SaleItemEntity).\n Expected:\n" +
              infoSalesItems + "\n Found:\n" + existingSalesItems,
          )
        }
        // suppliers is checked before purchases and payables, the tables whose keys reference it.
        val columnsSuppliers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsSuppliers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSuppliers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSuppliers.put("phone", TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSuppliers.put("address", TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSuppliers.put("createdAt", TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSuppliers.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysSuppliers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesSuppliers: MutableSet<TableInfo.Index> = mutableSetOf()
        val infoSuppliers = TableInfo("suppliers", columnsSuppliers, foreignKeysSuppliers, indicesSuppliers)
        val existingSuppliers: TableInfo = TableInfo.read(connection, "suppliers")
        if (!infoSuppliers.equals(existingSuppliers)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "suppliers(com.renratix.aminmartkasir.data.local.entity.SupplierEntity).\n Expected:\n" +
              infoSuppliers + "\n Found:\n" + existingSuppliers,
          )
        }
        val columnsPurchases: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsPurchases.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPurchases.put("supplierId", TableInfo.Column("supplierId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPurchases.put("supplier", TableInfo.Column("supplier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPurchases.put("total", TableInfo.Column("total", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPurchases.put("createdAt", TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysPurchases: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The delete action must read back as SET NULL. A file where this key cascaded would be
        // rejected even with identical columns.
        foreignKeysPurchases.add(TableInfo.ForeignKey("suppliers", "SET NULL", "NO ACTION", listOf("supplierId"), listOf("id")))
        val indicesPurchases: MutableSet<TableInfo.Index> = mutableSetOf()
        indicesPurchases.add(TableInfo.Index("index_purchases_supplierId", false, listOf("supplierId"), listOf("ASC")))
        val infoPurchases = TableInfo("purchases", columnsPurchases, foreignKeysPurchases, indicesPurchases)
        val existingPurchases: TableInfo = TableInfo.read(connection, "purchases")
        if (!infoPurchases.equals(existingPurchases)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "purchases(com.renratix.aminmartkasir.data.local.entity.PurchaseEntity).\n Expected:\n" +
              infoPurchases + "\n Found:\n" + existingPurchases,
          )
        }
        // Mirrors the sales_items check, with purchases as the first parent.
        val columnsPurchaseItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsPurchaseItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPurchaseItems.put("purchaseId", TableInfo.Column("purchaseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPurchaseItems.put("productId", TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPurchaseItems.put("qty", TableInfo.Column("qty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPurchaseItems.put("price", TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPurchaseItems.put("subtotal", TableInfo.Column("subtotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysPurchaseItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Two cascading keys, just like those on sales_items.
        foreignKeysPurchaseItems.add(TableInfo.ForeignKey("purchases", "CASCADE", "NO ACTION", listOf("purchaseId"), listOf("id")))
        foreignKeysPurchaseItems.add(TableInfo.ForeignKey("products", "CASCADE", "NO ACTION", listOf("productId"), listOf("id")))
        val indicesPurchaseItems: MutableSet<TableInfo.Index> = mutableSetOf()
        indicesPurchaseItems.add(TableInfo.Index("index_purchase_items_purchaseId", false, listOf("purchaseId"), listOf("ASC")))
        indicesPurchaseItems.add(TableInfo.Index("index_purchase_items_productId", false, listOf("productId"), listOf("ASC")))
        val infoPurchaseItems = TableInfo("purchase_items", columnsPurchaseItems, foreignKeysPurchaseItems, indicesPurchaseItems)
        val existingPurchaseItems: TableInfo = TableInfo.read(connection, "purchase_items")
        if (!infoPurchaseItems.equals(existingPurchaseItems)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "purchase_items(com.renratix.aminmartkasir.data.local.entity.PurchaseItemEntity).\n Expected:\n" +
              infoPurchaseItems + "\n Found:\n" + existingPurchaseItems,
          )
        }
        // saleId and customerId are expected nullable (false) even though both carry cascading
        // foreign keys.
        val columnsReceivables: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsReceivables.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsReceivables.put("saleId", TableInfo.Column("saleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsReceivables.put("customerId", TableInfo.Column("customerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsReceivables.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsReceivables.put("dueDate", TableInfo.Column("dueDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsReceivables.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysReceivables: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The expected keys cascade from both sales and customers, matching the CREATE statement.
        foreignKeysReceivables.add(TableInfo.ForeignKey("sales", "CASCADE", "NO ACTION", listOf("saleId"), listOf("id")))
        foreignKeysReceivables.add(TableInfo.ForeignKey("customers", "CASCADE", "NO ACTION", listOf("customerId"), listOf("id")))
        val indicesReceivables: MutableSet<TableInfo.Index> = mutableSetOf()
        indicesReceivables.add(TableInfo.Index("index_receivables_saleId", false, listOf("saleId"), listOf("ASC")))
        indicesReceivables.add(TableInfo.Index("index_receivables_customerId", false, listOf("customerId"), listOf("ASC")))
        val infoReceivables = TableInfo("receivables", columnsReceivables, foreignKeysReceivables, indicesReceivables)
        val existingReceivables: TableInfo = TableInfo.read(connection, "receivables")
        if (!infoReceivables.equals(existingReceivables)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "receivables(com.renratix.aminmartkasir.data.local.entity.ReceivableEntity).\n Expected:\n" +
              infoReceivables + "\n Found:\n" + existingReceivables,
          )
        }
        // supplier is checked as a nullable TEXT column, separate from supplierId.
        val columnsPayables: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsPayables.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPayables.put("purchaseId", TableInfo.Column("purchaseId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPayables.put("supplierId", TableInfo.Column("supplierId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPayables.put("supplier", TableInfo.Column("supplier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPayables.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPayables.put("dueDate", TableInfo.Column("dueDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPayables.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysPayables: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Both keys must read back as CASCADE, unlike the SET NULL expected on
        // purchases.supplierId.
        foreignKeysPayables.add(TableInfo.ForeignKey("purchases", "CASCADE", "NO ACTION", listOf("purchaseId"), listOf("id")))
        foreignKeysPayables.add(TableInfo.ForeignKey("suppliers", "CASCADE", "NO ACTION", listOf("supplierId"), listOf("id")))
        val indicesPayables: MutableSet<TableInfo.Index> = mutableSetOf()
        indicesPayables.add(TableInfo.Index("index_payables_purchaseId", false, listOf("purchaseId"), listOf("ASC")))
        indicesPayables.add(TableInfo.Index("index_payables_supplierId", false, listOf("supplierId"), listOf("ASC")))
        val infoPayables = TableInfo("payables", columnsPayables, foreignKeysPayables, indicesPayables)
        val existingPayables: TableInfo = TableInfo.read(connection, "payables")
        if (!infoPayables.equals(existingPayables)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "payables(com.renratix.aminmartkasir.data.local.entity.PayableEntity).\n Expected:\n" +
              infoPayables + "\n Found:\n" + existingPayables,
          )
        }
        // Only columns are compared here, since this table declares no keys or indices.
        val columnsPhoneHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsPhoneHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPhoneHistory.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPhoneHistory.put("phoneNumber", TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPhoneHistory.put("customerName", TableInfo.Column("customerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPhoneHistory.put("provider", TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPhoneHistory.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPhoneHistory.put("costPrice", TableInfo.Column("costPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPhoneHistory.put("sellingPrice", TableInfo.Column("sellingPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPhoneHistory.put("profit", TableInfo.Column("profit", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPhoneHistory.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPhoneHistory.put("paid", TableInfo.Column("paid", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsPhoneHistory.put("createdAt", TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysPhoneHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesPhoneHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val infoPhoneHistory = TableInfo("phone_history", columnsPhoneHistory, foreignKeysPhoneHistory, indicesPhoneHistory)
        val existingPhoneHistory: TableInfo = TableInfo.read(connection, "phone_history")
        if (!infoPhoneHistory.equals(existingPhoneHistory)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "phone_history(com.renratix.aminmartkasir.data.local.entity.PhoneHistoryEntity).\n Expected:\n" +
              infoPhoneHistory + "\n Found:\n" + existingPhoneHistory,
          )
        }
        // Expects category, provider and name to be required, with no foreign keys to
        // digital_categories.
        val columnsDigitalProducts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsDigitalProducts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsDigitalProducts.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsDigitalProducts.put("provider", TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsDigitalProducts.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsDigitalProducts.put("nominal", TableInfo.Column("nominal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsDigitalProducts.put("costPrice", TableInfo.Column("costPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsDigitalProducts.put("sellingPrice", TableInfo.Column("sellingPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsDigitalProducts.put("createdAt", TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysDigitalProducts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesDigitalProducts: MutableSet<TableInfo.Index> = mutableSetOf()
        val infoDigitalProducts = TableInfo("digital_products", columnsDigitalProducts, foreignKeysDigitalProducts, indicesDigitalProducts)
        val existingDigitalProducts: TableInfo = TableInfo.read(connection, "digital_products")
        if (!infoDigitalProducts.equals(existingDigitalProducts)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "digital_products(com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity).\n Expected:\n" +
              infoDigitalProducts + "\n Found:\n" + existingDigitalProducts,
          )
        }
        // The smallest table with a nullable column: icon.
        val columnsDigitalCategories: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsDigitalCategories.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsDigitalCategories.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsDigitalCategories.put("icon", TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysDigitalCategories: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesDigitalCategories: MutableSet<TableInfo.Index> = mutableSetOf()
        val infoDigitalCategories = TableInfo("digital_categories", columnsDigitalCategories, foreignKeysDigitalCategories, indicesDigitalCategories)
        val existingDigitalCategories: TableInfo = TableInfo.read(connection, "digital_categories")
        if (!infoDigitalCategories.equals(existingDigitalCategories)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "digital_categories(com.renratix.aminmartkasir.data.local.entity.DigitalCategoryEntity).\n Expected:\n" +
              infoDigitalCategories + "\n Found:\n" + existingDigitalCategories,
          )
        }
        // Expects only columns, with no keys or indices.
        val columnsExpenses: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsExpenses.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsExpenses.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsExpenses.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsExpenses.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsExpenses.put("createdAt", TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysExpenses: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesExpenses: MutableSet<TableInfo.Index> = mutableSetOf()
        val infoExpenses = TableInfo("expenses", columnsExpenses, foreignKeysExpenses, indicesExpenses)
        val existingExpenses: TableInfo = TableInfo.read(connection, "expenses")
        if (!infoExpenses.equals(existingExpenses)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "expenses(com.renratix.aminmartkasir.data.local.entity.ExpenseEntity).\n Expected:\n" +
              infoExpenses + "\n Found:\n" + existingExpenses,
          )
        }
        // The only checked table mixing a CASCADE key with a SET NULL key.
        val columnsCustomerPointsHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsCustomerPointsHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsCustomerPointsHistory.put("customerId", TableInfo.Column("customerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsCustomerPointsHistory.put("saleId", TableInfo.Column("saleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsCustomerPointsHistory.put("points", TableInfo.Column("points", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsCustomerPointsHistory.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsCustomerPointsHistory.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsCustomerPointsHistory.put("createdAt", TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysCustomerPointsHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        foreignKeysCustomerPointsHistory.add(TableInfo.ForeignKey("customers", "CASCADE", "NO ACTION", listOf("customerId"), listOf("id")))
        // The delete action SET NULL goes with a nullable saleId. A not-null saleId could not take
        // a null value.
        foreignKeysCustomerPointsHistory.add(TableInfo.ForeignKey("sales", "SET NULL", "NO ACTION", listOf("saleId"), listOf("id")))
        val indicesCustomerPointsHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        indicesCustomerPointsHistory.add(TableInfo.Index("index_customer_points_history_customerId", false, listOf("customerId"), listOf("ASC")))
        indicesCustomerPointsHistory.add(TableInfo.Index("index_customer_points_history_saleId", false, listOf("saleId"), listOf("ASC")))
        val infoCustomerPointsHistory = TableInfo("customer_points_history", columnsCustomerPointsHistory, foreignKeysCustomerPointsHistory, indicesCustomerPointsHistory)
        val existingCustomerPointsHistory: TableInfo = TableInfo.read(connection, "customer_points_history")
        if (!infoCustomerPointsHistory.equals(existingCustomerPointsHistory)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "customer_points_history(com.renratix.aminmartkasir.data.local.entity.CustomerPointsHistoryEntity).\n Expected:\n" +
              infoCustomerPointsHistory + "\n Found:\n" + existingCustomerPointsHistory,
          )
        }
        // Expects indices but no foreign keys, matching the CREATE statement for stock_history.
        val columnsStockHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsStockHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStockHistory.put("productId", TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStockHistory.put("productName", TableInfo.Column("productName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStockHistory.put("changeQty", TableInfo.Column("changeQty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStockHistory.put("stockBefore", TableInfo.Column("stockBefore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStockHistory.put("stockAfter", TableInfo.Column("stockAfter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStockHistory.put("reason", TableInfo.Column("reason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Not-null is expected true here, unlike every other createdAt column.
        columnsStockHistory.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysStockHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesStockHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        // Both indices are non-unique and ascending. The name must match exactly, because the
        // index name is part of the comparison.
        indicesStockHistory.add(TableInfo.Index("index_stock_history_productId", false, listOf("productId"), listOf("ASC")))
        indicesStockHistory.add(TableInfo.Index("index_stock_history_createdAt", false, listOf("createdAt"), listOf("ASC")))
        val infoStockHistory = TableInfo("stock_history", columnsStockHistory, foreignKeysStockHistory, indicesStockHistory)
        val existingStockHistory: TableInfo = TableInfo.read(connection, "stock_history")
        if (!infoStockHistory.equals(existingStockHistory)) {
          return RoomOpenDelegate.ValidationResult(
            false,
            "stock_history(com.renratix.aminmartkasir.data.local.entity.StockHistoryEntity).\n Expected:\n" +
              infoStockHistory + "\n Found:\n" + existingStockHistory,
          )
        }
        // Reached only when all seventeen tables matched. No message is returned because there is
        // nothing to report.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
  }

  /**
   * Both maps are empty because the schema has no FTS shadow tables and no views. The table list
   * names the same seventeen tables created above, so a table left out here would not notify
   * observers when its rows change.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: Map<String, String> = LinkedHashMap<String, String>()
    val viewTables: Map<String, Set<String>> = LinkedHashMap<String, Set<String>>()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "products", "customers", "payment_methods",
        "shop_profile", "sales", "sales_items", "suppliers", "purchases", "purchase_items",
        "receivables", "payables", "phone_history", "digital_products", "digital_categories",
        "expenses", "customer_points_history", "stock_history")
  }

  /**
   * Empties every listed table but keeps the tables themselves. The true flag tells performClear
   * that the schema declares foreign keys, which matters because the list puts parents such as
   * products before children such as sales_items. room_master_table is not listed, so the identity
   * row stays.
   */
  override fun clearAllTables() {
    super.performClear(true, "products", "customers", "payment_methods", "shop_profile", "sales",
        "sales_items", "suppliers", "purchases", "purchase_items", "receivables", "payables",
        "phone_history", "digital_products", "digital_categories", "expenses",
        "customer_points_history", "stock_history")
  }

  /**
   * Returns an empty set, so no automatic migration needs a spec class.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no automatic migrations. Opening a file written at an older version therefore depends
   * only on migrations or fallback rules given when the database is built.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room uses the map
   * to confirm that each needed converter instance was supplied when the database was built, so a
   * new DAO needs its own entry here.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Keyed by the interface, not by the implementation class, with one entry for each of the
    // seventeen DAOs.
    _typeConvertersMap.put(ProductDao::class, ProductDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomerDao::class, CustomerDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PaymentMethodDao::class, PaymentMethodDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ShopProfileDao::class, ShopProfileDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SaleDao::class, SaleDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SaleItemDao::class, SaleItemDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SupplierDao::class, SupplierDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PurchaseDao::class, PurchaseDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PurchaseItemDao::class, PurchaseItemDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReceivableDao::class, ReceivableDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PayableDao::class, PayableDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PhoneHistoryDao::class, PhoneHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DigitalProductDao::class, DigitalProductDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DigitalCategoryDao::class, DigitalCategoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ExpenseDao::class, ExpenseDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomerPointsHistoryDao::class, CustomerPointsHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StockHistoryDao::class, StockHistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Each getter returns the lazily built instance, so repeated calls on one database return the
   * same DAO object.
   */
  public override fun productDao(): ProductDao = productDao.value

  public override fun customerDao(): CustomerDao = customerDao.value

  public override fun paymentMethodDao(): PaymentMethodDao = paymentMethodDao.value

  public override fun shopProfileDao(): ShopProfileDao = shopProfileDao.value

  public override fun saleDao(): SaleDao = saleDao.value

  public override fun saleItemDao(): SaleItemDao = saleItemDao.value

  public override fun supplierDao(): SupplierDao = supplierDao.value

  public override fun purchaseDao(): PurchaseDao = purchaseDao.value

  public override fun purchaseItemDao(): PurchaseItemDao = purchaseItemDao.value

  public override fun receivableDao(): ReceivableDao = receivableDao.value

  public override fun payableDao(): PayableDao = payableDao.value

  public override fun phoneHistoryDao(): PhoneHistoryDao = phoneHistoryDao.value

  public override fun digitalProductDao(): DigitalProductDao = digitalProductDao.value

  public override fun digitalCategoryDao(): DigitalCategoryDao = digitalCategoryDao.value

  public override fun expenseDao(): ExpenseDao = expenseDao.value

  /**
   * Wrapped over two lines but works like the other getters.
   */
  public override fun customerPointsHistoryDao(): CustomerPointsHistoryDao =
      customerPointsHistoryDao.value

  /**
   * Last getter. It builds StockHistoryDao_Impl on its first call.
   */
  public override fun stockHistoryDao(): StockHistoryDao = stockHistoryDao.value

  /**
   * Each factory receives the database explicitly and returns the concrete implementation. The
   * lazy fields above hold it under the interface type.
   */
  private fun createProductDao(_db: AppDatabase_Impl): ProductDao_Impl = ProductDao_Impl(_db)

  private fun createCustomerDao(_db: AppDatabase_Impl): CustomerDao_Impl = CustomerDao_Impl(_db)

  /**
   * Same shape as createProductDao, only split across lines.
   */
  private
      fun createPaymentMethodDao(_db: AppDatabase_Impl): PaymentMethodDao_Impl =
      PaymentMethodDao_Impl(_db)

  private fun createShopProfileDao(_db: AppDatabase_Impl): ShopProfileDao_Impl =
      ShopProfileDao_Impl(_db)

  private fun createSaleDao(_db: AppDatabase_Impl): SaleDao_Impl = SaleDao_Impl(_db)

  private fun createSaleItemDao(_db: AppDatabase_Impl): SaleItemDao_Impl = SaleItemDao_Impl(_db)

  private fun createSupplierDao(_db: AppDatabase_Impl): SupplierDao_Impl = SupplierDao_Impl(_db)

  private fun createPurchaseDao(_db: AppDatabase_Impl): PurchaseDao_Impl = PurchaseDao_Impl(_db)

  private
      fun createPurchaseItemDao(_db: AppDatabase_Impl): PurchaseItemDao_Impl =
      PurchaseItemDao_Impl(_db)

  private fun createReceivableDao(_db: AppDatabase_Impl): ReceivableDao_Impl =
      ReceivableDao_Impl(_db)

  private fun createPayableDao(_db: AppDatabase_Impl): PayableDao_Impl = PayableDao_Impl(_db)

  private
      fun createPhoneHistoryDao(_db: AppDatabase_Impl): PhoneHistoryDao_Impl =
      PhoneHistoryDao_Impl(_db)

  private
      fun createDigitalProductDao(_db: AppDatabase_Impl): DigitalProductDao_Impl =
      DigitalProductDao_Impl(_db)

  private
      fun createDigitalCategoryDao(_db: AppDatabase_Impl): DigitalCategoryDao_Impl =
      DigitalCategoryDao_Impl(_db)

  private fun createExpenseDao(_db: AppDatabase_Impl): ExpenseDao_Impl = ExpenseDao_Impl(_db)

  private
      fun createCustomerPointsHistoryDao(_db: AppDatabase_Impl): CustomerPointsHistoryDao_Impl =
      CustomerPointsHistoryDao_Impl(_db)

  private
      /**
       * Final factory, called only from the stockHistoryDao lazy initializer.
       */
      fun createStockHistoryDao(_db: AppDatabase_Impl): StockHistoryDao_Impl =
      StockHistoryDao_Impl(_db)
}
