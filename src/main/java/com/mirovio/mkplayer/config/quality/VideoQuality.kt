/*
 * This is a video quality with size and frame rate; its generated equals and hashCode compare only
 * these three, not the inherited fields.
 */
package com.mirovio.mkplayer.config.quality

data class VideoQuality(
    val width: Int?,
    val height: Int?,
    val frameRate: Float?
) : BaseQuality()
