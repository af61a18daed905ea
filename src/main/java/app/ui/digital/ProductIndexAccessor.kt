package app.ui.digital

import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity

internal class ProductIndexAccessor(
    private val products: List<DigitalProductEntity>
) : (Int) -> Any? {

    // Reads the item at the index; the content type is always null
    override fun invoke(index: Int): Any? {
        // The read still throws for any index outside products, even though the result is
        // discarded.
        products[index]
        return null
    }
}
