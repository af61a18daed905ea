package app.viewmodel

/**
 * [CreationExtras] whose entries can be set after creation; it starts with a copy of
 * the entries of [initialExtras].
 *
 * @param initialExtras represent the initial contents. By default, it is empty.
 */
public class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras() {

    init {
        // Copies the entries once at construction; later changes to initialExtras are not seen
        // here, and sets here do not reach it.
        entries().putAll(initialExtras.entries())
    }

    /**
     * Returns an element which is associated with the given key in the MutableCreationExtras
     * or `null` if there is no such element.
     *
     * @return element which is associated with the given key
     * or `null` if there is no such element.
     */
    @Suppress("UNCHECKED_CAST")
    public override operator fun <T> get(key: Key<T>): T? = entries()[key] as T?

    /**
     * Set a [value] for a [key] in MutableCreationExtras.
     *
     * @param T the type of value
     * @param key the key to set
     * @param value the value for a [key]
     */
    public operator fun <T> set(key: Key<T>, value: T) {
        // Setting an existing key replaces its value.
        entries()[key] = value
    }
}
