/*
 * Turns Bitmovin player timed metadata into ad-break, ad and tracker records and reports them
 * through an OnAdParsedListener. parseAllMetadata walks DATERANGE entries and converts each one to
 * MKMetaData with a Gson round trip. It builds adBreaks, parsedAds and the parallel adStartTimes
 * list, and carries mutable state (adBreakOpen, adIndex, currentAd, pendingTrackers) from one call
 * to the next. parseMetadata only finds the current ad position from ANALYTICS start dates through
 * generateIndex, and hands EMSG messages to parseEventMessage on background tasks. trimPastBreaks
 * reads playheadTime and timeOffset during parsing, so both should hold current values before each
 * call.
 */
package com.ads.bitmovinbridge

import android.net.Uri
import android.util.Log
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import com.bitmovin.player.api.metadata.emsg.EventMessage
import com.bitmovin.player.api.metadata.id3.Id3Frame
import com.bitmovin.player.api.metadata.scte.ScteMessage
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.mirovio.mkplayer.event.data.MKPAdEvent
import com.mirovio.mkplayer.model.ad.MKAdMetaData.OnAdParsedListener
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread

/**
 * Every list and counter persists between calls, so results depend on the order in which metadata
 * arrives.
 */
class AdMetadataParser(val listener: OnAdParsedListener) {

    /**
     * Position of the current ad within its break. It is reset to 0 on a new AD-BREAK, taken from
     * X_AD_INDEX when present, and otherwise incremented for each ANALYTICS entry.
     */
    var adIndex = 0
    /**
     * Added to each relative startDate to give the absolute positions stored in breaks, markers
     * and quartile records. trimPastBreaks subtracts it again to compare against adStartTimes.
     */
    var timeOffset: Double = 0.toDouble()
    /**
     * Holds AD attributes until the next ANALYTICS entry copies them into its quartile records and
     * clears this back to null.
     */
    var currentAd: AdInfoData? = null
    /**
     * Incremented on each added ad and decremented on each trimmed one, so it follows parsedAds'
     * size and new ads go at the end.
     */
    var insertIndex = 0
    /**
     * Last index found by generateIndex and sent with onAdParsed. It stays unchanged when no start
     * time precedes the searched offset.
     */
    var adCount = 0
    /**
     * True from when a break is opened (an AD-BREAK start or the first ANALYTICS entry) until an
     * AD-BREAK entry whose id isn't a start. It decides which boundary test marks a new break.
     */
    var adBreakOpen = false


    /**
     * Absolute playback position. Breaks ending before it are removed by trimPastBreaks.
     */
    var playheadTime: Double = 0.toDouble()
    /**
     * Start date of the last ANALYTICS entry seen by parseMetadata. While it is 0, trimming does
     * not recompute or report the ad index.
     */
    var playbackOffset = 0f
    /**
     * Relative start dates of parsed ads, paired one-to-one and in the same order with parsedAds.
     * generateIndex binary-searches this list, so it must stay ordered by start.
     */
    val adStartTimes: ArrayList<Float>
    /**
     * Handed to each new AdMetadata as its trackers. It is replaced by a fresh list when a break
     * closes, so the closed break keeps the old instance.
     */
    var pendingTrackers: ArrayList<AdMarker>
    /**
     * Breaks in arrival order. Trimming removes only from the front, and the boundary tests look
     * only at the last entry.
     */
    val adBreaks: ArrayList<AdMetadata>
    /**
     * Passed as the live list to onAllAdParsed after each parseAllMetadata call.
     */
    val parsedAds: ArrayList<MKMetaData?>
    var firstParse: Boolean = true // Indicates whether if its first parse. If it is, listener.onAdParsed(adCount) will be called.


    init {
        pendingTrackers = ArrayList()
        adBreaks = ArrayList()
        adStartTimes = ArrayList()
        parsedAds = ArrayList()
    }

    /*
     *  Parses metadata of the given type and reports the current ad index to the listener.
     * */
    fun parseMetadata(metadata: Metadata, type: String) {
        // Any type string not matched below falls through to the final onAdParsed report with
        // adCount unchanged.
        when (type) {
            "DATERANGE" -> {
                // Every entry is cast to DateRangeMetadata, so a Metadata object holding another
                // kind throws ClassCastException here, outside any catch.
                val dateRangeMetadataList = (0 until metadata.length()).map { i ->
                    val dateRangeMetadata = metadata[i] as DateRangeMetadata
                    dateRangeMetadata

                }

                // Only ANALYTICS entries carry the start date used to find the current ad.
                val list = dateRangeMetadataList.filter { it.classLabel == "ANALYTICS" }
                for (dateRangeMetadata in list) {
                    try {
                        val gson = Gson()

                        // Serializing the player object and reading it back as MKMetaData maps its
                        // fields by JSON name instead of copying them one by one.
                        val element = JsonParser.parseString(gson.toJson(dateRangeMetadata))
                        val analyticsMetaData = gson.fromJson(
                            element?.asJsonObject,
                            MKMetaData::class.java
                        )

                        // Stored so trimPastBreaks can recompute the index after removing past
                        // ads. When there are several entries, the last one decides adCount.
                        playbackOffset = analyticsMetaData.startDate.toFloat()
                        generateIndex(playbackOffset)
                    } catch (exception: JsonSyntaxException) {
                        // A malformed entry is logged and skipped, and the remaining entries still
                        // run.
                        Log.e(
                            "METADATAPARSER",
                            "adMetaDataParser: JsonSyntaxException while processing DateRangeMetadata. Stacktrace ${exception.printStackTrace()}"
                        )
                    }

                }
            }
            "SCTE" -> {
                val scteMessageList = (0 until metadata.length()).map { i ->
                    val metadata = metadata[i] as ScteMessage
                    metadata

                }

                for (scteMessage in scteMessageList) {
                }

            }
            "EMSG" -> {
                val eventMessagesList = (0 until metadata.length()).map { i ->
                    val metadata = metadata[i] as EventMessage
                    metadata

                }

                for (eventMessage in eventMessagesList) {
                    // Each message runs as its own task on CompletableFuture's default executor,
                    // so notifyAdEvent can arrive after the onAdParsed call below and on another
                    // thread.
                    CompletableFuture.runAsync { parseEventMessage(eventMessage, this) }
                }

            }
            "ID3" -> {
                val id3FrameList = (0 until metadata.length()).map { i ->
                    val metadata = metadata[i] as Id3Frame
                    metadata

                }

                for (id3Frame in id3FrameList) {
                }

            }
        }

        // Called once per call for every type, after the DATERANGE loop has updated adCount.
        listener.onAdParsed(adCount)
    }

    /**
     *  Parses ad breaks, ads and their quartile trackers from the given metadata.
     * */
    fun parseAllMetadata(metadata: Metadata, type: String) {

        /*
        * QuartileData[] = {Impression, PQ1, PQ2, PQ3, PQ4}
        * */
        val quartileDataArray = arrayOfNulls<QuartileData>(5)
        for (i in 0..4) {
            quartileDataArray[i] = null
        }

        var newBreak = false // Is this Metadata object a new ad break?
        var trimmedPastAds = false // Were past ad breaks removed?
        var breaksChanged = false // Were breaks added or trimmed before an item failed?


        // Reported before parsing, so the listener learns the source type even when it matches no
        // branch below.
        listener.onAdType(type)
        when (type) {

            "DATERANGE" -> {
                val dateRangeMetadataList = (0 until metadata.length()).map { i ->
                    val dateRangeMetadata = metadata[i] as DateRangeMetadata
                    dateRangeMetadata

                }

                // AD entries fill currentAd, ANALYTICS entries create ads and trackers, and
                // AD-BREAK entries open and close breaks. Entries are handled in the order the
                // player supplies them.
                val filteredMetaData = dateRangeMetadataList.filter { it.classLabel == "ANALYTICS" || it.classLabel == "AD-BREAK" || it.classLabel == "AD" }

                for (dateRangeMetadata in filteredMetaData) {
                    try {
                        val gson = Gson()

                        val element = JsonParser.parseString(gson.toJson(dateRangeMetadata))
                        val analyticsMetaData = gson.fromJson(
                            element?.asJsonObject,
                            MKMetaData::class.java
                        )
                        // Every attribute read below goes through this nullable holder, so a
                        // missing block leaves values null rather than failing.
                        val clientAttributes = analyticsMetaData.clientAttributes

                        // newBreak is only reset in the catch, so once one entry sets it, later
                        // entries in the same call are also handled as part of a new break.
                        if (adBreaks.size == 0) {
                            newBreak = true
                        } else {

                            // Drops breaks already behind the playhead before the last remaining
                            // break is compared.
                            trimmedPastAds = trimPastBreaks()

                            if (adBreaks.size == 0) {
                                newBreak = true
                            } else if (adBreakOpen) {
                                // While a break is open, an entry starting at or after that
                                // break's position counts as new. For example, with a break at
                                // 100, an entry at 100 is new.
                                if (timeOffset + analyticsMetaData.startDate >= adBreaks[adBreaks.size - 1].position!!) {
                                    newBreak = true
                                }
                            } else if (timeOffset + analyticsMetaData.startDate > adBreaks[adBreaks.size - 1].position!! + adBreaks[adBreaks.size - 1].duration!!) {
                                newBreak = true
                            }
                        }



                        when (dateRangeMetadata.classLabel) {

                            "AD-BREAK" -> {
                                if (newBreak) {
                                    adIndex = 0

                                    val id: String = analyticsMetaData.id
                                    // Only ids containing both "AD-BREAK" and "start" open a
                                    // break. Every other AD-BREAK id acts as a close.
                                    val start: Boolean = id.contains("AD-BREAK") && id.contains("start")

                                    val adsCount = clientAttributes?.AD_BREAK_COUNT
                                    // toInt throws on non-numeric text, which sends this entry to
                                    // the catch below.
                                    val adBreakCount = clientAttributes?.AD_URL?.toInt() ?: 0

                                    Log.d(
                                        "MKPAdMarker",
                                        "allAdMetadataParsed: $adsCount adBreakCount=$adBreakCount"
                                    )
                                    // A start entry opens a break only when the count parsed from
                                    // AD_URL is positive and no break is open yet.
                                    if (start && adBreakCount > 0) {
                                        if (!adBreakOpen) {

                                            adBreakOpen = true

                                            adBreaks.add(
                                                AdMetadata(
                                                    id, timeOffset + analyticsMetaData.startDate,
                                                    analyticsMetaData.duration, pendingTrackers,
                                                    clientAttributes?.AD_URL, clientAttributes?.AD_BREAK_COUNT
                                                )
                                            )
                                        }
                                    }
                                    if (!start) {
                                        // A close that arrives with no recorded break creates one
                                        // from the close entry itself and fills its ads with a
                                        // copy of pendingTrackers.
                                        if (adBreaks.isEmpty()) {

                                            adBreaks.add(
                                                AdMetadata(
                                                    analyticsMetaData.id, timeOffset + analyticsMetaData.startDate,
                                                    analyticsMetaData.duration, pendingTrackers,
                                                    clientAttributes?.AD_URL, clientAttributes?.AD_BREAK_COUNT
                                                )
                                            )

                                            adBreaks[adBreaks.size - 1].ads = pendingTrackers.toList()
                                        }
                                        // Swapping in a new list, rather than clearing it, leaves
                                        // the list already passed to breaks untouched.
                                        pendingTrackers = ArrayList() // reset variable
                                        adBreakOpen = false
                                    }

                                }
                            }

                            "ANALYTICS" -> {

                                if (newBreak) {

                                    var adBreakId = "0"


                                    // Expected as "index:breakId". For example, "2:7" gives
                                    // adIndex 2 and break id "7".
                                    val adIndexAttr: String? = clientAttributes?.X_AD_INDEX


                                    if (adIndexAttr != null) {
                                        val parts = adIndexAttr.split(':').toTypedArray()

                                        if (parts.size > 1) {
                                            adIndex = parts[0].toInt()
                                            adBreakId = parts[1]

                                        }
                                    } else {
                                        // With no attribute, ads are numbered by arrival within
                                        // the break. An attribute without a colon leaves adIndex
                                        // unchanged.
                                        adIndex++
                                    }

                                    val packedTrackersRaw: String? = clientAttributes?.AD_CLICK_TRACKING

                                    val adType: String? = clientAttributes?.AD_BREAK_TYPE

                                    val adClickUrl: String? = clientAttributes?.AD_CLICK

                                    // Tokens are separated by spaces, and those without "http" are
                                    // dropped, so a token's position among the survivors decides
                                    // its event below.
                                    val packedTrackers =
                                        packedTrackersRaw?.split(" ")?.filter { it.contains("http") }


                                    var urls: List<String>? = null

                                    // Each token is an offset, then '|'-separated tracker URLs.
                                    // For example, offset 7.5 followed by two URLs fires 7.5 after
                                    // the ad's absolute start with those two URLs.
                                    packedTrackers?.forEachIndexed { index, trackersRaw ->
                                        val trackers = trackersRaw.split("|")
                                        // A non-numeric offset falls back to 0.0, which places the
                                        // tracker at the ad's start.
                                        val offset: Double = try {
                                            trackers.first().toDouble()
                                        } catch (exception: NumberFormatException) {
                                            Log.e("METADATAPARSER", "allAdMetadataParsed: NumberFormatException, returning 0.0")
                                            0.0
                                        }

                                        if (trackers.isNotEmpty()) {
                                            // Everything after the offset is a tracker URL, so a
                                            // token with no '|' gives an empty list.
                                            urls = trackers.subList(1, trackers.size)
                                        }

                                        // Token position, not content, picks the event: first the
                                        // impression, then the three quartiles, and anything later
                                        // is complete.
                                        val eventName = when (index) {
                                            0 -> "impression"
                                            1 -> MKPAdEvent.QuartileType.FirstQuartile.adQuartile
                                            2 -> MKPAdEvent.QuartileType.Midpoint.adQuartile
                                            3 -> MKPAdEvent.QuartileType.ThirdQuartile.adQuartile
                                            else -> "complete"
                                        }

                                        // The slot equals the token position. The fire time is the
                                        // absolute start plus offset: timeOffset 10, startDate 60
                                        // and offset 15 give 85, with 70 recorded as the start.
                                        quartileDataArray[index] = QuartileData(
                                            analyticsMetaData.id, timeOffset + analyticsMetaData.startDate + offset,
                                            timeOffset + analyticsMetaData.startDate, eventName, urls?.toList(), adType, adClickUrl,
                                            clientAttributes?.AD_VER_VENDOR, clientAttributes?.AD_VER_JS, clientAttributes?.AD_VER_PARAMS, adIndex,
                                            clientAttributes?.X_ADBREAK_DURATION?.toDouble(), clientAttributes?.X_VPMUTE,
                                            clientAttributes?.X_VPUNMUTE, currentAd
                                        )

                                    }

                                    // Clearing here ties each AD block only to the ANALYTICS entry
                                    // that follows it.
                                    currentAd = null

                                    // An ANALYTICS entry with no open break opens a mid-roll break
                                    // itself, using X_ADBREAK_DURATION and the break id from
                                    // X_AD_INDEX.
                                    if (!adBreakOpen) {
                                        adBreakOpen = true
                                        adBreaks.add(
                                            AdMetadata(
                                                analyticsMetaData.id, timeOffset + analyticsMetaData.startDate,
                                                clientAttributes?.X_ADBREAK_DURATION?.toDouble(), pendingTrackers, adBreakId, "mid-roll")
                                        )
                                    }

                                    // The break's ads list is copied, extended and stored back. If
                                    // ads is null, the copy is null and no marker is added.
                                    val adMarkers = adBreaks[adBreaks.size - 1].ads?.toMutableList()
                                    adMarkers?.add(AdMarker(timeOffset + analyticsMetaData.startDate, analyticsMetaData.duration))
                                    adBreaks[adBreaks.size - 1].ads = adMarkers?.toList()
                                    // The same quartile array object is passed for every ANALYTICS
                                    // entry in this call, and later entries overwrite its slots.
                                    addParsedAd(analyticsMetaData, quartileDataArray)


                                    val startOffset = analyticsMetaData.startDate.toFloat()
                                    // Only the first ANALYTICS entry ever parsed reports an index
                                    // from here. Later reports come from parseMetadata and
                                    // trimPastBreaks.
                                    if (firstParse) {
                                        generateIndex(startOffset)
                                        listener.onAdParsed(adCount)
                                        firstParse = false
                                    }
                                }
                            }
                            "AD" -> {
                                // The first AD block wins, and later AD entries before the next
                                // ANALYTICS entry are ignored.
                                if (currentAd == null) {
                                    currentAd = AdInfoData(
                                        clientAttributes?.X_AD_ID, clientAttributes?.X_AD_TITLE,
                                        clientAttributes?.X_CREATIVE_AD_ID, clientAttributes?.X_CREATIVE_ID,
                                        clientAttributes?.X_AD_SYSTEM
                                    )
                                }
                            }
                        }
                    } catch (exception: Exception) {
                        Log.e(
                            "METADATAPARSER",
                            "allAdMetadataParsed: exception occured while processing onmetadataparsed. Stacktrace ${exception.printStackTrace()}"
                        )
                        // The catch clears the per-entry flags, so this keeps any break change
                        // seen before the failure for the notifier check below.
                        breaksChanged = breaksChanged || newBreak || trimmedPastAds
                        newBreak = false
                        trimmedPastAds = false
                    }

                }
            }
            "SCTE" -> {
                val scteMessageList = (0 until metadata.length()).map { i ->
                    val metadata = metadata[i] as ScteMessage
                    metadata

                }

                for (scteMessage in scteMessageList) {
                }

            }
            "EMSG" -> {
                val eventMessagesList = (0 until metadata.length()).map { i ->
                    val metadata = metadata[i] as EventMessage
                    metadata

                }

                for (eventMessage in eventMessagesList) {
                }

            }
            "ID3" -> {
                val id3FrameList = (0 until metadata.length()).map { i ->
                    val metadata = metadata[i] as Id3Frame
                    metadata

                }

                for (id3Frame in id3FrameList) {
                }

            }
        }

        if (newBreak || trimmedPastAds || breaksChanged) {
            // The notifier runs on a fresh non-daemon thread, so this call returns without waiting
            // for it.
            thread(start = true, isDaemon = false, block = AdMarkerNotifier(this))
        }

        // Sent on every call, even when nothing new was parsed.
        listener.onAllAdParsed(parsedAds)

    }

    // Sets adCount to the index of the last ad starting before the given offset.
    fun generateIndex(offset: Float) {
        val searchVal = offset + 0.5f
        // The binary search needs adStartTimes ordered consistently with FloatThresholdComparator.
        var firstIndex: Int = adStartTimes.binarySearch(0, adStartTimes.size, FloatThresholdComparator(searchVal))
        if (firstIndex < 0) {
            // A miss returns -(insertion point)-1. inv() recovers the insertion point and
            // subtracting 1 picks the element before it, for example -3 becomes 2 and then 1.
            firstIndex = firstIndex.inv() - 1
        }

        // -1 means the offset precedes every start time, so adCount keeps its old value.
        if (firstIndex != -1) {
            adCount = firstIndex
        }


        Log.d("METADATA", "generateIndex: offset = $offset, adCount=$adCount mAdStartTimeSet=$adStartTimes")
    }

    fun addParsedAd(analyticsMetaData: MKMetaData, quartileDataList: Array<QuartileData?>?) {
        // A start date already present is ignored, so a re-delivered ANALYTICS entry does not add
        // a second ad.
        if (!adStartTimes.contains(analyticsMetaData.startDate.toFloat())) {

            adStartTimes.add(analyticsMetaData.startDate.toFloat())

            // insertIndex equals parsedAds.size here, so the ad is appended in step with
            // adStartTimes.
            parsedAds.add(
                insertIndex,
                MKMetaData(
                    analyticsMetaData.classLabel, analyticsMetaData.clientAttributes,
                    analyticsMetaData.duration, analyticsMetaData.endOnNext,
                    analyticsMetaData.id, analyticsMetaData.startDate, quartileDataList
                )
            )

            insertIndex++
        }
    }

    // Removes ad breaks that ended before the playhead, together with their parsed ads.
    fun trimPastBreaks() : Boolean {
        var trimmed = false

        while (adBreaks.size > 0) {
            // A missing position or duration counts as 0.
            val breakEnd: Double = (adBreaks[0].position ?: 0.0) + (adBreaks[0].duration ?: 0.0)
            // adStartTimes hold start dates without timeOffset, so the break end is shifted onto
            // that scale. Position 100 and duration 30 with timeOffset 10 give 130 and 120.
            var offsetEnd: Double = breakEnd - timeOffset

            // Stops at the first break that is not yet over, relying on breaks being ordered by
            // position.
            if (breakEnd < playheadTime) {
                adBreaks.removeAt(0)

                // Removes from the front of both lists together, so each start time stays paired
                // with its parsed ad.
                while (adStartTimes.size > 0 && adStartTimes[0] <= offsetEnd) {
                    adStartTimes.removeAt(0)
                    if (parsedAds.size > 0) {
                        parsedAds.removeAt(0)
                        insertIndex--

                    }
                }

                // The index is recomputed only once parseMetadata has supplied an offset, and it
                // is reported after each removed break.
                if(playbackOffset != 0f) {
                    generateIndex(playbackOffset)
                    if (adCount >= 0) {

                        listener.onAdParsed(adCount)

                    }
                }

                trimmed = true

            } else {
                break
            }
        }

        return trimmed
    }

    companion object {

        /**
         * Reads an EMSG payload as a URL-encoded URI whose tracking parameter holds a second URI.
         * That second URI's e parameter names the ad event.
         */
        fun parseEventMessage(eventMessage: EventMessage, adMetaDataParser: AdMetadataParser) {


            try {
                // Payload bytes are read as UTF-8, then percent-decoded before parsing.
                val data: String = URLDecoder.decode(eventMessage.messageData.toString(Charsets.UTF_8), Charsets.UTF_8.toString())


                val uri: Uri = Uri.parse(data)

                val trackUri: Uri = Uri.parse(uri.getQueryParameter("tracking"))
                val type: String? = trackUri.getQueryParameter("e")

                var mkpAdEvent: MKPAdEvent? = null

                if(type != null) {
                    // The event carries the whole decoded payload as its single entry.
                    mkpAdEvent = MKPAdEvent(listOf(data), type)
                }


                // Called even when no e parameter was found, in which case the listener receives
                // null.
                adMetaDataParser.listener.notifyAdEvent(mkpAdEvent)


            } catch (exception: UnsupportedEncodingException) {
                Log.e("METADATAPARSER", "adMetaDataParser: UnsupportedEncodingException while processing EMSG. Stacktrace ${exception.printStackTrace()}")
            } catch (exception: Exception) {
                // Any other exception is logged and the message is dropped.
                Log.e("METADATAPARSER", "adMetaDataParser: exception while processing EMSG. Stacktrace ${exception.printStackTrace()}")
            }

        }
    }


}
