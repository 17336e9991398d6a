/*
 * Marks waiting for a cast device; the event carries no data.
 */
package com.mirovio.mkplayer.event.data

class MKPCastWaitingForDeviceEvent : MKPlayerEvent<Any>()
