package com.mirovio.mkplayer.event.data

/**
 * Abstract class for player events.
 *
 * Each event belong to an player event class
 *
 * @param T the payload class for the event
 */
abstract class MKPlayerEvent<T> {
    /**
     * Contains the system clock time when this event object was created.
     * This can be used to measure the time between the assembly of two events,
     * for example for optimizing the creation of certain events.
     */
    var timestamp: Long = System.currentTimeMillis()
}
