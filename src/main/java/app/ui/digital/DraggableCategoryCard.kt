package app.ui.digital

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renratix.aminmartkasir.data.local.entity.DigitalCategoryEntity

/**
 * A category card that can be tapped or dragged vertically. Drag start runs onSelect, every drag
 * step passes its vertical amount to onDrag, and drag end or cancel runs onReset.
 */
@Composable
fun DraggableCategoryCard(
    category: DigitalCategoryEntity,
    index: Int,
    isSelected: Boolean,
    elevation: Dp,
    onSelect: () -> Unit,
    onDrag: (Float) -> Unit,
    onReset: () -> Unit,
    onCategoryClick: () -> Unit
) {
    // The gesture detector lives as long as the card's index, so it reads the newest callbacks
    // through these states.
    val currentSelect by rememberUpdatedState(onSelect)
    val currentDrag by rememberUpdatedState(onDrag)
    val currentReset by rememberUpdatedState(onReset)
    Card(
        onClick = onCategoryClick,
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(index) {
                DragGestureHandler(
                    startAction = { currentSelect() },
                    endAction = { currentReset() },
                    changeAction = { currentDrag(it) }
                )(this)
            },
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) MaterialTheme.colorScheme.primaryContainer
            else MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = category.name,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            category.icon?.takeIf { it.isNotBlank() }?.let {
                Text(text = it, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
