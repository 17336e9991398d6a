/*
 * Reads an HLS image playlist line by line, rebuilds ThumbnailManager's thumbnail list from it,
 * and then signals ThumbnailManager's handler. EXTINF lines add to a running media duration, and a
 * tile-attribute line sets a sprite layout for the next URI. Each URI line becomes either one
 * untiled thumbnail or one thumbnail per sprite tile. Two Ref.DoubleRef values carry state across
 * lines: cumulativeDuration is the summed segment length and thumbnailTime is where the next
 * thumbnail starts.
 */
package com.ads.bitmovinbridge

import android.net.Uri
import androidx.media3.common.util.UriUtil
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import kotlin.math.ceil

/**
 * Both refs are updated in place and never reset by this class, so the caller sees the final
 * totals and a later run continues from them.
 */
internal class ThumbnailManifestParser(
    private val playlist: String,
    private val cumulativeDuration: Ref.DoubleRef,
    private val thumbnailTime: Ref.DoubleRef
) : () -> Unit {

    override fun invoke() {
        parseManifest()
    }

    internal fun parseManifest() {
        // The list is emptied so that it holds only this playlist's entries.
        ThumbnailManager.thumbnails.clear()
        val byteArrayInputStream = ByteArrayInputStream(playlist.toByteArray())
        val inputStreamReader = InputStreamReader(byteArrayInputStream)
        val bufferedReader = BufferedReader(inputStreamReader)
        // Set by a tile-attribute line and then consumed and cleared by the next URI line, so a
        // layout applies to one image only.
        var mCurrentTileSpec: TileSpec? = null
        // Last EXTINF duration seen, 0.0 before the first one; it caps the first tile's length in
        // a sprite.
        var segmentDurationTmp = 0.0

        while (true) {
            val line = bufferedReader.readLine() ?: break

            when {
                line.isEmpty() -> {}

                line.startsWith("#EXT-X-IMAGES-ONLY") -> {}

                line.startsWith("") -> Logger.logPlayerInfo("thumbnail: parseVariantManifest: tags to be processed ...")
                line.startsWith("#EXT-X-VERSION") -> Logger.logPlayerInfo("thumbnail: parseVariantManifest: tags to be processed ...")
                line.startsWith("#EXT-X-MEDIA-SEQUENCE") -> Logger.logPlayerInfo("thumbnail: parseVariantManifest: tags to be processed ...")
                line.startsWith("#EXT-X-START:TIME-OFFSET") -> Logger.logPlayerInfo("thumbnail: parseVariantManifest: tags to be processed ...")

                line.startsWith("#EXT-X-PLAYLIST-TYPE") -> {
                    val matcher = ThumbnailManager.playlistTypePattern.matcher(line)
                    if (matcher.find()) {
                        val playlistType = matcher.group(1) ?: "LIVE"
                        ThumbnailManager.enabled = !playlistType.equals("", ignoreCase = true)

                        Logger.logPlayerInfo("thumbnail: parseVariantManifest: playlist type=$playlistType and isLive=${ThumbnailManager.enabled}")
                    }
                }

                line.startsWith("#EXT-X-TARGETDURATION") -> {
                    val matcher = ThumbnailManager.targetDurationPattern.matcher(line)
                    if (matcher.find()) {
                        ThumbnailManager.targetDuration =
                            matcher.group(1)?.toDouble() ?: 2.0
                    }
                }

                line.startsWith("#EXTINF") -> {
                    val matcher = ThumbnailManager.extInfPattern.matcher(line)
                    if (matcher.find()) {
                        // Keeps the previous segment duration when the group is missing
                        matcher.group(1)?.let { segmentDurationTmp = it.toDouble() }
                        ThumbnailManager.segmentDuration = segmentDurationTmp

                        // Summed through BigDecimal from the decimal text, so 0.1 then 0.2 totals
                        // 0.3 rather than the binary-float 0.30000000000000004.
                        cumulativeDuration.element = (BigDecimal(matcher.group(1)).add(
                            BigDecimal.valueOf(
                                cumulativeDuration.element
                            )
                        )).toDouble()
                    }
                }

                line.startsWith("") -> {
                    val rawAttrs = line.substringAfter("")
                    // Attributes are comma-separated KEY=VALUE pairs split at the first '='; a
                    // pair without '=' makes the destructuring throw, and a repeated key keeps its
                    // last value.
                    val attrsMap = rawAttrs?.split(",")?.associate {
                        val (key, value) = it.split("=", limit = 2)
                        key to value
                    }

                    // The resolution value must yield at least two parts, read as tile width then
                    // height, or the indexing below throws; layout is read the same way as rows
                    // then columns.
                    val resolutionArr =
                        (attrsMap?.get(ThumbnailManager.RESOLUTION_KEY)
                            ?: ThumbnailManager.EMPTY_STRING)
                            .trim().split(*charArrayOf())
                    val tileWidth =
                        resolutionArr[0].toInt()
                    val tileHeight =
                        resolutionArr[1].toInt()
                    val layoutArr =
                        (attrsMap?.get(ThumbnailManager.LAYOUT_KEY)
                            ?: ThumbnailManager.EMPTY_STRING)
                            .trim().split(*charArrayOf())
                    val layoutRow =
                        layoutArr[0].toInt()
                    val layoutCol =
                        layoutArr[1].toInt()
                    val duration =
                        (attrsMap?.get(ThumbnailManager.DURATION_KEY)
                            ?: "0")
                            .trim().toDouble()

                    mCurrentTileSpec = TileSpec(duration, layoutRow, layoutCol, tileWidth, tileHeight)
                }

                line.startsWith("#EXT-X-ENDLIST") -> {
                    ThumbnailManager.enabled = false
                    Logger.logPlayerInfo("thumbnail: VOD asset i.e. playlist has ENDLIST")
                }

                // Any line not starting with '#' is an image URI resolved against
                // ThumbnailManager.playlistUrl; a NullPointerException from resolving leaves an
                // empty Uri.
                !line.startsWith("#") -> {
                    var valueUri: Uri
                    try {
                        valueUri = Uri.parse(UriUtil.resolve(ThumbnailManager.playlistUrl, line))
                    }catch (err: NullPointerException) {
                        valueUri = Uri.parse("")
                    }

                    // Example: tile duration 2, a 2 by 2 layout of 160 by 90 tiles, EXTINF 6,
                    // thumbnailTime 0 and cumulativeDuration 6. Tiles (0,0), (0,90) and (160,0)
                    // get 0–2, 2–4 and 4–6. The next end, 8, is clamped to 6, so tile (160,90)
                    // would have zero length; it is skipped and the loop stops.
                    if (mCurrentTileSpec != null) {
                        var count = 0
                        var startTime = thumbnailTime.element

                        // The first tile lasts the smaller of the tile duration and the last
                        // segment duration, starting at thumbnailTime.
                        val lastThumbnailDuration =
                            if (mCurrentTileSpec.duration > segmentDurationTmp) BigDecimal(
                                segmentDurationTmp
                            )
                            else BigDecimal(mCurrentTileSpec.duration)
                        val lastThumbnailDurationInSeconds =
                            (lastThumbnailDuration.add(BigDecimal.valueOf(startTime)))
                                .toDouble()
                        var endTime = lastThumbnailDurationInSeconds

                        // One thumbnail per sprite tile, column by column
                        outerLoop@ for (startCol in 0 until (mCurrentTileSpec.layoutColumn *
                                mCurrentTileSpec.resolutionWidth) step
                                mCurrentTileSpec.resolutionWidth) {
                            // Offsets are pixel positions: startCol steps by tile width and
                            // startRow by tile height.
                            for (startRow in 0 until (mCurrentTileSpec.layoutRow *
                                    mCurrentTileSpec.resolutionHeight) step
                                    mCurrentTileSpec.resolutionHeight) {
                                val prevStart = thumbnailTime.element

                                // An equal start and end means the clamp left nothing to show, so
                                // no entry is added.
                                if (prevStart != endTime) {
                                    ThumbnailManager.addThumbnail(
                                        prevStart, endTime, valueUri,
                                        mCurrentTileSpec!!.resolutionWidth,
                                        mCurrentTileSpec!!.resolutionHeight, startCol, startRow, true)
                                }

                                thumbnailTime.element = endTime

                                // count becomes nonzero only after clamping, so the tile ending at
                                // the clamped time is the last one added.
                                if (count != 0) {
                                    Logger.logPlayerInfo("thumbnail: parseVariantManifest: sprite duration greater than mediaDuration, breaking...")
                                    break@outerLoop
                                }

                                endTime = (BigDecimal(mCurrentTileSpec!!.duration)
                                    .add(BigDecimal.valueOf(endTime)))
                                    .toDouble()
                                // The limit is the rounded-up total, so an end inside the last
                                // partial second stays unclamped: with a total of 5.5, an end of 6
                                // is kept.
                                if (endTime > ceil(cumulativeDuration.element)) {
                                    endTime = cumulativeDuration.element
                                    count++
                                }
                            }
                        }

                        mCurrentTileSpec = null
                    } else {
                        // Without a layout, the image becomes one untiled thumbnail spanning
                        // thumbnailTime to the running total, with thumbnailIndex and
                        // playlistIndex passed where the sprite call passes tile width and height.
                        val prevStart = thumbnailTime.element
                        val prevEnd = cumulativeDuration.element

                        ThumbnailManager.addThumbnail(prevStart, prevEnd, valueUri,
                            ThumbnailManager.thumbnailIndex,
                            ThumbnailManager.playlistIndex,
                            0, 0, false)

                        thumbnailTime.element = cumulativeDuration.element
                    }
                }
                else -> {
                    Logger.logPlayerInfo("thumbnail: parseVariantManifest: starts with tag and has to be processed ...")
                }
            }
        }

        // Sent once after the whole playlist is read, even when no thumbnail was added.
        ThumbnailManager.handler.sendEmptyMessage(108)
    }
}
