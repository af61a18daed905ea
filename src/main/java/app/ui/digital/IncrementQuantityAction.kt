/*
 * Click handler that asks the view model to raise one cart item's quantity by one.
 */
package app.ui.digital

import app.ui3.CartItem
import app.ui3.CartViewModel

class IncrementQuantityAction(
    private val viewModel: CartViewModel,
    private val cartItem: CartItem
) : () -> Unit {
    fun onClick() {
        // The count comes from the captured cartItem, so quantity 3 requests 4.
        viewModel.updateQuantity(cartItem.product.id, cartItem.quantity + 1)
    }

    override fun invoke() {
        onClick()
    }
}
