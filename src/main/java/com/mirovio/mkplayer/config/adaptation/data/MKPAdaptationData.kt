/*
 * Holds event data with a mutable suggested String; the class is open so media-specific types can
 * extend it.
 */
package com.mirovio.mkplayer.config.adaptation.data

import com.mirovio.mkplayer.event.data.MKPlayerEvent

public open class MKPAdaptationData(public open var suggested: String) : MKPlayerEvent<Any>()
