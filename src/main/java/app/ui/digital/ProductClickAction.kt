package app.ui.digital

import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity
import com.renratix.aminmartkasir.data.local.entity.ProductEntity

/**
 * Binds one product to its click callback, giving a card a () -> Unit click handler. Works for a
 * shop product (ProductEntity) and for a digital product (DigitalProductEntity).
 */
class ProductClickAction private constructor(
    private val action: () -> Unit
) : () -> Unit {
    constructor(
        onSelect: (ProductEntity) -> Unit,
        product: ProductEntity
    ) : this({ onSelect(product) })

    constructor(
        onProductClick: (DigitalProductEntity) -> Unit,
        product: DigitalProductEntity
    ) : this({ onProductClick(product) })

    fun onClick() {
        action()
    }

    fun click() {
        action()
    }

    override fun invoke() {
        action()
    }
}
