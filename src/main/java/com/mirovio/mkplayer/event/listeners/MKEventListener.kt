package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPlayerEvent

/**
 * This is the basic marker interface for all the more fine-grained event listeners.
 * The type argument is used to restrict the kind of subtypes of MKPlayerEvent that
 * can be posted to concrete listeners.
 */
interface MKEventListener<T : MKPlayerEvent<Any>>
