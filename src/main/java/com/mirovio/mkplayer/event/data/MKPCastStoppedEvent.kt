/*
 * Marks that casting has stopped; the event carries no data.
 */
package com.mirovio.mkplayer.event.data

class MKPCastStoppedEvent : MKPlayerEvent<Any>()
