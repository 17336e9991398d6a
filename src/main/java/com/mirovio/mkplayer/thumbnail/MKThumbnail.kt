package com.mirovio.mkplayer.thumbnail

import android.net.Uri

/**
 * One thumbnail: the time span it covers, the image it is cut from and its tile within that image.
 */
data class MKThumbnail(
    val start: Double,
    val end: Double,
    val uri: Uri,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val text: String?,
    val useForSeeking: Boolean
)
