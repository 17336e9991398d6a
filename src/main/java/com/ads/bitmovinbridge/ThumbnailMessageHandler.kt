/*
 * Drives thumbnail playlist loading on a looper thread through message codes, with all state held
 * in ThumbnailManager. Message 107 parses the last response. Message 106 picks the variant at
 * variantIndex, stores its resolution parts and fetches its manifest. Message 108 gives consumers
 * a copy of the variant list and, while thumbnails are enabled, schedules 106 again after one
 * segment duration, so the manifest is fetched periodically.
 */
package com.ads.bitmovinbridge

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.media3.common.util.UriUtil
import com.mirovio.mkplayer.thumbnail.model.MKPImageMediaPlaylist

class ThumbnailMessageHandler(looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            107 -> {
                // Message 107 parses the image media playlist that just arrived.
                ThumbnailManager.parseVariantManifest(ThumbnailManager.lastResponse)
            }

            106 -> {
                // An index at or past the end of the variant list logs an error and fetches
                // nothing.
                if (ThumbnailManager.variantPlaylists.size > ThumbnailManager.variantIndex) {
                    val variantPlaylist: MKPImageMediaPlaylist = ThumbnailManager.variantPlaylists[ThumbnailManager.variantIndex]
                    // The resolution must be two integers joined by 'x': "320x180" sets
                    // thumbnailIndex to 320 and playlistIndex to 180, and a missing or non-numeric
                    // part throws.
                    val resolution = variantPlaylist.resolution.split('x')
                    val thumbnailIndex = resolution[0].toInt()
                    val playlistIndex = resolution[1].toInt()
                    ThumbnailManager.thumbnailIndex = thumbnailIndex
                    ThumbnailManager.playlistIndex = playlistIndex
                    Logger.logPlayerInfo("thumbnail: downloadVariantManifest: bandwidth=${variantPlaylist.bandwidth} uri=${variantPlaylist.uri}")
                    // The variant URI is resolved against playlistUrl, so relative URIs work.
                    val url = Uri.parse(UriUtil.resolve(ThumbnailManager.playlistUrl, variantPlaylist.uri))
                    RemoteCallManager.startManifestFetch(url.toString())
                } else {
                    Logger.logPlayerError("thumbnail : List of Image Media playlist is empty.")
                }
            }

            108 -> {
                Logger.logPlayerInfo("thumbnail: Total Thumbnails = ${ThumbnailManager.thumbnails.size}")
                Logger.logPlayerInfo("thumbnail: Parsing completed, application can access thumbnail list")
                // Provide callback to consumers
                ThumbnailManager.callback?.notifyThumbnailAvailable(ThumbnailManager.variantPlaylists.toList())
                // To start the periodic download of manifest
                if (ThumbnailManager.enabled) {
                    // The segment duration is taken as seconds and converted to milliseconds, so a
                    // duration of 6 gives a delay of 6000.
                    val delay = (ThumbnailManager.segmentDuration * 1000).toLong()
                    Logger.logPlayerInfo("thumbnail: retry after segment duration = $delay... ")
                    // This reschedule is what keeps the 106 → fetch → 108 cycle running; disabling
                    // thumbnails ends the cycle after the current round.
                    sendEmptyMessageDelayed(106, delay)
                }
            }
        }
    }
}
