/*
 * Click handler that asks the view model to remove one cart item, identified by its product's id.
 */
package app.ui.digital

import app.ui3.CartItem
import app.ui3.CartViewModel

class RemoveCartItemAction(
    private val viewModel: CartViewModel,
    private val cartItem: CartItem
) : () -> Unit {
    fun onClick() {
        viewModel.removeItem(cartItem.product.id)
    }

    override fun invoke() {
        onClick()
    }
}
