package app.ui.digital

import com.renratix.aminmartkasir.data.local.entity.ProductEntity

/**
 * Binds one product to onSelect, giving the card a () -> Unit click handler.
 */
class ProductClickAction(
    private val onSelect: (ProductEntity) -> Unit,
    private val product: ProductEntity
) : () -> Unit {
    fun onClick() {
        onSelect(product)
    }

    override fun invoke() {
        onClick()
    }
}
