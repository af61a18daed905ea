/*
 * Turns a function of a product into a function of a list position by looking the product up
 * first.
 */
package app.ui.digital

import com.renratix.aminmartkasir.data.local.entity.ProductEntity

class ProductIndexMapper(
    private val mapper: (ProductEntity) -> Any?,
    private val products: List<ProductEntity>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside 0 until products.size throws IndexOutOfBoundsException.
        return mapper(products[index])
    }
}
