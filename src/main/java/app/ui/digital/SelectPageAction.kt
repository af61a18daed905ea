/*
 * No-argument action that stores its fixed index as the selected tab in the shared selection
 * state.
 */
package app.ui.digital

import androidx.compose.runtime.MutableState

internal class SelectPageAction(
    private val index: Int,
    private val selectedTabState: MutableState<Int?>
) : () -> Unit {

    fun select() {
        writeTabIndex(selectedTabState, index)
    }

    override fun invoke() {
        select()
    }
}
