/*
 * Exposes every payment method as a flow obtained from the DAO when the repository is built, and
 * forwards deletion of a given method.
 */
package app.data.repository

import com.renratix.aminmartkasir.data.local.dao.PaymentMethodDao
import com.renratix.aminmartkasir.data.local.entity.PaymentMethodEntity
import kotlinx.coroutines.flow.Flow

class PaymentMethodRepository(
    private val paymentMethodDao: PaymentMethodDao
) {
    val paymentMethods: Flow<List<PaymentMethodEntity>> = paymentMethodDao.getAllPaymentMethods()
    
    suspend fun deletePaymentMethod(paymentMethod: PaymentMethodEntity) {
        paymentMethodDao.delete(paymentMethod)
    }
}
