/*
 * Declares how event listeners are added, removed singly or removed all at once; the
 * single-listener methods accept nullable listeners.
 */
package com.mirovio.mkplayer.api

import com.mirovio.mkplayer.event.listeners.MKEventListener

interface MKPEventHandler {
    fun addEventListener(eventListener: MKEventListener<*>?)
    fun removeEventListener(eventListener: MKEventListener<*>?)
    fun removeAllEventListeners()
}
