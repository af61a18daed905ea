/*
 * Click handler that marks a cart item's product as selected and opens a dialog, through two
 * Compose states the caller passes in.
 */
package app.ui.digital

import androidx.compose.runtime.MutableState
import app.ui3.CartItem
import com.renratix.aminmartkasir.data.local.entity.ProductEntity

class SelectPaymentMethodAction(
    private val cartItem: CartItem,
    private val selectedProduct: MutableState<ProductEntity?>,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    fun onClick() {
        // This action only writes both states; the caller reads them.
        selectedProduct.value = cartItem.product
        showDialog.value = true
    }

    override fun invoke() {
        onClick()
    }
}
