/*
 * Renders one category row of a lazy list as a draggable card, reading the shared selection and
 * drag-offset states and changing them only through writeTabIndex and writeDragOffset. A tap
 * selects this row's index. A drag adds to the shared offset, and once the offset passes 100
 * either way, onSwipePage moves the item to its neighbour and the offset goes back to zero. Reset
 * clears both states.
 */
package app.ui.digital

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import com.renratix.aminmartkasir.data.local.entity.DigitalCategoryEntity
import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity

internal class CategoryItemContent(
    private val categories: List<DigitalCategoryEntity>,
    private val categoryItems: List<DigitalProductEntity>,
    private val onSwipePage: (Int, Int) -> Unit,
    private val onCategoryClick: (DigitalCategoryEntity) -> Unit,
    private val selectedTabState: MutableState<Int?>,
    private val dragState: MutableState<Float>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val category = categories[index]
        // Only the row whose index equals the stored tab index counts as selected, and a null
        // selection matches no row.
        val isSelected = readSelectedTabIndex(selectedTabState) == index
        // The selected card animates to 8 dp and every other card to 1 dp, over 150 ms.
        val elevation by animateDpAsState(
            targetValue = if (isSelected) 8.dp else 1.dp,
            animationSpec = tween(150),
            label = "elevation"
        )
        DraggableCategoryCard(
            category = category,
            index = index,
            isSelected = isSelected,
            elevation = elevation,
            onSelect = { writeTabIndex(selectedTabState, index) },
            onDrag = { dragY ->
                // Accumulate the drag and move the item one step once it passes 100 in either direction
                writeDragOffset(dragState, dragState.value + dragY)
                if (dragState.value > 100f && index < categories.lastIndex) {
                    // For example, drags of 60 then 50 at index 2 give 110, so item 2 moves to 3
                    // and the offset returns to 0; at the last index the offset just keeps
                    // growing.
                    onSwipePage(index, index + 1)
                    writeDragOffset(dragState, 0f)
                } else if (dragState.value < -100f) {
                    // Index 0 has no earlier neighbour, so a large negative offset there is kept
                    // rather than cleared.
                    if (index > 0) {
                        onSwipePage(index, index - 1)
                        writeDragOffset(dragState, 0f)
                    }
                }
            },
            onReset = {
                writeTabIndex(selectedTabState, null)
                writeDragOffset(dragState, 0f)
            },
            onCategoryClick = { onCategoryClick(category) }
        )
    }
}
