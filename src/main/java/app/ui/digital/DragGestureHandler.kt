/*
 * Adapts three plain callbacks to Compose's detectDragGestures inside a pointer-input scope. Drag
 * start calls startAction, both drag end and drag cancel call endAction, and each drag event
 * passes only the vertical part of the movement to changeAction. invoke suspends for as long as
 * detectDragGestures keeps listening.
 */
package app.ui.digital

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DragGestureHandler(
    private val startAction: () -> Unit,
    private val endAction: () -> Unit,
    private val changeAction: (Float) -> Unit
) {

    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectDragGestures(
            onDragStart = onDragStart(startAction),
            onDragEnd = onDragEnd(endAction),
            onDragCancel = onDragCancel(endAction),
            onDrag = onDragChange(changeAction),
        )
    }

    private companion object {
        private fun onDragStart(function: () -> Unit): (Offset) -> Unit = {
            function()
        }

        private fun onDragEnd(function: () -> Unit): () -> Unit = {
            function()
        }

        private fun onDragCancel(function: () -> Unit): () -> Unit = {
            function()
        }

        /**
         * Consuming the change stops other gesture handlers, such as a parent scroll, from also
         * acting on this movement; the horizontal part is discarded.
         */
        private fun onDragChange(function: (Float) -> Unit): (PointerInputChange, Offset) -> Unit =
            { change, dragAmount ->
                change.consume()
                function(dragAmount.y)
            }
    }
}
