/*
 * Holds one recording's metadata and exposes it through the IAsset accessors, so a recording can
 * be shown wherever other assets are. Most getters read constructor fields directly. A few values
 * are derived from others: the image set is built from one URL, and the time range and progress
 * come from the start and end epoch values. Many interface members that do not apply to recordings
 * return fixed empty values or zero, and their setters discard the argument, so callers must not
 * expect those values to persist.
 */
package com.galnevex.common.domain.channel

import com.galnevex.common.domain.AbstractItem
import com.galnevex.common.domain.DatesTimeZone
import com.galnevex.common.domain.TimeUtils
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.InfoPageButtonType
import com.galnevex.common.domain.media.PlayerMediaType
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Serializable data class whose mutable public fields are also written directly by callers;
 * typeAsset defaults to "RECORDING", start and end default to 0, and the private fields can only
 * be set through the constructor or the matching interface setters.
 */
data class AssetRecording(
    var title: String,
    var synopsis: String,
    var url: String,
    private val trailerId: String,
    private val previewId: String,
    var image: String,
    var smallImage : String? =null,
    override var id: String?,
    var assetStatus: AssetStatus,
    var typeAsset: String = "RECORDING",
    var serieID: String? = null,
    var start: Long? = 0,
    var end: Long? = 0,
    var nameEpisode: String?,
    var status: RecordingType = RecordingType.NONE,
    var contentId: String? = null,
    var positionBookmark: String? = "",
    var protected: Boolean = false,
    var prLevel: Int = 0,
    var guardTimeUI: Int = 0,
    private var infoPageButtonType: InfoPageButtonType = InfoPageButtonType.WATCH_NOW,
    private var isAdult: Boolean = false,
    var boxBadgeTagsList: List<String> = listOf(),
    private var program: Program? = null,
    private var mediaUid: String = "",
    private var selectedFilter: String = "",
    private var videoId: String = ""


):
    AbstractItem(), IAsset,
    Serializable {

    companion object {
        /**
         * Builds a placeholder entry carrying only the given id and recording status, marked with
         * typeAsset "MORE" and GUEST status; every text field is empty and start and end are 0.
         */
        fun buildAddMoreItemsAsset(id: String, status: RecordingType): AssetRecording {
            return AssetRecording(
                title = "",
                synopsis = "",
                url = "",
                trailerId = "",
                previewId = "",
                image = "",
                smallImage = "",
                id = id,
                assetStatus = AssetStatus.GUEST,
                typeAsset = "MORE",
                serieID = "",
                start = 0,
                end = 0,
                nameEpisode = "",
                status = status
            )
        }

    }


    /**
     * No-argument form: the eight positional strings fill title through id, so id becomes ""
     * rather than null, followed by GUEST status and typeAsset "RECORDING".
     */
    constructor() : this("", "", "", "", "", "", "", "", AssetStatus.GUEST, "RECORDING",
        serieID = "",
        nameEpisode = "",
        status = RecordingType.NONE,
        contentId = ""
    )

    /**
     * A null id is reported as "", so callers never receive null from this accessor.
     */
    override fun getIdAsset(): String = this.id ?: ""

    override fun setIdAsset(id: String) {
        this.id = id
    }

    override fun getTitleAsset() = title
    override fun getSynopsisAsset() = synopsis
    /**
     * The single image URL fills all four poster and banner slots; a null smallImage becomes an
     * empty channel logo.
     */
    override fun getImages(): ImageResources {
        return ImageResources(
            posterVerticalImage = image,
            fullscreenImage = image,
            posterHorizontalImage = image,
            contentBannerImage =  image,
            channelLogoImage = smallImage?:""
        )
    }

    /**
     * Keeps the first non-empty URL in the order vertical, horizontal, fullscreen, banner, so
     * passing back the result of getImages keeps the same image; if all four are empty, image
     * becomes "".
     */
    override fun setImages(imageResources: ImageResources) {
        this.image = imageResources.posterVerticalImage
            .ifEmpty { imageResources.posterHorizontalImage  }
            .ifEmpty { imageResources.fullscreenImage }
            .ifEmpty { imageResources.contentBannerImage }
        this.smallImage = imageResources.channelLogoImage
    }

    override fun getUri(): String? = this.url

    override fun getStatus(): AssetStatus = assetStatus

    override fun setUri(uri: String) {
        this.url = uri
    }

    override fun getTrailerId(): String = this.trailerId

    override fun getPreviewId() = this.previewId
    /**
     * Returns the private program field, which only the constructor sets; getProgram below always
     * returns null and setProgram ignores its argument.
     */
    override fun getCurrentEvent() = program

    override fun getPrlevel(): Int = prLevel
    override fun setLevel(level: Int) {
        this.prLevel = level
    }

    override fun getOriginAsset(): String = contentId ?: ""

    override fun getSerieIDAsset(): String? = serieID

    override fun getStartDate(): Long? = start

    override fun getEndDate(): Long? = end

    override fun getNameEpisodeAsset(): String? = nameEpisode

    override fun getFormattedStartAndEnd(): String? {
        // A new formatter is built on each call, using the shared app time zone rather than the
        // device zone.
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
            timeZone = DatesTimeZone.DateTimeZone.timeZone
        }
        // SimpleDateFormat.format(Object) treats the Long values as epoch milliseconds, giving
        // text such as "14:00-15:30".
        return String.format("%s-%s", simpleDateFormat.format(start), simpleDateFormat.format(end))
    }

    /**
     * Percentage of the time between start and end that has already passed.
     * Example: If actual time is (start + end)/2, the result will be 50.
     *
     * @return The elapsed percentage, or 0 without start and end
     */
    override fun getProgressPercentage(): Int = if (start != null && end != null) {
        // Now must share a unit with start and end for the ratio to mean anything.
        val now: Long = TimeUtils.getNowEpoch()
        val dayNow = now - start!!
        val dayRecord: Long = end!! - start!!
        // The result is not clamped: with start 1000, end 3000 and now 3500, dayNow is 2500 and
        // the result is 125; a time before start gives a negative value. Equal start and end,
        // including the default 0 and 0, return 0 instead of dividing by zero.
        if (dayRecord == 0L) 0 else ((dayNow * 100) / dayRecord).toInt()
    } else {
        0
    }


    override fun getType(): String? = typeAsset

    override fun setType(newValue: String) {
        typeAsset = newValue
    }

    override fun getBookmarkPosition(): String? = positionBookmark

    override fun setBookmarkPosition(newValue: String) {
        positionBookmark = newValue
    }

    override fun getGuardTime(): Int = guardTimeUI

    override fun setGuardTimeUIPosition(newValue: Int) {
        guardTimeUI = newValue
    }

    override fun setInfoPageButtonType(infoPageButtonType: InfoPageButtonType) {
        this.infoPageButtonType = infoPageButtonType
    }

    override fun getInfoPageButtonType(): InfoPageButtonType = infoPageButtonType

    /**
     * Recordings report no player media type; the metadata getters that follow return empty lists,
     * empty strings or zero, so no cast, genre, country or language data is available from this
     * class.
     */
    override fun getPlayerMediaType(): PlayerMediaType {
        return PlayerMediaType.NONE
    }

    override fun getDirectorsList(): List<String> {
        return emptyList()
    }

    override fun getActorsList(): List<String> {
        return emptyList()
    }

    override fun getCountries(): List<String> {
        return emptyList()
    }

    override fun getDuration(): String {
        return ""
    }

    override fun getGenres(): List<String> {
        return emptyList()
    }

    override fun getYear(): Int = 0
    override fun getReviewerRating(): String {
        return ""
    }

    override fun getSubtitles(): List<String?> {
        return emptyList()
    }

    override fun getLanguages(): List<String> {
        return emptyList()
    }

    override fun defaultStartOverUrl(): String {
        return ""
    }

    override fun startOverUrl(): String? {
        return ""
    }

    /**
     * Setters with empty bodies, here and further down, discard their argument; for example, after
     * setDrmToken the value of getDrmToken is still "".
     */
    override fun setNewStartOverUrl(url: String) {

    }

    override fun setRecordingStatus(status: String) {

    }

    override fun setDrmToken(token: String) {

    }

    override fun setZipCodeId(zipCode: String) {

    }

    override fun setCountryCodeId(countryCode: String) {

    }

    override fun getDrmToken(): String {
        return ""
    }

    override fun getZipCodeId(): String {
        return ""
    }

    override fun getCountryCodeId(): String {
        return ""
    }

    override fun getPBRestrictions(): List<String?> {
        return emptyList()
    }


    /**
     * Every recording reports the DEFAULT video-on-demand type.
     */
    override fun getVodType() = VodType.DEFAULT

    /**
     * isAdult has no setter, so it keeps its constructor value, false unless given.
     */
    override fun getIsAdult(): Boolean = isAdult

    override fun getMediaUid(): String = mediaUid

    override fun getVideoId(): String = videoId

    override fun setVideoId(id: String) {
        videoId = id
    }

    override fun setMediaUid(id: String) {
        mediaUid = id
    }

    /**
     * Declared nullable, but it always returns the backing list, which defaults to empty.
     */
    override fun getBoxBadgeTags(): List<String>? {
        return boxBadgeTagsList
    }

    override fun startOverTime(): Int {
        return 0
    }

    override fun setRecordingId(id: String) {

    }

    override fun setRecordingItemId(id: String) {

    }

    override fun getStartTime(): String? {
        return ""
    }

    override fun getEndTime(): String? {
        return ""
    }

    /**
     * Fixed null, unlike getCurrentEvent, which returns the stored program.
     */
    override fun getProgram(): Program? {
        return null
    }

    override fun setProgram(program: Program) {
    }

    override fun getCategory(): String {
        return ""
    }

    override fun getSubType(): String? {
        return ""
    }

    override fun getExtraInfo(): String? {
        return ""
    }

    override fun getPrname(): String? {
        return ""
    }

    override fun getDisplayNumber(): Int {
        return 0
    }

    override fun getDial(): Int {
        return 0
    }

    override fun getMulticastUdp(): String {
        return ""
    }

    override fun getIsPayPerView(): Boolean {
        return false
    }

    /**
     * No bookmark id is kept; only the position string from getBookmarkPosition is stored.
     */
    override fun getBookmarkId(): String? {
        return null
    }

    override fun setSelectedEpisode(value: Boolean) {

    }

    override fun isEpisodeSelected(): Boolean {
        return false
    }

    override fun getContributorsList(): String? {
        return ""
    }

    override fun getOriginTypeAsset(): String? {
        return ""
    }

    /**
     * Returns the RecordingType field, which is separate from the AssetStatus value of getStatus;
     * setRecordingStatus does not change it.
     */
    override fun getRecordingTypeStatus() = status

    override fun getCreators(): String? {
        return ""
    }

    override fun getCast(): String? {
        return ""
    }

    override fun getAssetExternalId(): String? {
        return ""
    }

    override fun setAssetExternalId(value: String) {

    }

    /**
     * Returns the stored filter, "" until setSelectedFilter is called, so it is never null in
     * practice.
     */
    override fun getSelectedFilter(): String? {
        return selectedFilter
    }

    override fun setSelectedFilter(filter: String) {
        this.selectedFilter = filter
    }

    override fun setReviewerRating(string: String?) {

    }

    override fun setServiceGrouping(value: Int?) {

    }


}
