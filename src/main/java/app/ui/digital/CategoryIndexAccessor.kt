package app.ui.digital

import com.renratix.aminmartkasir.data.local.entity.DigitalCategoryEntity

internal class CategoryIndexAccessor(private val categories: List<DigitalCategoryEntity>): (Int) -> Any? {

    // Reads the item at the index; the content type is always null
    override fun invoke(index: Int): Any? {
        // The list read still throws IndexOutOfBoundsException when the index is out of range.
        categories[index]
        return null
    }
}
