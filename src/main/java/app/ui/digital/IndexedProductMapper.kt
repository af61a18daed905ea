/*
 * Turns a transform over index and product into a plain index function by looking up the product
 * itself.
 */
package app.ui.digital

import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity

internal class IndexedProductMapper(
    private val transform: (Int, DigitalProductEntity) -> Any?,
    private val items: List<DigitalProductEntity>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // An out-of-range index throws from the list lookup before transform runs.
        return transform(index, items[index])
    }
}
