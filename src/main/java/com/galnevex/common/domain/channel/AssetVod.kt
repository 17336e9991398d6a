/*
 * AssetVod holds one on-demand catalogue entry, or a "MORE" placeholder, as a mutable data class
 * that other code fills in and reads through the IAsset contract. Most getters read either its own
 * constructor fields or the nested VodInfo, which supplies synopsis, cast, creators, genres, year,
 * season, series id and playback markers. Members tied to live channels, start-over, multicast or
 * location return fixed empty, zero, false, null or NONE values, and their setters do nothing. The
 * conversion methods at the end copy timing, title and image data into Program or LiveInfo objects
 * for screens that work with schedules.
 */
package com.galnevex.common.domain.channel

import com.galnevex.common.domain.AbstractItem
import com.galnevex.common.domain.TextTransform
import com.galnevex.common.domain.dvr.DvrProgram
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.InfoPageButtonType
import com.galnevex.common.domain.media.PlayerMediaType
import java.io.Serializable

/**
 * Every field is a constructor parameter, so equals, hashCode, copy and toString cover all of
 * them, including the mutable lists and the nested VodInfo. Java serialization of an instance also
 * needs every referenced object, such as ImageResources, VodInfo, AssetLive, Program and
 * DvrProgram, to be Serializable.
 */
data class AssetVod(
    var title: String,
    var url: String,
    private var trailerId: String,
    private var previewId: String,
    override var id: String?,
    var prLevel: Int,
    var assetStatus: AssetStatus,
    var typeAsset: String = "VOD",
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
    var contributors: String = "",
    var directors: List<String> = emptyList(),
    var actors: List<String> = emptyList(),
    private var countries: List<String> = emptyList(),
    private var subtitles: List<String> = emptyList(),
    private var languages: List<String> = emptyList(),
    private var isAdult: Boolean = false,
    private var pageID: String? = null,
    private val packagePrice: Double? = null,
    var packageRowName: String? = null,
    var boxBadgeTagsList: List<String> = emptyList(),
    var promotionType: String = "",
    var promotionLink: String = "",
    var externalId: String? = null,
    var ads: List<Advertisement> = emptyList(),
    var entityType: String = "",
    var ticketStatus: String? = null,
    private var mediaUid: String = "",
    private var selectedFilter: String = "",
    private var videoId: String = "",
    private var startTime: Long = 0L,
    private var endTime: Long = 0L,
    private var recordingStatus: String = "",
    private var recordingId: String = "",
    private var recordingItemId: String = "",
    var selectedAsset: AssetLive? = null,
    var selectedProgram: Program? = null,
    var recordingProgram: DvrProgram? = null,
    var isGhostChannel: Boolean? = false,
    var restrictions: List<String> = emptyList(),
    var serviceCollectionId: String? = null,
    var providerId: String? = null,
    val hasSubcategories: Boolean? = null,
    val filterId: String? = null,
    var isLiveVod: Boolean? = false,
    val isPlayable: Boolean? = false,
    val liveChannelId: String? = null,
    val expirationDate: Long? = null,
    var scheduledDate: String? = null,
    var playId: String? = "",
    private var selectedEpisode: Boolean = false
) : AbstractItem(), IAsset, Serializable {

    // The empty constructor fills the first fourteen parameters by position: empty title, url,
    // trailer and preview ids, id "" rather than null, level 0, GUEST status, type "VOD", fresh
    // images and VodInfo, and empty token, originalId and bookmark; the rest keep their defaults.
    constructor() : this(
        "", "", "", "", "", 0, AssetStatus.GUEST, "VOD", "", ImageResources(), VodInfo(), "", "", ""
    )

    // A null id is reported as "", so callers cannot tell an unset id from an empty one.
    override fun getIdAsset(): String = id ?: ""

    override fun setIdAsset(id: String) {
        this.id = id
    }

    override fun getTitleAsset(): String = title

    override fun getSynopsisAsset(): String = vodInfo.synopsis

    override fun getImages(): ImageResources = imageResources

    override fun setImages(imageResources: ImageResources) {
        this.imageResources = imageResources
    }

    override fun getCast(): String = vodInfo.getFormattedCast()

    override fun getCreators(): String = vodInfo.getFormattedCreators()

    override fun getUri(): String = url

    // startTime and endTime are raw Longs, so an unset asset reports "0" here rather than an empty
    // string.
    override fun getStartTime(): String {
        return startTime.toString()
    }

    override fun getEndTime(): String {
        return endTime.toString()
    }

    override fun getStatus(): AssetStatus = assetStatus

    override fun setUri(uri: String) {
        this.url = uri
    }

    override fun getTrailerId(): String {
        return trailerId
    }

    override fun getPreviewId(): String {
        return previewId
    }

    override fun getPrname(): String? = prName

    override fun getPrlevel(): Int = prLevel

    override fun setLevel(level: Int) {
        prLevel = level
    }

    override fun getOriginAsset(): String = vodInfo.origin

    override fun getOriginTypeAsset(): String = vodInfo.originType

    // The transformed subgenre and the year are joined with " | ", and a trailing " | " is kept;
    // with year 2019 the result ends in "| 2019 | ".
    override fun getExtraInfo(): String {
        return "${TextTransform.textTransform(vodInfo.subgenre)} | ${vodInfo.year} | "
    }

    override fun getType(): String = typeAsset

    override fun setType(newValue: String) {
        typeAsset = newValue
    }

    override fun getSubType(): String? = subtype

    // Serie id comes from assetExternalId, which also backs getAssetExternalId, not from
    // vodInfo.seriesId as getIdSerie and getSeriesId do.
    override fun getSerieIDAsset(): String? = assetExternalId

    override fun getStartDate(): Long? = vodInfo.eventStart

    override fun getEndDate(): Long? = vodInfo.eventEnd

    // A null token is reported as "", while setDrmToken only ever stores non-null values.
    override fun getDrmToken(): String {
        return token ?: ""
    }

    override fun setDrmToken(token: String) {
        this.token = token
    }

    override fun getBookmarkPosition(): String? {
        return positionBookmark
    }

    override fun setBookmarkPosition(newValue: String) {
        this.positionBookmark = newValue
    }

    override fun getBookmarkId(): String = vodInfo.bookmarkId

    override fun getGuardTime(): Int = guardTimeUI

    override fun setGuardTimeUIPosition(newValue: Int) {
        guardTimeUI = newValue
    }

    // Start-over, multicast, pay-per-view, episode-name, schedule and category members have no VOD
    // data behind them, so they return "", 0 or false, and setNewStartOverUrl discards its
    // argument.
    override fun startOverUrl(): String {
        return ""
    }

    override fun setNewStartOverUrl(url: String) {}

    override fun startOverTime(): Int {
        return 0
    }

    override fun defaultStartOverUrl(): String {
        return ""
    }

    override fun getMulticastUdp(): String {
        return ""
    }

    override fun getIsPayPerView(): Boolean {
        return false
    }

    override fun getNameEpisodeAsset(): String {
        return ""
    }

    override fun setInfoPageButtonType(infoPageButtonType: InfoPageButtonType) {
        this.infoPageButtonType = infoPageButtonType
    }

    // Defaults to WATCH_NOW until setInfoPageButtonType stores another value.
    override fun getInfoPageButtonType(): InfoPageButtonType {
        return infoPageButtonType
    }

    override fun getFormattedStartAndEnd(): String {
        return ""
    }

    override fun getProgressPercentage(): Int {
        return 0
    }

    override fun getCategory(): String {
        return ""
    }

    // These return null even when selectedProgram is set, and setProgram does not write to
    // selectedProgram.
    override fun getCurrentEvent(): Program? {
        return null
    }

    override fun getDial(): Int {
        return 0
    }

    override fun getDisplayNumber(): Int {
        return 0
    }

    override fun getProgram(): Program? {
        return null
    }

    override fun setProgram(program: Program) {}

    override fun setServiceGrouping(value: Int?) {}

    override fun getPlayerMediaType(): PlayerMediaType {
        return PlayerMediaType.NONE
    }

    override fun setAssetExternalId(value: String) {
        assetExternalId = value
    }

    override fun getAssetExternalId(): String {
        return assetExternalId
    }

    override fun getReviewerRating(): String {
        return reviewerRating
    }

    // A null rating is ignored, so the previous value, "" by default, stays in place.
    override fun setReviewerRating(string: String?) {
        string?.let { reviewerRating = it }
    }

    override fun getContributorsList(): String {
        return contributors
    }

    // Own lists take priority and VodInfo is only a fallback; with directors empty and
    // vodInfo.creators ["A", "B"], the result is ["A", "B"].
    override fun getDirectorsList(): List<String> {
        return if (directors.isEmpty()) vodInfo.creators else this.directors
    }

    override fun getActorsList(): List<String> {
        return if (actors.isEmpty()) vodInfo.cast else this.actors
    }

    override fun getYear(): Int {
        return vodInfo.year
    }

    override fun getCountries(): List<String> {
        return countries
    }

    // Always two entries, genre then subgenre, even when either one is empty.
    override fun getGenres(): List<String> {
        return listOf(vodInfo.genre, vodInfo.subgenre)
    }

    override fun getDuration(): String {
        return vodInfo.duration.toString()
    }

    override fun getSubtitles(): List<String> {
        return subtitles
    }

    override fun getLanguages(): List<String> {
        return languages
    }

    override fun getVodType(): VodType {
        return vodInfo.vodType
    }

    override fun getIsAdult(): Boolean {
        return isAdult
    }

    override fun getPageID(): String? {
        return pageID
    }

    override fun getPrice(): Double? {
        return packagePrice
    }

    override fun getRowName(): String? {
        return packageRowName
    }

    // The stored List<String> is returned as List<String?> through list covariance; no null
    // entries are added.
    override fun getBoxBadgeTags(): List<String?> {
        return boxBadgeTagsList
    }

    override fun getIntroPosition(): Pair<String, String> {
        return vodInfo.introPosition
    }

    override fun getCreditsPosition(): String {
        return vodInfo.creditsPosition
    }

    override fun getPromotionTypeValue(): String = promotionType

    override fun getPromotionLinkValue(): String = promotionLink

    override fun getAdsValue(): List<Advertisement> = ads

    // Country and zip codes are not kept for VOD items: the setters ignore input and the getters
    // return "".
    override fun setCountryCodeId(countryCode: String) {}

    override fun setZipCodeId(zipCode: String) {}

    override fun getCountryCodeId(): String {
        return ""
    }

    override fun getZipCodeId(): String {
        return ""
    }

    override fun getVODDefinition(): String {
        return vodInfo.definition
    }

    override fun getSeasonIDAsset(): String {
        return vodInfo.seasonId
    }

    override fun getSeasonCount(): Int? {
        return vodInfo.season
    }

    override fun getHasTrailer(): Boolean? {
        return vodInfo.hasTrailer
    }

    override fun getSearchEntityType(): String = entityType

    override fun getIdSerie(): String {
        return vodInfo.seriesId
    }

    override fun getHasPreview(): Boolean? {
        return vodInfo.hasPreview
    }

    override fun getAssetTicketStatus(): String? = ticketStatus

    override fun getMediaUid(): String {
        return mediaUid
    }

    override fun setMediaUid(id: String) {
        mediaUid = id
    }

    override fun getVideoId(): String {
        return videoId
    }

    override fun setVideoId(id: String) {
        videoId = id
    }

    // The backing fields are non-null Strings defaulting to "", so these nullable getters never
    // actually return null.
    override fun getSelectedFilter(): String? {
        return selectedFilter
    }

    override fun setSelectedFilter(filter: String) {
        selectedFilter = filter
    }

    override fun getRecordingStatus(): String? {
        return recordingStatus
    }

    override fun setRecordingStatus(status: String) {
        recordingStatus = status
    }

    override fun setRecordingId(id: String) {
        recordingId = id
    }

    override fun setRecordingItemId(id: String) {
        recordingItemId = id
    }

    override fun getRecordingId(): String? {
        return recordingId
    }

    override fun getRecordingItemId(): String? {
        return recordingItemId
    }

    // Same value as getIdSerie; both differ from getSerieIDAsset.
    override fun getSeriesId(): String = vodInfo.seriesId

    override fun getPBRestrictions(): List<String> {
        return restrictions
    }

    override fun hasSubCategoriesAsset(): Boolean? {
        return hasSubcategories
    }

    override fun getFilterIdAsset(): String? {
        return filterId
    }

    override fun getAssetIsLiveVod(): Boolean? {
        return isLiveVod
    }

    override fun getAssetLiveVodChannelId(): String? {
        return liveChannelId
    }

    override fun getAssetExpirationDate(): Long? {
        return expirationDate
    }

    override fun getAssetScheduledDate(): String? {
        return scheduledDate
    }

    // -1 is the default for episodeNumber, and this getter passes it through as a non-null Int.
    override fun getEpisodeNumber(): Int? {
        return episodeNumber
    }

    override fun getAssetPlayId(): String? = playId

    override fun isEpisodeSelected(): Boolean = selectedEpisode

    override fun setSelectedEpisode(value: Boolean) {
        selectedEpisode = value
    }

    // Only the url is carried over to LiveInfo.
    fun toLiveInfo(): LiveInfo {
        return LiveInfo(url)
    }

    // With season 2 and episode 5 in VodInfo this yields ("S2", "E5").
    fun getCurrentSeasonEpisode(): Pair<String, String> {
        return Pair("S${vodInfo.season}", "E${vodInfo.episode}")
    }

    // Builds a schedule-style Program from this episode with the raw start and end Longs, the live
    // channel id or "" when none is set, and the asset's current images.
    fun fromEpisodeToProgram(): Program {
        return Program(
            idAsset,
            titleAsset,
            synopsisAsset,
            startTime,
            endTime,
            liveChannelId ?: "",
            images
        )
    }

    // Unlike fromEpisodeToProgram, this passes channelId in the first position where that method
    // passes the asset id, and it passes "" for the synopsis and for the position that holds
    // liveChannelId there.
    fun toProgram(
        seriesId: String,
        recordingSeriesId: String,
        recordingSeriesStatus: String,
        channelNumber: String,
        channelId: String
    ): Program {
        // Images come from selectedAsset, falling back to a fresh ImageResources, and the
        // recording series status and id, a null, the series id and the channel number follow in
        // that order.
        return Program(
            channelId,
            title,
            "",
            this.startTime,
            this.endTime,
            "",
            selectedAsset?.imageResources ?: ImageResources(),
            recordingSeriesStatus,
            recordingSeriesId,
            null,
            seriesId,
            channelNumber
        )
    }

    companion object {
        /**
         * Placeholder item whose type is "MORE" instead of "VOD", with an empty title, url and
         * images and the given origin, so callers can tell it apart from real content by its type.
         */
        fun buildAddMoreItemsAsset(id: String, origin: String, originType: String): AssetVod {
            // Because VodInfo carries only origin and originType, getOriginAsset and
            // getOriginTypeAsset return them, while all other VodInfo-backed getters return that
            // class's defaults.
            return AssetVod(
                "", "", "", "", id, 0, AssetStatus.GUEST, "MORE", "", ImageResources(),
                VodInfo(origin = origin, originType = originType)
            )
        }
    }
}
