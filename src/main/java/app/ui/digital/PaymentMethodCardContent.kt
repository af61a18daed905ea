/*
 * Renders a payment method's name as padded large body text for the inside of a card.
 */
package app.ui.digital

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renratix.aminmartkasir.data.local.entity.PaymentMethodEntity

class PaymentMethodCardContent(
    private val paymentMethod: PaymentMethodEntity
) {
    @Composable
    fun ColumnScope.PaymentMethodContent() {
        Text(
            text = paymentMethod.name,
            modifier = Modifier.padding(12.dp),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
