package app.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

// Uses Compose UI's LocalLifecycleOwner when it is present and not deprecated;
// otherwise falls back to a local that fails when read without a provider.
val LocalLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> = run {
    val resolved = try {
        // The class is loaded reflectively, so a missing Compose UI class leads to the fallback.
        val cls = LifecycleOwner::class.java.classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val method = cls.getMethod("getLocalLifecycleOwner")
        // A getter marked deprecated is skipped, and the fallback local is used instead.
        val deprecated = method.annotations.any { it is kotlin.Deprecated }
        if (!deprecated) {
            @Suppress("UNCHECKED_CAST")
            method.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
        } else {
            null
        }
    } catch (_: Throwable) {
        null
    }
    resolved ?: staticCompositionLocalOf<LifecycleOwner> {
        throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
    }
}
