/*
 * A data class that implements IAsset partly from its own constructor fields and partly by
 * delegating to a shared VodInfo instance. Year, genres, duration, synopsis, cast, creators,
 * rating, origin, bookmark id and event times are read from vodInfo, so replacing or mutating that
 * object changes what these getters report. The IAsset members for channel numbering, programs,
 * recordings and start-over return fixed empty, zero or null values, and their setters do nothing.
 * Serializable is implemented, so every field type kept here must be serializable too.
 */
package com.galnevex.common.domain.channel

import com.galnevex.common.domain.AbstractItem
import com.galnevex.common.domain.TextTransform
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.InfoPageButtonType
import com.galnevex.common.domain.media.PlayerMediaType
import java.io.Serializable

/**
 * Only id and imageResources lack defaults, so a primary-constructor call must pass both; all
 * other fields fall back to their declared defaults.
 */
data class AssetPackage(var title: String = "",
                        var url: String = "",
                        private var trailerId: String = "",
                        private var previewId: String = "",
                        override var id: String?,
                        var prLevel: Int = 0,
                        var assetStatus: AssetStatus = AssetStatus.GUEST,
                        var typeAsset: String = "SUBSCRIPTION",
                        var subtype: String? = "",
                        var imageResources: ImageResources,
                        var vodInfo: VodInfo = VodInfo(),
                        var token: String? = "",
                        var originalId: String? = "",
                        var positionBookmark: String? = "",
                        var prName: String? = "",
                        var isnPvr: Boolean = false,
                        var guardTimeUI: Int = 0,
                        var episodeNumber: Int = -1,
                        var episodeTitle: String? = "",
                        var productSuscriptions: List<String>? = emptyList(),
                        private var infoPageButtonType: InfoPageButtonType = InfoPageButtonType.WATCH_NOW,
                        private var assetExternalId: String = "",
                        private var reviewerRating: String = "",

                        private var contributors: String = "",
                        private var directors: List<String> = listOf<String>(),
                        private var actors: List<String> = listOf<String>(),
                        private var countries: List<String> = listOf<String>(),
                        private var subtitles: List<String> = listOf<String>(),
                        private var languages: List<String> = listOf<String>(),
                        private var isAdult: Boolean = false,

                        private var pageID: String? = null,
                        private val packagePrice: Double? = null,
                        private val position: Int? = null,
                        var boxBadgeTagsList: List<String> = emptyList(),
                        private val isIncludedInServicePlan: Boolean = false,
                        val subscription: String = "",
                        private val contentCount: Int? = null,
                        private val categoriesExternalIds: List<String> = emptyList(),
                        private var selectedFilter: String = "",
) : AbstractItem(), IAsset, Serializable {

    // Empty guest asset with blank id and fresh image/VOD info
    constructor() : this("", "", "", "", "", 0, AssetStatus.GUEST, "SUBSCRIPTION", "", ImageResources(), VodInfo(), "", "", "")

    override fun getYear(): Int = vodInfo.year
    // Always builds a two-element list in the order genre, subgenre, even when either value is
    // blank.
    override fun getGenres(): List<String> = listOf(vodInfo.genre, vodInfo.subgenre)
    // Converts vodInfo.duration with toString, so the string's format follows that value's type.
    override fun getDuration(): String = vodInfo.duration.toString()
    override fun getVodType(): VodType = vodInfo.vodType
    override fun getPrice(): Double? = packagePrice

    override fun getCountries(): List<String> = countries

    override fun getSubtitles(): List<String> = subtitles

    override fun getLanguages(): List<String> = languages

    override fun getIsAdult(): Boolean = isAdult

    override fun getPageID(): String? = pageID

    override fun getPosition(): Int? = position

    //boxBadgeTagsList
    override fun getBoxBadgeTags(): List<String> = boxBadgeTagsList

    override fun getIncludedInServicePlan(): Boolean = isIncludedInServicePlan

    // A null contentCount is reported as 0, so callers cannot tell an unknown count from an empty
    // one.
    override fun getContentCountValue(): Int = contentCount ?: 0

    // The non-null list is returned under the wider List<String?> type that the interface
    // declares.
    override fun getCategoriesIds(): List<String?> = categoriesExternalIds

    override fun getSelectedFilter(): String = selectedFilter

    override fun setSelectedFilter(filter: String) {
        selectedFilter = filter
    }

    override fun getIdAsset(): String {
        // A null id is returned as an empty string; setIdAsset writes the same id property back.
        return id ?: ""
    }
    override fun setIdAsset(value: String) {
        id = value
    }

    override fun getTitleAsset(): String = title

    override fun getSynopsisAsset(): String = vodInfo.synopsis

    override fun getImages(): ImageResources = imageResources
    override fun setImages(value: ImageResources) {
        this.imageResources = value
    }

    override fun getCast(): String = vodInfo.getFormattedCast()

    override fun getCreators(): String = vodInfo.getFormattedCreators()

    override fun getUri(): String = url
    override fun setUri(value: String) {
        this.url = value
    }

    override fun getStatus(): AssetStatus = assetStatus

    override fun getTrailerId(): String = trailerId

    override fun getPreviewId(): String = previewId

    override fun getPrname(): String? = this.prName

    // Reads vodInfo.rating, not the prLevel constructor field; setLevel below writes the same
    // vodInfo.rating, so the two round-trip through the shared VodInfo.
    override fun getPrlevel(): Int {
        return this.vodInfo.rating
    }

    override fun setLevel(level: Int) {
        this.vodInfo.rating = level
    }

    override fun getOriginAsset(): String = this.vodInfo.origin

    override fun getOriginTypeAsset(): String = this.vodInfo.originType

    // Joins the transformed subgenre and the year with separators and keeps a trailing separator,
    // e.g. with year 2010 the result is TextTransform.textTransform(subgenre) + " | 2010 | ".
    override fun getExtraInfo(): String = TextTransform.textTransform(vodInfo.subgenre) + " | " + vodInfo.year + " | "

    override fun getType(): String = typeAsset
    override fun setType(value: String) {
        typeAsset = value
    }

    override fun getSubType(): String? = subtype

    // Returns assetExternalId, the same value as getAssetExternalId, so setAssetExternalId changes
    // both results.
    override fun getSerieIDAsset(): String = assetExternalId

    // From here the live-channel and schedule members return constant values, so callers always
    // get false, an empty string, 0 or null for this type.
    override fun getIsPayPerView(): Boolean {
        return false
    }

    override fun getMulticastUdp(): String {
        return ""
    }

    override fun getZipCodeId(): String {
        return ""
    }

    // This setter ignores its argument, and getZipCodeId keeps returning an empty string
    // afterwards; setCountryCodeId below behaves the same way.
    override fun setZipCodeId(value: String) {
    }

    override fun setCountryCodeId(value: String) {
    }

    override fun getDial(): Int {
        return 0
    }

    override fun getDisplayNumber(): Int {
        return 0
    }

    override fun getCategory(): String {
        return ""
    }

    override fun getProgram(): Program? {
        return null
    }

    override fun getCurrentEvent(): Program? {
        return null
    }

    // The argument is dropped; getProgram and getCurrentEvent still return null.
    override fun setProgram(value: Program) {

    }

    override fun getFormattedStartAndEnd(): String {
        return ""
    }

    override fun getProgressPercentage(): Int {
        return 0
    }

    override fun getEndTime(): String {
        return ""
    }

    override fun getStartTime(): String {
        return ""
    }

    // Both start and end come from vodInfo and may be null when no event times are set.
    override fun getStartDate(): Long? = vodInfo.eventStart
    override fun getEndDate(): Long? = vodInfo.eventEnd
    // A null token is returned as an empty string; setDrmToken stores a non-null value.
    override fun getDrmToken(): String = token ?: ""
    override fun setDrmToken(value: String) {
        token = value
    }

    override fun getBookmarkPosition(): String? = positionBookmark

    // Overwrites positionBookmark, which getBookmarkPosition then returns; the bookmark id itself
    // still comes from vodInfo.
    override fun setBookmarkPosition(newValue: String) {
        positionBookmark = newValue
    }

    override fun getBookmarkId(): String = vodInfo.bookmarkId

    override fun getGuardTime(): Int = guardTimeUI

    override fun getCountryCodeId(): String {
        return ""
    }

    // Writes guardTimeUI, the field that getGuardTime returns.
    override fun setGuardTimeUIPosition(newVal: Int) {
        guardTimeUI = newVal
    }

    // Replaces the WATCH_NOW default that the constructor assigns.
    override fun setInfoPageButtonType(infoPageButtonType: InfoPageButtonType) {
        this.infoPageButtonType = infoPageButtonType
    }

    override fun getInfoPageButtonType(): InfoPageButtonType = infoPageButtonType

    override fun setServiceGrouping(value: Int?) {
    }

    override fun isEpisodeSelected(): Boolean {
        return false
    }

    override fun setSelectedEpisode(newValue: Boolean) {
    }

    // Always NONE, whatever typeAsset or subtype hold.
    override fun getPlayerMediaType(): PlayerMediaType = PlayerMediaType.NONE

    override fun setAssetExternalId(value: String) {
        assetExternalId = value
    }

    override fun getAssetExternalId(): String = assetExternalId

    override fun getReviewerRating(): String = reviewerRating

    // A null argument is ignored and the previous rating is kept, so the stored value never
    // becomes null.
    override fun setReviewerRating(string: String?) {
        if (string != null) {
            reviewerRating = string
        }
    }

    override fun getContributorsList(): String? = contributors
    // Falls back to vodInfo.creators whenever directors is empty, e.g. with the default empty list
    // the VodInfo creators are returned; actors falls back to vodInfo.cast in the same way below.
    override fun getDirectorsList(): List<String> = if (directors.isEmpty()) vodInfo.creators else directors
    override fun getActorsList(): List<String> = if (actors.isEmpty()) vodInfo.cast else actors
    // Always an empty list, so this type never reports playback restrictions.
    override fun getPBRestrictions(): List<String> = emptyList()
    override fun getNameEpisodeAsset(): String {
        return ""
    }

    // The start-over getters return an empty URL and time 0; the start-over, recording, video and
    // media-id setters below drop their arguments, so those getters never change.
    override fun startOverUrl(): String {
        return ""
    }

    override fun startOverTime(): Int {
        return 0
    }

    override fun defaultStartOverUrl(): String {
        return ""
    }

    override fun setNewStartOverUrl(url: String) {
    }

    override fun setRecordingId(id: String) {
    }

    override fun setVideoId(id: String) {
    }

    override fun setRecordingItemId(id: String) {
    }

    override fun setRecordingStatus(status: String) {
    }

    override fun setMediaUid(id: String) {
    }

}
