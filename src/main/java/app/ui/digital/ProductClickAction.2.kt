package app.ui.digital

import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity

/**
 * Binds one product to the click callback, so it can be passed as a plain no-argument action.
 */
internal class ProductClickAction(
    private val onProductClick: (DigitalProductEntity) -> Unit,
    private val product: DigitalProductEntity
) : () -> Unit {

    fun click() {
        onProductClick(product)
    }

    override fun invoke() {
        click()
    }
}
