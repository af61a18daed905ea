/*
 * Draws one row of a lazy payment method list. It takes the method at the index, wraps the
 * selection callback in a click action, colors the card by whether it is the selected method, and
 * fills it with the name through PaymentMethodCardContent. selectedMethod is fixed at
 * construction, so the highlight moves only with a new instance.
 */
package app.ui.digital

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.renratix.aminmartkasir.data.local.entity.PaymentMethodEntity

class PaymentMethodLazyItem(
    private val paymentMethods: List<PaymentMethodEntity>,
    private val onSelect: (PaymentMethodEntity) -> Unit,
    private val selectedMethod: PaymentMethodEntity?
) {
    @Composable
    fun LazyItemScope.item(index: Int) {
        val paymentMethod = paymentMethods[index]
        // Keyed on onSelect and the method, so the click action is rebuilt only when either
        // changes, not on every recomposition.
        val onClick = remember(onSelect, paymentMethod) {
            PaymentMethodClickAction(onSelect, paymentMethod)
        }
        // The selected method is highlighted with the primary container color.
        val containerColor = if (selectedMethod != null && selectedMethod.id == paymentMethod.id) {
            MaterialTheme.colorScheme.primaryContainer
        } else {
            MaterialTheme.colorScheme.surface
        }
        Card(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = containerColor)
        ) {
            // with brings the content object into scope so its ColumnScope extension runs inside
            // the Card's column.
            with(PaymentMethodCardContent(paymentMethod)) {
                PaymentMethodContent()
            }
        }
    }
}
