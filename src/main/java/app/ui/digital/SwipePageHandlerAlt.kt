/*
 * Drag handler for one item of a product list that can be passed directly as a (Float) -> Unit
 * callback. Each vertical delta adds to the shared offset, and once the total passes 100 up or
 * down, onSwipePage moves the item to the adjacent index and the offset goes back to zero.
 */
package app.ui.digital

import androidx.compose.runtime.MutableState
import com.renratix.aminmartkasir.data.local.entity.DigitalProductEntity

internal class SwipePageHandlerAlt(
    private val index: Int,
    private val items: List<DigitalProductEntity>,
    private val onSwipePage: (Int, Int) -> Unit,
    private val dragState: MutableState<Float>
) : (Float) -> Unit {

    // Accumulates the drag and moves the item one step once it passes 100 in either direction
    fun onDrag(dragUpdate: Float) {
        writeDragOffset(dragState, dragState.value + dragUpdate)

        // At the last index a positive offset, and at index 0 a negative one, keeps growing
        // because neither branch applies.
        if (dragState.value > 100f && index < items.lastIndex) {
            onSwipePage(index, index + 1)
            writeDragOffset(dragState, 0f)
        } else if (dragState.value < -100f && index > 0) {
            onSwipePage(index, index - 1)
            writeDragOffset(dragState, 0f)
        }
    }

    override fun invoke(update: Float) = onDrag(update)
}
