/*
 * These are common quality fields for audio and video; bitrate starts at 0, not null.
 */
package com.mirovio.mkplayer.config.quality

abstract class BaseQuality {

    var qualityId : String? = null
    var bitrate : Int? = 0
    var codec : String? = null
    var label : String? = null

}
