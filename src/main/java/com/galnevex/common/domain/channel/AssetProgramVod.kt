package com.galnevex.common.domain.channel

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.AbstractItem
import com.galnevex.common.domain.DatesTimeZone
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.InfoPageButtonType
import com.galnevex.common.domain.media.PlayerMediaType
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Channel catch-up programme exposed as IAsset. Gson reads start and end from "start"/"end" or
 * "startDate"/"endDate". Most IAsset members return fixed empty, zero or null values, and their
 * setters discard the input.
 */
class AssetProgramVod(
    var channelId: String,
    override var id: String?,
    var title: String = "",
    var channelLogo: String = "",
    var prLevel: Int = 0,
    var assetStatus: AssetStatus = AssetStatus.GUEST,
    var image: String = "",
    @SerializedName(value = "start", alternate = ["startDate"]) var start: Long = 0,
    @SerializedName(value = "end", alternate = ["endDate"]) var end: Long = 0,
    var shortDescription: String = "",
    var typeAsset: String = "LIVE_CATCHUP",
    var promotionType: String = "",
    var promotionLink: String = "",
    override var mediaUid: String = "",
    override var selectedFilter: String = "",
    override var videoId: String = "",
    var restrictions: List<String> = listOf(),
    ) : AbstractItem(), IAsset, Serializable {

    /**
     * A null id reads as "". Assigning stores the value, so it becomes non-null.
     */
    override var idAsset: String
        get() = id ?: ""
        set(value){id = value}

    override var uri: String
        get() = ""
        set(value){
            throw NotImplementedError("An operation is not implemented: Not yet implemented")
        }

    override val titleAsset: String
        get() = title

    override val synopsisAsset: String
        get() = shortDescription

    override var images: ImageResources
        get() = ImageResources(
            posterVerticalImage = image,
            posterHorizontalImage = image,
            channelLogoImage = channelLogo,
            channelRectangularLogoImage = channelLogo
        )
        set(value) {
            // Lossy round trip: the getter puts image in both poster slots, but the setter keeps
            // one poster, falling back to the horizontal one when the vertical is empty. The logo
            // falls back to the fullscreen image.
            image = value.posterVerticalImage.ifEmpty { value.posterHorizontalImage }
            channelLogo = value.channelLogoImage.ifEmpty { value.fullscreenImage }
        }

    /**
     * Raw epoch number as text, not a formatted time.
     */
    override val startTime: String
        get() = start.toString()

    override val endTime: String
        get() = end.toString()

    /**
     * Always GUEST, whatever assetStatus holds.
     */
    override val status: AssetStatus
        get() = AssetStatus.GUEST

    override val prlevel: Int
        get() = prLevel

    override fun setLevel(level: Int) {
        prLevel = level
    }

    /**
     * Never null here. An unset start reads as 0.
     */
    override val startDate: Long?
        get() = start

    override val endDate: Long?
        get() = end

    override val formattedStartAndEnd: String
        get() {
            // A new formatter on each call, since SimpleDateFormat keeps mutable state. A Long is
            // read as epoch milliseconds, so start=0 and end=3_600_000 give "00:00-01:00" when the
            // zone is UTC.
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            sdf.timeZone = DatesTimeZone.DateTimeZone.timeZone
            return String.format("%s-%s", sdf.format(start), sdf.format(end))
        }

    override var type: String
        get() = typeAsset
        set(value) {
            typeAsset = value
        }

    override var infoPageButtonType: InfoPageButtonType
        get() = InfoPageButtonType.WATCH_NOW
        set(_) {}

    override val playerMediaType: PlayerMediaType
        get() = PlayerMediaType.NONE

    /**
     * Reads channelId. Assignments are ignored, so channelId stays the only source.
     */
    override var assetExternalId: String
        get() = channelId
        set(_) {}

    override val directorsList: List<String>
        get() = listOf()

    override val actorsList: List<String>
        get() = listOf()

    override val countries: List<String>
        get() = listOf()

    override val genres: List<String>
        get() = listOf()

    /**
     * Raw difference in the same units as start and end, e.g. 3_600_000 gives "3600000". Both
     * default to 0, giving "0", and it is negative when end precedes start.
     */
    override val duration: String
        get() = "${end-start}"

    override val subtitles: List<String>
        get() = listOf()

    override val languages: List<String>
        get() = listOf()

    override val vodType: VodType
        get() = VodType.DEFAULT

    override val promotionTypeValue: String?
        get() = promotionType

    override val promotionLinkValue: String?
        get() = promotionLink

    override val pBRestrictions: List<String>
        get() = restrictions

    override fun defaultStartOverUrl(): String {
        return ""
    }

    override val category: String?
        get() = ""

    override val subType: String?
        get() = ""

    override val contributorsList: String?
        get() = ""

    override var reviewerRating: String?
        get() = ""
        set(_) {}

    override val creators: String?
        get() = ""

    override val cast: String
        get() = ""

    override val multicastUdp: String
        get() = ""

    override val guardTime: Int
        get() = 0

    override val nameEpisodeAsset: String?
        get() = ""

    override val serieIDAsset: String?
        get() = ""

    override val originAsset: String?
        get() = ""

    override val originTypeAsset: String?
        get() = ""

    override val trailerId: String?
        get() = ""

    override val previewId: String?
        get() = ""

    override val year: Int
        get() = 0

    override val program: Program?
        get() = null

    override fun setProgram(program: Program) {
    }

    override val currentEvent: Program?
        get() = null

    override val dial: Int
        get() = 0

    override val prname: String
        get() = ""

    override val displayNumber: Int
        get() = 0

    override fun getIsAdult(): Boolean {
        return false
    }

    override fun getIsPayPerView(): Boolean {
        return false
    }

    override val bookmarkPosition: String?
        get() = null

    override fun setBookmarkPosition(newValue: String) {
    }

    override val bookmarkId: String?
        get() = null

    override var drmToken: String
        get() = ""
        set(_) {}

    override val extraInfo: String
        get() = ""

    override var countryCodeId: String
        get() = ""
        set(_) {}

    override var zipCodeId: String
        get() = ""
        set(_) {}

    override fun startOverUrl(): String {
        return ""
    }

    override fun startOverTime(): Int {
        return 0
    }

    override fun setSelectedEpisode(value: Boolean) {
    }

    override fun isEpisodeSelected(): Boolean {
        return false
    }

    override fun getProgressPercentage(): Int {
        return 0
    }

    override fun setNewStartOverUrl(url: String) {
    }

    override fun setRecordingId(id: String) {
    }

    override fun setRecordingItemId(id: String) {
    }

    override fun setRecordingStatus(status: String) {
    }

    override fun setGuardTimeUIPosition(newValue: Int) {
    }

    override fun setServiceGrouping(value: Int?) {
    }
}
