/*
 * Generic index mapper: looks up items[index], then applies mapper.
 */
package app.ui.digital

class SaleIndexMapper<T>(
    private val mapper: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
