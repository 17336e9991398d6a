package com.mirovio.mkplayer.event.data

/**
 * The Event occurs when the player load a source
 */
class MKPSourceLoadEvent : MKPlayerEvent<Any>()
