/*
 * No-argument action that first clears the shared tab selection to null, then sets the shared drag
 * offset to zero.
 */
package app.ui.digital

import androidx.compose.runtime.MutableState

internal class ResetPageAction(
    private val selectedTabState: MutableState<Int?>,
    private val dragState: MutableState<Float>
) : () -> Unit {

    fun reset() {
        writeTabIndex(selectedTabState, null)
        writeDragOffset(dragState, 0f)
    }

    override fun invoke() {
        reset()
    }
}
