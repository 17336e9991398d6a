/*
 * Marks the start of casting; the event carries no data.
 */
package com.mirovio.mkplayer.event.data

class MKPCastStartEvent : MKPlayerEvent<Any>()
