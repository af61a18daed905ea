package I

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Keys for view models kept in a ViewModelStore.
 */
object ViewModelKeys {
    /**
     * The extras key under which a view model's store key is passed to its factory.
     */
    val viewModelKey: CreationExtras.Key<String> = ViewModelProvider.VIEW_MODEL_KEY

    /**
     * The default store key of [modelClass]; local and anonymous classes have none.
     */
    fun getDefaultKey(modelClass: KClass<*>): String {
        val canonicalName = requireNotNull(modelClass.java.canonicalName) {
            "Local and anonymous classes can not be ViewModels"
        }
        return "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
    }
}
