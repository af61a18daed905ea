package app.ui.digital

// Default content type: no item gets one.
object NoOpSelectionHandler : (Any?) -> Nothing? {
    /**
     * The argument is ignored, and the Nothing? return type allows only null.
     */
    override fun invoke(value: Any?): Nothing? {
        return null
    }
}
