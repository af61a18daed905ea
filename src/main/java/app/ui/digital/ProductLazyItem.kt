/*
 * Draws one row of a lazy product list: it takes the product at the index, builds a click action
 * for it and fills a full-width card with ProductCardContent, with no selected-state highlight.
 */
package app.ui.digital

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.renratix.aminmartkasir.data.local.entity.ProductEntity

class ProductLazyItem(
    private val products: List<ProductEntity>,
    private val onSelect: (ProductEntity) -> Unit
) {
    @Composable
    fun LazyItemScope.item(index: Int) {
        val product = products[index]
        // Rebuilt only when onSelect or the product changes.
        val onClick = remember(onSelect, product) {
            ProductClickAction(onSelect, product)
        }
        Card(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            with(ProductCardContent(product)) {
                ProductContent()
            }
        }
    }
}
