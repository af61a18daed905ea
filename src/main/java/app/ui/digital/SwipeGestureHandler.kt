/*
 * Wraps Compose's detectDragGestures for a pointer-input scope. Drag start runs startAction, while
 * drag end and drag cancel both run endAction, so a cancelled gesture is handled like a finished
 * one. Every drag event hands only the vertical distance to changeAction. invoke stays suspended
 * while the detector listens.
 */
package app.ui.digital

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

internal class SwipeGestureHandler(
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
         * The change is consumed so that enclosing gesture handlers do not also react to it, and
         * any horizontal movement is dropped.
         */
        private fun onDragChange(function: (Float) -> Unit): (PointerInputChange, Offset) -> Unit =
            { change, dragAmount ->
                change.consume()
                function(dragAmount.y)
            }
    }
}
