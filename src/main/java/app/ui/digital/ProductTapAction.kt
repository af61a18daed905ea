/*
 * Binds one product to a click callback so it can be passed wherever a no-argument action is
 * expected, with invoke calling tap.
 */
package app.ui.digital

import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity

internal class ProductTapAction(
    private val onProductClick: (DigitalProductEntity) -> Unit,
    private val product: DigitalProductEntity
) : () -> Unit {

    fun tap() {
        onProductClick(product)
    }

    override fun invoke() {
        tap()
    }
}
