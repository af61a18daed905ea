package G

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Creates a ViewModel with a [ViewModelProvider.Factory], falling back to the older `create`
 * methods when the factory does not implement the newer ones.
 */
internal class ViewModelCreator {
    companion object {
        fun createViewModel(
            factory: ViewModelProvider.Factory,
            modelClass: KClass<out ViewModel>,
            extras: CreationExtras
        ): ViewModel {
            var newViewModel: ViewModel
            // AbstractMethodError means the factory's class lacks that overload at runtime. Each
            // fallback drops to an older signature, and only this error is caught.
            try {
                // Any other exception from a create call reaches the caller unchanged.
                newViewModel = factory.create(modelClass, extras)
            } catch (e: AbstractMethodError) {
                try {
                    // factory without the KClass overload
                    newViewModel = factory.create(modelClass.java, extras)
                } catch (e: AbstractMethodError) {
                    // factory that only knows the Class overload without extras
                    newViewModel = factory.create(modelClass.java)
                }
            }
            return newViewModel
        }
    }
}
