// Stand-in for the Bitmovin Player SDK thumbnail track and thumbnail
// (com.bitmovin.player.api.media.thumbnail).
package com.bitmovin.player.api.media.thumbnail

import android.net.Uri

class ThumbnailTrack(val url: String)

class Thumbnail(
    val start: Double,
    val end: Double,
    val text: String?,
    val uri: Uri,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int
)
