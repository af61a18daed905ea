/*
 * Turns a function of a payment method into a function of a list position by looking the method up
 * first.
 */
package app.ui.digital

import com.renratix.aminmartkasir.data.local.entity.PaymentMethodEntity

class PaymentMethodIndexMapper(
    private val mapper: (PaymentMethodEntity) -> Any?,
    private val paymentMethods: List<PaymentMethodEntity>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside 0 until paymentMethods.size throws IndexOutOfBoundsException.
        return mapper(paymentMethods[index])
    }
}
