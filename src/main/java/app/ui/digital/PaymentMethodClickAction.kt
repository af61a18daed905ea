/*
 * Binds one payment method to the selection callback, giving a card a no-argument onClick handler.
 */
package app.ui.digital

import com.renratix.aminmartkasir.data.local.entity.PaymentMethodEntity

class PaymentMethodClickAction(
    private val onSelect: (PaymentMethodEntity) -> Unit,
    private val paymentMethod: PaymentMethodEntity
) : () -> Unit {
    fun onClick() {
        onSelect(paymentMethod)
    }

    override fun invoke() {
        onClick()
    }
}
