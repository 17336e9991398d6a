/*
 * Signals that casting is available; the event carries no data.
 */
package com.mirovio.mkplayer.event.data

class MKPCastAvailableEvent : MKPlayerEvent<Any>()
