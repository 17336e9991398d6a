/*
 * Adapts one program entry (channel id, start and end times, a single image and a few texts) to
 * the IAsset interface, so it can be handled like other assets. Gson fills the constructor fields
 * and accepts either "start"/"startDate" and "end"/"endDate" as keys. Title, images, type, level,
 * media uid, filter and video id are backed by fields and their setters. Most other IAsset members
 * return fixed empty, zero, false or null values. Start and end feed both the time range text and
 * the duration, so both must be epoch milliseconds.
 */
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
 * When these arguments are omitted, typeAsset starts as "LIVE_CATCHUP" and the list and text
 * fields start empty.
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
    private var mediaUid: String = "",
    private var selectedFilter: String = "",
    private var videoId: String = "",
    var restrictions: List<String> = listOf(),
    ) : AbstractItem(), IAsset, Serializable {

    /**
     * A null id comes back as an empty string, so callers never get null from this getter.
     */
    override fun getIdAsset(): String = id ?: ""
    override fun setIdAsset(value: String) {id = value}

    override fun getMediaUid(): String = mediaUid
    override fun setMediaUid(value: String) { mediaUid = value }

    override fun getSelectedFilter(): String = selectedFilter
    override fun setSelectedFilter(value: String) { selectedFilter = value }

    override fun getVideoId(): String = videoId
    override fun setVideoId(value: String) { videoId = value }

    override fun getUri(): String = ""
    override fun setUri(value: String) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun getTitleAsset(): String = title

    override fun getSynopsisAsset(): String = shortDescription

    /**
     * Both poster slots come from the one image field, so vertical and horizontal requests give
     * the same value.
     */
    override fun getImages(): ImageResources = ImageResources(
        posterVerticalImage = image,
        posterHorizontalImage = image,
        channelLogoImage = channelLogo
    )
    /**
     * Keeps the vertical poster, or the horizontal one if vertical is empty. The logo falls back
     * to the fullscreen image in the same way. For example, vertical "" and horizontal "h.jpg"
     * store "h.jpg", and a later getImages returns "h.jpg" for both posters.
     */
    override fun setImages(value: ImageResources) {
        image = value.posterVerticalImage.ifEmpty { value.posterHorizontalImage }
        channelLogo = value.channelLogoImage.ifEmpty { value.fullscreenImage }
    }

    /**
     * Gives the raw epoch number as decimal text, not a formatted time.
     */
    override fun getStartTime(): String = start.toString()

    override fun getEndTime(): String = end.toString()

    override fun getStatus(): AssetStatus = AssetStatus.GUEST

    override fun getPrlevel(): Int = prLevel

    override fun setLevel(level: Int) {
        prLevel = level
    }

    /**
     * The value is never null here, despite the nullable type; an unset start reads as 0.
     */
    override fun getStartDate(): Long? = start

    override fun getEndDate(): Long? = end

    /**
     * Formats start and end as epoch milliseconds in the zone from DatesTimeZone, not the device
     * zone. For example, in UTC a start of 3600000 and an end of 7200000 give "01:00-02:00".
     */
    override fun getFormattedStartAndEnd(): String {
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state and is
        // not thread-safe.
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        sdf.timeZone = DatesTimeZone.DateTimeZone.timeZone
        return String.format("%s-%s", sdf.format(start), sdf.format(end))
    }

    /**
     * The type comes from typeAsset, which starts as "LIVE_CATCHUP" unless it is passed in or set.
     */
    override fun getType(): String = typeAsset
    override fun setType(value: String) {
        typeAsset = value
    }

    /**
     * The info page always offers the watch-now button, and the setter stores nothing.
     */
    override fun getInfoPageButtonType(): InfoPageButtonType = InfoPageButtonType.WATCH_NOW
    override fun setInfoPageButtonType(value: InfoPageButtonType) {}

    override fun getPlayerMediaType(): PlayerMediaType = PlayerMediaType.NONE

    /**
     * The channel id serves as the external id, and the setter ignores its value.
     */
    override fun getAssetExternalId(): String = channelId
    override fun setAssetExternalId(value: String) {}

    override fun getDirectorsList(): List<String> = listOf()

    override fun getActorsList(): List<String> = listOf()

    override fun getCountries(): List<String> = listOf()

    override fun getGenres(): List<String> = listOf()

    /**
     * The plain difference in milliseconds. For example, 3600000 to 7200000 gives "3600000", and
     * unset times give "0".
     */
    override fun getDuration(): String = "${end-start}"

    override fun getSubtitles(): List<String> = listOf()

    override fun getLanguages(): List<String> = listOf()

    override fun getVodType(): VodType = VodType.DEFAULT

    /**
     * Both promotion values default to empty strings, so they are not null unless set so.
     */
    override fun getPromotionTypeValue(): String? = promotionType

    override fun getPromotionLinkValue(): String? = promotionLink

    override fun getPBRestrictions(): List<String> = restrictions

    override fun defaultStartOverUrl(): String {
        return ""
    }

    override fun getCategory(): String? = ""

    override fun getSubType(): String? = ""

    override fun getContributorsList(): String? = ""

    override fun getReviewerRating(): String? = ""
    override fun setReviewerRating(value: String?) {}

    override fun getCreators(): String? = ""

    override fun getCast(): String = ""

    override fun getMulticastUdp(): String = ""

    override fun getGuardTime(): Int = 0

    override fun getNameEpisodeAsset(): String? = ""

    override fun getSerieIDAsset(): String? = ""

    override fun getOriginAsset(): String? = ""

    override fun getOriginTypeAsset(): String? = ""

    override fun getTrailerId(): String? = ""

    override fun getPreviewId(): String? = ""

    override fun getYear(): Int = 0

    /**
     * No program or current event is attached, so callers that need a Program get null.
     */
    override fun getProgram(): Program? = null

    override fun setProgram(program: Program) {
    }

    override fun getCurrentEvent(): Program? = null

    override fun getDial(): Int = 0

    override fun getPrname(): String = ""

    override fun getDisplayNumber(): Int = 0

    override fun getIsAdult(): Boolean {
        return false
    }

    override fun getIsPayPerView(): Boolean {
        return false
    }

    /**
     * Bookmark position and id are both null, so this asset has no stored resume point.
     */
    override fun getBookmarkPosition(): String? = null

    override fun setBookmarkPosition(newValue: String) {
    }

    override fun getBookmarkId(): String? = null

    override fun getDrmToken(): String = ""
    override fun setDrmToken(value: String) {}

    override fun getExtraInfo(): String = ""

    override fun getCountryCodeId(): String = ""
    override fun setCountryCodeId(value: String) {}

    override fun getZipCodeId(): String = ""
    override fun setZipCodeId(value: String) {}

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
