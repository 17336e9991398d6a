package com.mirovio.mkplayer.model

/**
 * Data class holding the DRM license durations of offline content
 */
data class MKPOfflineDRMLicenseInformation(
    /**
     * Defines the duration of the license.
     */
    val licenseDuration: Long,

    /**
     *  Defines the duration how long the protected content can be played after
     *  it is accessed for the first time.
     */
    val playbackDuration: Long

) {


}
