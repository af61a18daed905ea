/*
 * Exposes the supplier list and the supplier count from SupplierDao as Flows.
 */
package app.data.repository

import com.renratix.aminmartkasir.data.local.dao.PurchaseDao
import com.renratix.aminmartkasir.data.local.dao.PurchaseItemDao
import com.renratix.aminmartkasir.data.local.dao.SupplierDao
import com.renratix.aminmartkasir.data.local.entity.SupplierEntity
import kotlinx.coroutines.flow.Flow

class SupplierPurchaseRepository(
    private val supplierDao: SupplierDao,
    private val purchaseDao: PurchaseDao,
    private val purchaseItemDao: PurchaseItemDao
) {
    /**
     * Both flows are read once when the repository is built, so every collector gets the same Flow
     * instance.
     */
    val allSuppliers: Flow<List<SupplierEntity>> = supplierDao.getAllSuppliers()
    val supplierCount: Flow<Int> = supplierDao.getSupplierCount()
}
