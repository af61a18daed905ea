/*
 * Wraps a customer DAO: two flows read once at construction, plus point changes forwarded by
 * customer id.
 */
package app.data.repository

import com.renratix.aminmartkasir.data.local.dao.CustomerDao
import com.renratix.aminmartkasir.data.local.entity.CustomerEntity
import kotlinx.coroutines.flow.Flow

class CustomerRepository(
    private val customerDao: CustomerDao
) {
    val customers: Flow<List<CustomerEntity>> = customerDao.getAllCustomers()
    val customerCount: Flow<Int> = customerDao.getCustomerCount()

    suspend fun addPoints(customerId: Long, points: Int) {
        customerDao.addPoints(customerId, points)
    }

    /**
     * Passes the id and amount through unchanged, with no check at this layer.
     */
    suspend fun deductPoints(customerId: Long, points: Int) {
        customerDao.deductPoints(customerId, points)
    }
}
