/*
 * Turns a transform over index and category into a plain index function by looking up the category
 * itself.
 */
package app.ui.digital

import com.renratix.aminmartkasir.data.local.entity.DigitalCategoryEntity

internal class IndexedCategoryMapper(
    private val transform: (Int, DigitalCategoryEntity) -> Any?,
    private val categories: List<DigitalCategoryEntity>,
): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws from the list lookup before transform runs.
        return transform(index, categories[index])
    }
}
