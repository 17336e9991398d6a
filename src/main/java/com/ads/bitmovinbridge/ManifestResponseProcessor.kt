/*
 * Inspects each manifest HTTP response and starts the parsers that feed a ManifestParsedListener.
 * HLS master manifests go straight to the listener. DASH manifests are rewritten to add an
 * accessibility tag and then scanned for audio codecs. HLS variant manifests start background
 * program date time and segment duration parsing, plus a pre-roll check. Boolean flags keep each
 * one-time task to a single run. The response body is edited in place, and the method returns
 * null.
 */
package com.ads.bitmovinbridge

import android.util.Log
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.HttpResponse
import com.bitmovin.player.api.network.PreprocessHttpResponseCallback
import com.mirovio.mkplayer.OnProgramDateTimeParsedListener
import java.io.StringReader
import java.util.concurrent.Future
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import kotlin.concurrent.thread
import org.w3c.dom.Element
import org.xml.sax.InputSource

class ManifestResponseProcessor(
    timeParsed: ManifestParsedListener,
    player: Player?
) : PreprocessHttpResponseCallback {
    internal val listener: OnProgramDateTimeParsedListener = timeParsed
    /**
     * Set once a program date time parser thread has started for an HLS variant manifest.
     */
    var variantTaskStarted = false
    /**
     * Guards segment duration parsing, which starts on whichever comes first: the first HLS
     * variant manifest or the first DASH manifest.
     */
    var dashTaskStarted = false
    /**
     * Guards the session id parser, which starts on the very first response this callback
     * receives, whatever its request type.
     */
    var masterTaskStarted = false
    /**
     * Set after the first HLS variant manifest has been checked for a pre-roll tag.
     */
    var adBreakChecked = false

    override fun preprocessHttpResponse(
        type: HttpRequestType,
        response: HttpResponse
    ): Future<HttpResponse>? {
        if (HttpRequestType.ManifestHlsMaster == type) {
            listener.onMasterManifestResponse(String(response.body, DefaultCharset.utf8Charset))
        } else if (HttpRequestType.ManifestDash == type) {
            Log.d("MKPlayer", "Inserting CEA-608 Accessibility tag into primary video adaptation set")
            val manifest = String(response.body)
            // The attributes must appear in this order within one line, because the dot does not
            // match newlines; a tag split across lines is left unchanged.
            val regex = """<AdaptationSet.*?id="1".*?contentType="video".*?>""".toRegex()
            // SccAccessibilityInjector acts as the transform, so each match is replaced by
            // whatever it returns for that match.
            val newManifest = manifest.replace(
                regex,
                SccAccessibilityInjector()
            )
            // The rewritten text becomes the body, and codecs are read from that same text.
            response.body = newManifest.toByteArray()
            parseAudioCodecs(newManifest)
        }

        if (HttpRequestType.ManifestHlsVariant == type) {
            if (!variantTaskStarted) {
                variantTaskStarted = true
                val manifest = String(response.body, DefaultCharset.utf8Charset)
                thread(
                    start = true,
                    isDaemon = false, block = ProgramDateTimeParser(manifest, this)
                )
            }

        }
        if (!dashTaskStarted) {
            // The body is decoded before the type check, so this decoding happens on every
            // response until a segment duration parser has started.
            val manifest = String(response.body, DefaultCharset.utf8Charset)

            if (HttpRequestType.ManifestHlsVariant == type) {
                dashTaskStarted = true
                thread(
                    start = true,
                    isDaemon = false, block = SegmentDurationParser(manifest, this)
                )
            } else if (HttpRequestType.ManifestDash == type) {
                dashTaskStarted = true
                thread(
                    start = true,
                    isDaemon = false, block = DashSegmentDurationParser(manifest, this)
                )
            }

        }

        if (!masterTaskStarted) {
            val manifest = String(response.body, DefaultCharset.utf8Charset)
            masterTaskStarted = true
            thread(
                start = true,
                isDaemon = false, block = VsppSessionParser(manifest, this)
            )
        }

        if (HttpRequestType.ManifestHlsVariant == type) {
            val manifest = String(response.body)
            if (!adBreakChecked) {
                // All three markers may appear anywhere in the text and need not share one tag; a
                // variant with only a mid-roll AD-BREAK yields false.
                val isAdTagPresent =
                    manifest.contains("#EXT-X-DATERANGE") && manifest.contains("ID=\"AD-BREAK") && manifest.contains(
                        "X-AD-TYPE=\"pre-roll\""
                    )

                // The result is reported whether true or false, and the flag then stops later
                // variant manifests from repeating the check.
                listener.onVariantManifestParsed(isAdTagPresent)
                adBreakChecked = true
            }
        }

        return null
    }

    /**
     * Reports, for each audio adaptation set in document order, the codecs attribute of its first
     * Representation. The value is mapped through CodecNameMap when an entry exists. Any failure
     * is logged and nothing is reported.
     */
    fun parseAudioCodecs(manifest: String) {
        try {
            val dbf = DocumentBuilderFactory.newInstance()
            try {
                // External entities are turned off before parsing; the catch lets parsing continue
                // where the parser does not support these features.
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false)
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (e: ParserConfigurationException) {
                // Not every parser implementation supports these features
            }
            val db = dbf.newDocumentBuilder()
            val xml = db.parse(InputSource(StringReader(manifest)))
            val audioCodecs = mutableListOf<String>()
            
            // Adaptation sets are found at any depth, so sets in several periods are all included.
            val adaptationSets = xml.getElementsByTagName("AdaptationSet")
            for (i in 0 until adaptationSets.length) {
                val adaptationSet = adaptationSets.item(i) as Element
                if (adaptationSet.getAttribute("contentType") == "audio") {
                    val representations = adaptationSet.getElementsByTagName("Representation")
                    if (representations.length > 0) {
                        val representation = representations.item(0) as Element
                        val codec = representation.getAttribute("codecs")
                        val mappedCodec = CodecNameMap.codecNames[codec] ?: codec
                        audioCodecs.add(mappedCodec)
                    }
                }
            }
            
            // The list is reported even when it is empty, for example when the manifest has no
            // audio adaptation set.
            listener.onAudioCodecsParsed(audioCodecs.toList())
        } catch (e: Exception) {
            Log.d("MKPlayer", "Manifest file parsing failed with exception - ${e.message}")
        }
    }

    init {
        // The unload handler is attached at construction; when the player is null, no handler is
        // attached.
        player?.on(SourceEvent.Unloaded::class, SourceUnloadedHandler(this))
    }
}
