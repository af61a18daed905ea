package app.events

import java.util.EventListener

/**
 * Holds the registered event listeners.
 */
class ListenerRegistry {
    /**
     * Listeners are kept in registration order, and the same listener can be added twice.
     */
    val listeners = ArrayList<EventListener>()

    /**
     * Register a listener
     */
    fun register(listener: EventListener) {
        listeners.add(listener)
    }

    /**
     * Unregister a specific listener
     */
    fun unregister(listener: EventListener) {
        // Removes only the first equal entry; a listener never registered is ignored.
        listeners.remove(listener)
    }
}
