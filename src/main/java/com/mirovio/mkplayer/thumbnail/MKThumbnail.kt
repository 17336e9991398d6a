package com.mirovio.mkplayer.thumbnail

/**
 * One thumbnail: the time span it covers, the image it is cut from and its tile within that image.
 */
data class MKThumbnail(
    val start: Double,
    val end: Double,
    val uri: String,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val text: String?,
    val useForSeeking: Boolean
)
