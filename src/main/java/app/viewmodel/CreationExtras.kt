package app.viewmodel

/**
 * Extra information passed to a [androidx.lifecycle.ViewModelProvider.Factory] when it
 * creates a ViewModel, stored as values under [Key]s.
 */
public abstract class CreationExtras {
    /**
     * Entries live here; subclasses reach them only through entries().
     */
    private val map = mutableMapOf<Key<*>, Any?>()

    /**
     * The key value for the [CreationExtras].
     * Has no methods or properties of its own.
     * Used with the square brackets operator of the [CreationExtras] to look up its value.
     *
     * @param T the type of the element with this as a key
     */
    public interface Key<T>

    /**
     * Return the entries stored in [CreationExtras].
     */
    public fun entries(): MutableMap<Key<*>, Any?> {
        // Hands out the map itself, not a copy, so changes made through it change these extras.
        return map
    }

    /**
     * Returns an element which is associated with the given key in the CreationExtras
     * or `null` if there is no such element.
     *
     * @return element which is associated with the given key or `null`
     * if there is no such element.
     */
    public abstract operator fun <T> get(key: Key<T>): T?

    /**
     * Empty [CreationExtras].
     */
    public object Empty : CreationExtras() {
        // Answers null for every key, even if entries were put into its map.
        override fun <T> get(key: Key<T>): T? = null
    }
}
