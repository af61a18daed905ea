package G

import I.ViewModelKeys
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

/**
 * Looks up ViewModels in a [ViewModelStore] and creates them with a [ViewModelProvider.Factory]
 * when the store holds no instance of the requested class.
 */
public class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {
    /**
     * Returns the ViewModel stored under [key] if it is an instance of [modelClass]. Otherwise a
     * new one is created by the factory, with [key] added to the extras, and stored under [key].
     */
    public fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String = ViewModelKeys.getDefaultKey(modelClass)): T {
        val viewModel = store[key]
        // isInstance is false for null, so a missing entry also takes the create path; that is why
        // viewModel!! below cannot throw.
        if (modelClass.isInstance(viewModel)) {
            (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel!!)
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        } else {
            val mutableExtras = MutableCreationExtras(extras)
            // The key goes into a copy, so the caller's extras stay unchanged.
            mutableExtras.set(ViewModelKeys.viewModelKey, key)

            val newViewModel = ViewModelCreator.createViewModel(factory, modelClass, mutableExtras)

            // Stored under the same key, so the next call with that key returns this instance.
            store.put(key, newViewModel)

            @Suppress("UNCHECKED_CAST")
            return newViewModel as T
        }
    }
}
