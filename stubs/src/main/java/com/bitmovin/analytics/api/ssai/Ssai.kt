// Stand-in for the Bitmovin Analytics SSAI API (com.bitmovin.analytics.api.ssai): ad break and
// ad metadata and the quartile names reported to the collector.
package com.bitmovin.analytics.api.ssai

enum class SsaiAdPosition { PREROLL, MIDROLL, POSTROLL }

enum class SsaiAdQuartile { FIRST, MIDPOINT, THIRD, COMPLETED }

class SsaiAdBreakMetadata(val adPosition: SsaiAdPosition? = null)

class SsaiAdMetadata(val adId: String? = null, val adSystem: String? = null, val customData: com.bitmovin.analytics.api.CustomData? = null)

/** Records the SSAI calls it is given, in order. */
class SsaiApi {
    val calls = java.util.concurrent.CopyOnWriteArrayList<String>()
    fun adBreakStart(adBreakMetadata: SsaiAdBreakMetadata? = null) { calls.add("adBreakStart:${adBreakMetadata?.adPosition}") }
    fun adStart(adMetadata: SsaiAdMetadata? = null) { calls.add("adStart:${adMetadata?.adId}") }
    fun adQuartileFinished(adQuartile: SsaiAdQuartile, adQuartileMetadata: Any? = null) { calls.add("adQuartileFinished:$adQuartile") }
    fun adBreakEnd() { calls.add("adBreakEnd") }
}
