/*
 * Keeps process-wide state for image-stream thumbnails: the image media playlist variants, the
 * parsed thumbnail entries and the most recent playlist responses. Playlist text arrives through
 * onManifestResponse, which compares it with the previous response and schedules message 106 or
 * 107 on a main-looper ThumbnailMessageHandler. parseVariantManifest passes non-empty text to
 * ThumbnailManifestParser on a background thread. Download failures go through onDownloadError,
 * which retries and then advances variantIndex. Callers read entries through
 * getThumbnailsForResolution or getThumbnailAt, which copy stored entries and apply the chosen
 * variant's width and height.
 */
package com.ads.bitmovinbridge

import kotlin.jvm.internal.Ref

import android.net.Uri
import android.os.Looper
import com.mirovio.mkplayer.thumbnail.MKThumbnail
import com.mirovio.mkplayer.thumbnail.model.MKPImageMediaPlaylist
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern
import kotlin.concurrent.thread

internal object ThumbnailManager {

    /**
     * Each pattern captures the tag's value in group 1: the playlist type text, the target
     * duration digits, and the EXTINF duration made of digits and dots.
     */
    val playlistTypePattern: Pattern = Pattern.compile("#EXT-X-PLAYLIST-TYPE:(.+)\\b")
    val targetDurationPattern: Pattern = Pattern.compile("#EXT-X-TARGETDURATION:(\\d+)\\b")
    val extInfPattern: Pattern =  Pattern.compile("#EXTINF:([\\d\\.]+)\\b")


    var callback: MKEventDispatcher? = null
    /**
     * Counts consecutive identical playlist responses and is reset to 0 when a response differs.
     */
    private var reloadRetryCount = 0
    /**
     * Index into variantPlaylists; onDownloadError advances it after repeated failures and resets
     * it to 0 for codes outside 400..599.
     */
    var variantIndex: Int = 0

    var playlistIndex: Int = 0
    var thumbnailIndex: Int = 0
    var selectedIndex: Int = 0


    /**
     * Copy-on-write lists, so readers iterating them see a fixed snapshot while a parser thread
     * adds entries.
     */
    val variantPlaylists: CopyOnWriteArrayList<MKPImageMediaPlaylist> = CopyOnWriteArrayList()
    var playlistUrl: String = ""
    val thumbnails: CopyOnWriteArrayList<MKThumbnail> = CopyOnWriteArrayList()
    /**
     * previousResponse changes only when a new response differs, so repeats are detected against
     * the last distinct response.
     */
    var lastResponse: String = ""
    var previousResponse: String = ""
    /**
     * Both durations are in seconds and start at 2.0, which gives 2000 ms for early reload retries
     * and 1000 ms for later ones.
     */
    var targetDuration: Double = 2.0
    var segmentDuration: Double = 2.0
    var enabled: Boolean = true


    //ims constants
    const val RESOLUTION_KEY = "RESOLUTION"
    private const val BANDWIDTH_KEY = "BANDWIDTH"
    private const val AVERAGE_BANDWIDTH_KEY = "AVERAGE-BANDWIDTH"
    private const val CODECS_KEY = "CODECS"
    private const val URI_KEY = "URI"
    const val LAYOUT_KEY = "LAYOUT"
    const val DURATION_KEY = "DURATION"
    const val EMPTY_STRING = ""
    /**
     * Created when the object is first initialised and bound to the main looper, so messages 106
     * and 107 are handled on the main thread.
     */
    val handler = ThumbnailMessageHandler(Looper.getMainLooper())

    /**
     * The constructor receives x and y before width and height, as in the other constructions
     * below, and text is always null here.
     */
    fun addThumbnail(start: Double, end: Double, uri: Uri, width: Int, height: Int, x: Int, y: Int, useForSeeking: Boolean) {
        thumbnails.add(MKThumbnail(start, end, uri, x, y, width, height, null, useForSeeking))
    }

    /**
     * Returns a copy of the stored entries. When resolution exactly matches a variant, each entry
     * is rebuilt with that variant's width, height and rewritten uri. A null or empty resolution,
     * or one with no matching variant, returns the stored entries unchanged.
     */
    fun getThumbnailsForResolution(resolution: String?): List<MKThumbnail> {
        if (!resolution.isNullOrEmpty()) {
            // firstOrNull means that when several variants share a resolution, the first one in
            // list order is used.
            val resolutionToVarintplaylist =
                variantPlaylists.firstOrNull { resolution == it.resolution }
            Logger.logPlayerInfo("thumbnail: getThumbnails : resolutionToVarintplaylist=$resolutionToVarintplaylist")

            if (resolutionToVarintplaylist != null) {
                // last match of the pattern in the variant uri
                var uriMatch: String = ""
                Regex("")
                    .findAll(resolutionToVarintplaylist.uri)
                    .forEach {
                        uriMatch = it.value
                    }

                val resolutionParts = resolutionToVarintplaylist.resolution.split(*charArrayOf()).toTypedArray()
                // The resolution must yield at least two numeric parts; otherwise the index access
                // or toInt throws and the call fails.
                val width = resolutionParts[0].toInt()
                val height = resolutionParts[1].toInt()

                val listOfThumbnailsForThisResolution: MutableList<MKThumbnail> = mutableListOf()
                // The loop walks a snapshot of the copy-on-write list, so entries added during the
                // loop are left out.
                for (item in thumbnails) {

                    val originalUri = item.uri.toString()
                    val segmentUri = Uri.parse(originalUri.replace("".toRegex(), uriMatch))

                    listOfThumbnailsForThisResolution.add(
                        MKThumbnail(
                            item.start,
                            item.end,
                            segmentUri,
                            item.x,
                            item.y,
                            width,
                            height,
                            item.text,
                            item.useForSeeking
                        )
                    )
                }

                Logger.logPlayerInfo("thumbnail: getThumbnails : returning updated list")
                return listOfThumbnailsForThisResolution.toList()
            } else {
                Logger.logPlayerError("thumbnail: No matching resolution, returning default thumbnail list")
            }
        }

        return thumbnails.toList()
    }

    // handles the response of ims playlist
    fun onManifestResponse(response: String) {
        // Every response, repeated or not, resets downloadRetryCount because a response did
        // arrive.
        lastResponse = response

        downloadRetryCount = 0

        // The comparison ignores case. The first three repeats each wait segmentDuration and
        // increment the count. After that the count stays at 3, and each further repeat waits half
        // of targetDuration, which is 1000 ms with the defaults.
        if (previousResponse.equals(response, ignoreCase = true)) {
            Logger.logPlayerInfo("thumbnail: previous and current image media playlist response are same...retryReloadCount=$reloadRetryCount ")

            if(reloadRetryCount == 3) {
                val retryDelay: Long = ((targetDuration * 1000.0).toLong() / 2)
                Logger.logPlayerInfo("thumbnail: reload retry after target duration = $retryDelay... ")
                handler.sendEmptyMessageDelayed(106, retryDelay)


            } else if (reloadRetryCount < 3) { //wait for atleast 1 segment duration before reloading the playlist again
                val retryDelay: Long = (segmentDuration * 1000.0).toLong()
                reloadRetryCount++
                Logger.logPlayerInfo("thumbnail: reload retry after segment duration = $retryDelay... ")
                handler.sendEmptyMessageDelayed(106, retryDelay)
            } else
            {
                reloadRetryCount++
                Logger.logPlayerError("thumbnail: Exceeded reload retries, stopping thumbnail processing. Check if issue with server")
            }

        } else {
            // A changed response becomes the new baseline and resets the repeat count, then
            // message 107 is sent without delay.
            previousResponse = lastResponse
            reloadRetryCount = 0
            handler.sendEmptyMessage(107)
        }
    }

    /**
     * Splits the text after the tag on every comma into KEY=value pairs. Every part must contain
     * '=', or the destructuring throws, and a later duplicate key overrides an earlier one.
     * Example: BANDWIDTH=5000,RESOLUTION=320x180,URI="a.m3u8" yields bandwidth 5000, average
     * bandwidth 0, codecs jpeg and uri a.m3u8.
     */
    fun parseImageStreamInf(line: String): MKPImageMediaPlaylist {

        val propertyPairs = line.substringAfter("EXT-X-IMAGE-STREAM-INF:")
            .split(",")
            .map {
                val (key, value) = it.split("=", limit = 2)
                key to value
            }
            .toMap()

        // Parse known fields
        val bandwidth = propertyPairs[BANDWIDTH_KEY] ?: "0"
        val averageBandwidth = propertyPairs[AVERAGE_BANDWIDTH_KEY] ?: "0"
        val resolution = propertyPairs[RESOLUTION_KEY] ?: ""
        val codecs = (propertyPairs[CODECS_KEY] ?: "jpeg").replace("\"", "").trim()
        val uri = (propertyPairs[URI_KEY] ?: "https://dummy").replace("\"", "").trim()

        // Both bandwidths go through toInt, so a non-integer value throws NumberFormatException.
        return MKPImageMediaPlaylist(
            bandwidth.toInt(),
            averageBandwidth.toInt(),
            resolution,
            codecs,
            uri
        )

    }

    fun parseVariantManifest(masterPlaylistManifest: String) {
        var segmentDuration = 0.0
        var targetDuration = 0.0
        if(masterPlaylistManifest.isEmpty()) {
            Logger.logPlayerError("thumbnail: ImageMediaPlaylist parseVariantManifest: response is empty")
        }
        else {
            // Parsing runs on a new thread that is not joined, so this method returns before
            // parsing finishes; empty input is only logged.
            thread(start = true) {
                ThumbnailManifestParser(masterPlaylistManifest, Ref.DoubleRef().apply { element = segmentDuration }, Ref.DoubleRef().apply { element = targetDuration }).parseManifest()
            }
        }

    }

    /**
     * Counts consecutive failures for the current variant. It is reset by any manifest response,
     * by moving to another variant, and by codes outside 400..599.
     */
    private var downloadRetryCount = 0

    /**
     * For codes 400..599, failures with a count of 0, 1 and 2 (read before the increment) each
     * schedule message 106 after 1000 ms. The fourth failure moves to the next variant, resets the
     * count and retries, or returns without scheduling if no variant remains. Any other code
     * resets both counters and schedules nothing.
     */
    fun onDownloadError(errorCode: Int) {
        if (errorCode in 400..599) {
            if (downloadRetryCount++ < 3) {
                Logger.logPlayerInfo("thumbnail: Failed to download playlist retry...")
            } else {
                if (variantPlaylists.size > ++variantIndex) {
                    Logger.logPlayerInfo("thumbnail: Failed to download playlist after max retry... go to next available playlist")
                    downloadRetryCount = 0
                } else {
                    Logger.logPlayerError("thumbnail: playlist download failed for all image media playlist variants. Check backend for correct configuration.")
                    return
                }
            }
            handler.sendEmptyMessageDelayed(106, 1000)
        } else {
            Logger.logPlayerError("thumbnail: playlist download failed. Check playlists availability.")
            downloadRetryCount = 0
            variantIndex = 0
        }
    }

    /**
     * Picks the first entry whose inclusive start..end range holds position. For example, with
     * entries 0..2 and 2..4, the position 2.0 returns the first entry. A matching iFrameVariant
     * copies the hit with that variant's size and uri, and no hit returns null.
     */
    fun getThumbnailAt(position: Double, iFrameVariant: String?): MKThumbnail? {
        return if (iFrameVariant.isNullOrEmpty()) {
            thumbnails.firstOrNull { position in it.start..it.end }
        } else {
            val resolutionToVarintplaylist =
                variantPlaylists.firstOrNull { iFrameVariant == it.resolution }
            if (resolutionToVarintplaylist != null) {
                val resolutionThumbnail = thumbnails.firstOrNull { position in it.start..it.end }

                resolutionThumbnail?.let {
                    val segmentUri = it.uri.toString()

                    // last match of the pattern in the variant uri
                    var uriMatch: String = ""
                    Regex("")
                        .findAll(resolutionToVarintplaylist.uri)
                        .forEach {
                            uriMatch = it.value
                        }

                    val resolutionParts = resolutionToVarintplaylist.resolution.split(*charArrayOf()).toTypedArray()
                    val width = resolutionParts[0].toInt()
                    val height = resolutionParts[1].toInt()

                    Logger.logPlayerInfo("thumbnail: getThumbnail : resolutionToVarintplaylist=$resolutionToVarintplaylist")

                    MKThumbnail(
                        it.start, it.end,
                        Uri.parse(segmentUri.replace("".toRegex(), uriMatch)),
                        it.x,
                        it.y,
                        width,
                        height,
                        it.text,
                        it.useForSeeking
                    )
                }
            } else {
                Logger.logPlayerError("thumbnail: No matching resolution, returning default thumbnail list")
                thumbnails.firstOrNull { position in it.start..it.end }
            }
        }
    }

    /**
     * The duration arrives as a nullable string, so implementers must parse it themselves and
     * handle null.
     */
    interface ManifestDurationListener {
        fun onSegmentDurationParsed(duration: String?)
    }
}
