package app.ui.digital

import androidx.compose.runtime.MutableState

// Shared access to the selection and drag states of the category cards.

internal fun readSelectedTabIndex(state: MutableState<Int?>): Int? = state.value

internal fun writeTabIndex(state: MutableState<Int?>, index: Int?) {
    state.value = index
}

internal fun writeDragOffset(state: MutableState<Float>, offset: Float) {
    state.value = offset
}
