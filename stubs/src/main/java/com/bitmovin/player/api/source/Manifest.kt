// Stand-in's own reading of a source's manifest (no such class in the Bitmovin Player SDK): what the
// player reads from it and the app's calls ask for. HLS: the variants (EXT-X-STREAM-INF) as video
// qualities, the audio and subtitle renditions (EXT-X-MEDIA), and from the first variant's media
// playlist the length (its segments' EXTINF, ended by EXT-X-ENDLIST) or, with no end tag, live with
// the playlist's span as its time-shift window. DASH: the type (dynamic is live), the length or
// time-shift depth, the video representations, the audio and text adaptation sets, and the image
// adaptation set's tiled thumbnails.
package com.bitmovin.player.api.source

import android.net.Uri
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.network.HttpRequestType
import java.io.StringReader
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource

internal class Manifest(
    val videoQualities: List<VideoQuality> = emptyList(),
    val audioTracks: List<AudioTrack> = emptyList(),
    val subtitleTracks: List<SubtitleTrack> = emptyList(),
    /** Seconds; infinite for live. */
    val duration: Double = 0.0,
    /** A live stream's time-shift window in seconds. */
    val window: Double = 0.0,
    val thumbnails: List<Thumbnail> = emptyList()
) {
    companion object {
        /** Reads the manifest [body] fetched from [url]; [fetch] gets a further playlist (null if it fails). */
        fun read(type: SourceType, url: String, body: String, fetch: (String, HttpRequestType) -> String?): Manifest = try {
            when (type) {
                SourceType.Hls -> hls(url, body, fetch)
                SourceType.Dash -> dash(url, body)
                else -> Manifest()
            }
        } catch (e: Exception) {
            Manifest()
        }

        /** The manifest at the config's URL, fetched directly. */
        fun load(config: SourceConfig): Manifest {
            // This fetch ignores the request type and bypasses any NetworkConfig request or
            // response callbacks, which the player runs around its downloads. An unreadable URL
            // yields null, and so an empty manifest.
            val fetch = { url: String, _: HttpRequestType -> try { URL(url).readText() } catch (e: Exception) { null } }
            return fetch(config.url, HttpRequestType.Unknown)?.let { read(config.type, config.url, it, fetch) } ?: Manifest()
        }

        private fun resolve(base: String, uri: String) = URL(URL(base), uri).toString()

        private fun attributes(line: String): Map<String, String> =
            Regex("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)").findAll(line.substringAfter(':'))
                .associate { it.groupValues[1] to it.groupValues[2].trim('"') }

        private fun hls(url: String, body: String, fetch: (String, HttpRequestType) -> String?): Manifest {
            val lines = body.lines().map { it.trim() }
            val renditions = lines.filter { it.startsWith("#EXT-X-MEDIA:") }.map { attributes(it) }
            val variants = lines.withIndex().filter { it.value.startsWith("#EXT-X-STREAM-INF:") }
                .map { attributes(it.value) to resolve(url, lines[it.index + 1]) }
            val qualities = variants.mapIndexed { i, (a, _) ->
                val size = (a["RESOLUTION"] ?: "0x0").split("x").map { it.toIntOrNull() ?: 0 }
                VideoQuality("$i", a["RESOLUTION"], a["BANDWIDTH"]?.toIntOrNull() ?: 0, a["CODECS"],
                    a["FRAME-RATE"]?.toFloatOrNull() ?: 0f, size[0], size.getOrElse(1) { 0 })
            }
            fun of(type: String) = renditions.filter { it["TYPE"] == type }
            val audio = of("AUDIO").mapIndexed { i, a -> AudioTrack(a["URI"]?.let { resolve(url, it) }, a["NAME"], "$i", a["DEFAULT"] == "YES", a["LANGUAGE"]) }
            val subtitles = of("SUBTITLES").mapIndexed { i, a ->
                SubtitleTrack(a["URI"]?.let { resolve(url, it) }, "text/vtt", a["NAME"], "$i", a["DEFAULT"] == "YES", a["LANGUAGE"])
            }
            val playlist = if (variants.isEmpty()) body else fetch(variants.first().second, HttpRequestType.ManifestHlsVariant)
            val span = Regex("#EXTINF:([0-9.]+)").findAll(playlist ?: "").sumOf { it.groupValues[1].toDouble() }
            val duration = when {
                playlist == null -> 0.0
                "#EXT-X-ENDLIST" in playlist -> span
                else -> Double.POSITIVE_INFINITY
            }
            return Manifest(qualities, audio, subtitles, duration, if (duration.isInfinite()) span else 0.0)
        }

        private fun seconds(iso: String) = if (iso.isEmpty()) 0.0 else java.time.Duration.parse(iso).toMillis() / 1000.0

        private fun Element.children(tag: String): List<Element> =
            getElementsByTagName(tag).let { list -> (0 until list.length).map { list.item(it) as Element } }

        private fun dash(url: String, body: String): Manifest {
            val mpd = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(InputSource(StringReader(body))).documentElement
            val live = mpd.getAttribute("type") == "dynamic"
            val duration = if (live) Double.POSITIVE_INFINITY else seconds(mpd.getAttribute("mediaPresentationDuration"))
            val sets = mpd.children("AdaptationSet").groupBy { it.getAttribute("contentType").ifEmpty { it.getAttribute("mimeType").substringBefore('/') } }
            val qualities = sets["video"].orEmpty().flatMap { it.children("Representation") }.map {
                VideoQuality(it.getAttribute("id"), null, it.getAttribute("bandwidth").toIntOrNull() ?: 0, it.getAttribute("codecs").ifEmpty { null },
                    it.getAttribute("frameRate").toFloatOrNull() ?: 0f, it.getAttribute("width").toIntOrNull() ?: 0, it.getAttribute("height").toIntOrNull() ?: 0)
            }
            val audio = sets["audio"].orEmpty().mapIndexed { i, set -> AudioTrack(null, set.getAttribute("label").ifEmpty { null }, "$i", i == 0, set.getAttribute("lang").ifEmpty { null }) }
            val subtitles = sets["text"].orEmpty().mapIndexed { i, set ->
                SubtitleTrack(null, set.getAttribute("mimeType"), set.getAttribute("label").ifEmpty { null }, "$i", false, set.getAttribute("lang").ifEmpty { null })
            }
            val thumbnails = if (live) emptyList() else sets["image"].orEmpty().flatMap { set ->
                val template = set.children("SegmentTemplate").firstOrNull() ?: return@flatMap emptyList()
                val representation = set.children("Representation").firstOrNull() ?: return@flatMap emptyList()
                val grid = set.children("EssentialProperty").firstOrNull()?.getAttribute("value")?.split("x")?.map { it.toInt() } ?: listOf(1, 1)
                val each = template.getAttribute("duration").toDouble() / (template.getAttribute("timescale").toDoubleOrNull() ?: 1.0)
                val first = template.getAttribute("startNumber").toIntOrNull() ?: 1
                val tiles = grid[0] * grid[1]
                val width = representation.getAttribute("width").toInt() / grid[0]
                val height = representation.getAttribute("height").toInt() / grid[1]
                (0 until Math.ceil(duration / each).toInt()).flatMap { n ->
                    val image = Uri.parse(resolve(url, template.getAttribute("media").replace("\$RepresentationID\$", representation.getAttribute("id"))
                        .replace("\$Number\$", "${first + n}")))
                    (0 until tiles).map { k ->
                        val start = n * each + k * each / tiles
                        Thumbnail(start, start + each / tiles, null, image, k % grid[0] * width, k / grid[0] * height, width, height)
                    }
                }
            }
            return Manifest(qualities, audio, subtitles, duration, if (live) seconds(mpd.getAttribute("timeShiftBufferDepth")) else 0.0, thumbnails)
        }
    }
}
