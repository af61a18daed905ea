/*
 * Lays out a product card body as one full-width padded row: the name in bold above the stock
 * count on the left, and the selling price on the right. The price goes through CurrencyFormatter
 * and is drawn bold in the theme's primary color.
 */
package app.ui.digital

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui3.CurrencyFormatter
import com.renratix.aminmartkasir.data.local.entity.ProductEntity

class ProductCardContent(
    private val product: ProductEntity
) {
    @Composable
    fun ColumnScope.ProductContent() {
        // SpaceBetween pushes the name column and the price to opposite edges of the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column {
                Text(
                    text = product.name,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Shows a fixed label and the raw value, so stock 12 reads "Stok: 12".
                Text(
                    text = "Stok: ${product.stock}",
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // As the row's last child, the price sits at the right edge.
            Text(
                text = CurrencyFormatter.format(product.sellingPrice),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
