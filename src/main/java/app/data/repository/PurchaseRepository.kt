/*
 * Exposes all purchases as a flow taken from the purchase DAO when the repository is built.
 */
package app.data.repository

import com.renratix.aminmartkasir.data.local.dao.ProductDao
import com.renratix.aminmartkasir.data.local.dao.PurchaseDao
import com.renratix.aminmartkasir.data.local.dao.PurchaseItemDao
import com.renratix.aminmartkasir.data.local.entity.PurchaseEntity
import kotlinx.coroutines.flow.Flow

class PurchaseRepository(
    private val purchaseDao: PurchaseDao,
    private val purchaseItemDao: PurchaseItemDao,
    private val productDao: ProductDao
) {
    /**
     * The flow is obtained once and shared by every reader of this property.
     */
    val purchases: Flow<List<PurchaseEntity>> = purchaseDao.getAllPurchases()
}
