/*
 * Presents a VOD asset and a live asset, held in two mutable fields, as one IAsset. Each getter
 * chooses its source per property: it reads only the VOD asset, reads only the live asset, or
 * reads the VOD value and falls back to the live one. Each setter either mirrors its value into
 * both assets or writes to a single asset. Getters read the fields when called, so replacing
 * vodAsset or liveAsset changes every later read. The conversion helpers each delegate to exactly
 * one of the two assets.
 */
package com.galnevex.common.domain.channel

import com.galnevex.common.domain.AbstractItem
import com.galnevex.common.domain.extensions.ifNullOrEmpty
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.InfoPageButtonType
import com.galnevex.common.domain.media.PlayerMediaType
import com.galnevex.common.domain.reminder.ReminderElement

import java.io.Serializable

/**
 * This class is used in order to combine the properties from [AssetVod] and [AssetLive].
 * Most values are taken from the VOD asset and fall back to the live asset when empty;
 * shared setters write to both assets.
 */
data class CombinedAsset(override var id: String? = "",
                         var vodAsset: AssetVod = AssetVod(),
                         var liveAsset: AssetLive = AssetLive()) : AbstractItem(),
    IAsset, Serializable {

    /**
     * The data-class id and getIdAsset are independent. setIdAsset changes only id and never
     * touches either asset's idAsset, so getIdAsset still returns the assets' value after it is
     * called.
     */
    override fun getIdAsset(): String = if (vodAsset.idAsset.isEmpty()) liveAsset.idAsset else vodAsset.idAsset
    override fun setIdAsset(value: String) {
        id = value
    }

    /**
     * This fallback tests only for the empty string. A VOD title of "" with a live title "News"
     * yields "News", but a VOD title of " " is not empty and is returned as is.
     */
    override fun getTitleAsset(): String = if (vodAsset.titleAsset.isEmpty()) liveAsset.titleAsset else vodAsset.titleAsset

    override fun getSynopsisAsset(): String = if (vodAsset.synopsisAsset.isEmpty()) liveAsset.synopsisAsset else vodAsset.synopsisAsset

    /**
     * Images are read only from the VOD asset. setImages still writes to both assets, so a later
     * read gives the same value whichever asset it comes from.
     */
    override fun getImages(): ImageResources = vodAsset.images
    override fun setImages(value: ImageResources) {
        vodAsset.images = value
        liveAsset.images = value
    }

    override fun getCast(): String = if (vodAsset.cast.isEmpty()) liveAsset.cast else vodAsset.cast

    override fun getCreators(): String = if (vodAsset.creators.isEmpty()) liveAsset.creators else vodAsset.creators

    override fun getUri(): String = if (vodAsset.uri.isEmpty()) liveAsset.uri else vodAsset.uri
    override fun setUri(value: String) {
        vodAsset.uri = value
        liveAsset.uri = value
    }

    override fun getStartTime(): String = if (vodAsset.startTime.isEmpty()) liveAsset.startTime else vodAsset.startTime

    override fun getEndTime(): String = if (vodAsset.endTime.isEmpty()) liveAsset.endTime else vodAsset.endTime

    /**
     * Status comes only from the VOD asset, and the live asset's status is never consulted.
     */
    override fun getStatus(): AssetStatus = vodAsset.status

    override fun getTrailerId(): String = if (vodAsset.trailerId.isEmpty()) liveAsset.trailerId else vodAsset.trailerId

    override fun getPreviewId(): String = if (vodAsset.previewId.isEmpty()) liveAsset.previewId else vodAsset.previewId

    /**
     * The current event exists only on the live side, so a VOD-only combination returns whatever
     * the default AssetLive holds.
     */
    override fun getCurrentEvent(): Program? = liveAsset.currentEvent

    override fun getPrname(): String? = vodAsset.prname.ifNullOrEmpty(liveAsset.prname)

    /**
     * The parental level is read from the VOD asset alone, even though setLevel forwards the value
     * to both assets.
     */
    override fun getPrlevel(): Int = vodAsset.prlevel

    override fun setLevel(value: Int) {
        vodAsset.setLevel(value)
        liveAsset.setLevel(value)
    }

    override fun getOriginAsset(): String = if (vodAsset.originAsset.isEmpty()) liveAsset.originAsset else vodAsset.originAsset

    /**
     * The program is read from and written to the live asset only. setProgram leaves the VOD asset
     * unchanged.
     */
    override fun getProgram(): Program? = liveAsset.program
    override fun setProgram(value: Program) {
        liveAsset.setProgram(value)
    }

    override fun getOriginTypeAsset(): String = if (vodAsset.originTypeAsset.isEmpty()) liveAsset.originTypeAsset else vodAsset.originTypeAsset

    override fun getExtraInfo(): String = if (vodAsset.extraInfo.isEmpty()) liveAsset.extraInfo else vodAsset.extraInfo

    override fun getType(): String = if (vodAsset.type.isEmpty()) liveAsset.type else vodAsset.type
    override fun setType(value: String) {
        vodAsset.type = value
        liveAsset.type = value
    }

    override fun getSubType(): String? = vodAsset.subType.ifNullOrEmpty(liveAsset.subType)

    override fun getSerieIDAsset(): String? = vodAsset.serieIDAsset.ifNullOrEmpty(liveAsset.serieIDAsset)

    override fun getStartDate(): Long? = vodAsset.startDate

    override fun getEndDate(): Long? = vodAsset.endDate

    override fun getFormattedStartAndEnd(): String = if (vodAsset.formattedStartAndEnd.isEmpty()) liveAsset.formattedStartAndEnd else vodAsset.formattedStartAndEnd

    /**
     * Progress is taken from the live asset alone, with no VOD fallback.
     */
    override fun getProgressPercentage(): Int = liveAsset.progressPercentage

    override fun getNameEpisodeAsset(): String = if (vodAsset.nameEpisodeAsset.isEmpty()) liveAsset.nameEpisodeAsset else vodAsset.nameEpisodeAsset

    override fun getDrmToken(): String = if (vodAsset.drmToken.isEmpty()) liveAsset.drmToken else vodAsset.drmToken
    override fun setDrmToken(value: String) {
        vodAsset.drmToken = value
        liveAsset.drmToken = value
    }

    /**
     * The ifEmpty lambda runs only when the VOD URL is "", so liveAsset.startOverUrl() is not
     * evaluated otherwise.
     */
    override fun startOverUrl(): String = vodAsset.startOverUrl().ifEmpty { liveAsset.startOverUrl() }

    /**
     * This updates only the live asset, so a non-empty VOD start-over URL still takes precedence
     * in startOverUrl.
     */
    override fun setNewStartOverUrl(url: String) {
        liveAsset.setNewStartOverUrl(url)
    }

    /**
     * Start-over time and the default start-over URL below come only from the live asset.
     */
    override fun startOverTime(): Int = liveAsset.startOverTime()

    override fun getBookmarkPosition(): String? = vodAsset.bookmarkPosition.ifNullOrEmpty(liveAsset.bookmarkPosition)
    override fun setBookmarkPosition(value: String) {
        vodAsset.setBookmarkPosition(value)
        liveAsset.setBookmarkPosition(value)
    }

    override fun getBookmarkId(): String? = vodAsset.bookmarkId.ifNullOrEmpty(liveAsset.bookmarkId)

    /**
     * The guard time is read from the VOD asset alone. setGuardTimeUIPosition forwards its value
     * to both assets through their own setters.
     */
    override fun getGuardTime(): Int = vodAsset.guardTime

    override fun setGuardTimeUIPosition(newValue: Int) {
        vodAsset.setGuardTimeUIPosition(newValue)
        liveAsset.setGuardTimeUIPosition(newValue)
    }

    override fun defaultStartOverUrl(): String? = liveAsset.defaultStartOverUrl()

    override fun getInfoPageButtonType(): InfoPageButtonType = vodAsset.infoPageButtonType
    override fun setInfoPageButtonType(value: InfoPageButtonType) {
        vodAsset.infoPageButtonType = value
        liveAsset.infoPageButtonType = value
    }

    /**
     * The player media type, display number, dial, pay-per-view flag and category are all
     * live-only reads.
     */
    override fun getPlayerMediaType(): PlayerMediaType = liveAsset.playerMediaType

    override fun getDisplayNumber(): Int = liveAsset.displayNumber

    override fun getDial(): Int = liveAsset.dial

    override fun getIsPayPerView(): Boolean = liveAsset.getIsPayPerView()

    override fun getCategory(): String = liveAsset.category

    override fun getAssetExternalId(): String = if (vodAsset.assetExternalId.isEmpty()) liveAsset.assetExternalId else vodAsset.assetExternalId
    override fun setAssetExternalId(value: String) {
        vodAsset.assetExternalId = value
        liveAsset.assetExternalId = value
    }

    override fun getMulticastUdp(): String = liveAsset.multicastUdp

    /**
     * The value falls back to the live rating when the VOD rating is null or empty. The live value
     * may itself be null, and that null is returned.
     */
    override fun getReviewerRating(): String? = if (vodAsset.reviewerRating.isNullOrEmpty()) liveAsset.reviewerRating else vodAsset.reviewerRating
    /**
     * A null argument is ignored, so setReviewerRating(null) leaves both assets unchanged rather
     * than clearing them.
     */
    override fun setReviewerRating(value: String?) {
        if (value != null) {
            vodAsset.reviewerRating = value
            liveAsset.reviewerRating = value
        }
    }

    override fun getContributorsList(): String = if (vodAsset.contributorsList.isEmpty()) liveAsset.contributorsList else vodAsset.contributorsList

    /**
     * Lists are never merged: one whole list is chosen. VOD directors [] with live ["A"] gives
     * ["A"], while VOD ["B"] with live ["A"] gives ["B"].
     */
    override fun getDirectorsList(): List<String> = if (vodAsset.directorsList.isEmpty()) liveAsset.directorsList else vodAsset.directorsList

    override fun getActorsList(): List<String> = if (vodAsset.actorsList.isEmpty()) liveAsset.actorsList else vodAsset.actorsList

    /**
     * The year, VOD type and adult flag come from the VOD asset only.
     */
    override fun getYear(): Int = vodAsset.year

    override fun getCountries(): List<String> = if (vodAsset.countries.isEmpty()) liveAsset.countries else vodAsset.countries

    override fun getGenres(): List<String> = if (vodAsset.genres.isEmpty()) liveAsset.genres else vodAsset.genres

    override fun getDuration(): String = if (vodAsset.duration.isEmpty()) liveAsset.duration else vodAsset.duration

    override fun getSubtitles(): List<String> = if (vodAsset.subtitles.isEmpty()) liveAsset.subtitles else vodAsset.subtitles

    override fun getLanguages(): List<String> = if (vodAsset.languages.isEmpty()) liveAsset.languages else vodAsset.languages

    override fun getVodType(): VodType = vodAsset.vodType

    override fun getIsAdult(): Boolean = vodAsset.getIsAdult()

    override fun getPageID(): String? = vodAsset.pageID.ifNullOrEmpty(liveAsset.pageID)

    /**
     * The Elvis operator falls back only on null, so a VOD price of 0.0 is returned instead of the
     * live price.
     */
    override fun getPrice(): Double? = vodAsset.price ?: liveAsset.price

    override fun getRowName(): String? = vodAsset.rowName.ifNullOrEmpty(liveAsset.rowName)

    override fun getBoxBadgeTags(): List<String?> = if (vodAsset.boxBadgeTags.isEmpty()) liveAsset.boxBadgeTags else vodAsset.boxBadgeTags

    /**
     * Intro and credits positions, promotion values, ads, definition, season data, trailer and
     * preview flags are VOD-only reads. A live-only combination therefore returns the default
     * AssetVod's values.
     */
    override fun getIntroPosition(): Pair<String, String> = vodAsset.introPosition

    override fun getCreditsPosition(): String = vodAsset.creditsPosition

    override fun getPromotionTypeValue(): String = vodAsset.promotionTypeValue

    override fun getPromotionLinkValue(): String = vodAsset.promotionLinkValue

    override fun getAdsValue(): List<Advertisement> = vodAsset.adsValue

    override fun getVODDefinition(): String = vodAsset.getVODDefinition()

    override fun getSeasonIDAsset(): String = vodAsset.seasonIDAsset

    override fun getSeasonCount(): Int? = vodAsset.seasonCount

    override fun getHasTrailer(): Boolean? = vodAsset.hasTrailer

    override fun getSearchEntityType(): String = if (vodAsset.searchEntityType.isEmpty()) liveAsset.searchEntityType else vodAsset.searchEntityType

    override fun getIdSerie(): String = vodAsset.idSerie

    override fun getHasPreview(): Boolean? = vodAsset.hasPreview

    override fun getAssetTicketStatus(): String? = vodAsset.assetTicketStatus.ifNullOrEmpty(liveAsset.assetTicketStatus)

    override fun getMediaUid(): String = if (vodAsset.mediaUid.isEmpty()) liveAsset.mediaUid else vodAsset.mediaUid
    override fun setMediaUid(value: String) {
        vodAsset.mediaUid = value
        liveAsset.mediaUid = value
    }

    override fun getVideoId(): String = if (vodAsset.videoId.isEmpty()) liveAsset.videoId else vodAsset.videoId
    override fun setVideoId(value: String) {
        vodAsset.videoId = value
        liveAsset.videoId = value
    }

    override fun getSelectedFilter(): String? = if (vodAsset.selectedFilter.isNullOrEmpty()) liveAsset.selectedFilter else vodAsset.selectedFilter
    override fun setSelectedFilter(value: String) {
        vodAsset.setSelectedFilter(value)
        liveAsset.setSelectedFilter(value)
    }

    override fun getRecordingStatus(): String? = if (vodAsset.recordingStatus.isNullOrEmpty()) liveAsset.recordingStatus else vodAsset.recordingStatus
    override fun setRecordingStatus(value: String) {
        vodAsset.setRecordingStatus(value)
        liveAsset.setRecordingStatus(value)
    }


    /**
     * Recording ids are mirrored into both assets. The getters below still prefer a non-empty VOD
     * value.
     */
    override fun setRecordingId(id: String) {
        vodAsset.setRecordingId(id)
        liveAsset.setRecordingId(id)
    }

    override fun setRecordingItemId(id: String) {
        vodAsset.setRecordingItemId(id)
        liveAsset.setRecordingItemId(id)
    }

    override fun getRecordingId(): String? = if (vodAsset.recordingId.isNullOrEmpty()) liveAsset.recordingId else vodAsset.recordingId

    override fun getRecordingItemId(): String? = if (vodAsset.recordingItemId.isNullOrEmpty()) liveAsset.recordingItemId else vodAsset.recordingItemId

    override fun getSeriesId(): String = if (vodAsset.seriesId.isEmpty()) liveAsset.seriesId else vodAsset.seriesId

    /**
     * When the VOD list is non-empty, vodAsset.getPBRestrictions() is called twice: once for the
     * test and once for the result.
     */
    override fun getPBRestrictions(): List<String> =
        if (vodAsset.getPBRestrictions().isEmpty()) liveAsset.getPBRestrictions() else vodAsset.getPBRestrictions()

    override fun getAssetExpirationDate(): Long? = vodAsset.expirationDate

    override fun getAssetScheduledDate(): String? = vodAsset.scheduledDate

    /**
     * The zip code and country code are stored only on the live asset.
     */
    override fun setZipCodeId(zipCode: String) {
        liveAsset.zipCode = zipCode
    }

    /**
     * A null live zip code is mapped to "", so this getter never returns null. The same holds for
     * getCountryCodeId.
     */
    override fun getZipCodeId(): String {
        return liveAsset.zipCode ?: ""
    }

    override fun setCountryCodeId(countryCode: String) {
        liveAsset.countryCode = countryCode
    }

    override fun getCountryCodeId(): String {
        return liveAsset.countryCode ?: ""
    }

    /**
     * The conversion is done entirely by the VOD asset, and the live asset plays no part.
     */
    fun toLiveInfo(): LiveInfo = vodAsset.toLiveInfo()

    /**
     * The service grouping lives only on the live asset. A null value is stored as is.
     */
    override fun getServiceGrouping(): Int? = liveAsset.serviceGroupingAsset
    override fun setServiceGrouping(value: Int?) {
        liveAsset.serviceGroupingAsset = value
    }

    /**
     * Episode selection is not kept on this type: the getter always returns false and the setter
     * discards its argument.
     */
    override fun isEpisodeSelected(): Boolean {
        return false
    }

    override fun setSelectedEpisode(value: Boolean) {}

    /**
     * This builds a combination with an empty id. equals, hashCode and copy cover only id,
     * vodAsset and liveAsset. Because copy is shallow, a copy shares both asset objects, and the
     * mirrored setters on one copy change the other.
     */
    constructor(vodAsset: AssetVod, liveAsset: AssetLive) : this("", vodAsset, liveAsset)

    /**
     * The season and episode pair comes from the VOD asset.
     */
    fun getCurrentSeasonEpisode(): Pair<String, String> = vodAsset.getCurrentSeasonEpisode()

    /**
     * All five arguments are passed to the VOD asset unchanged and in the same order. Nothing from
     * the live asset, such as its channel data, is added.
     */
    fun toProgram(
        seriesId: String,
        recordingSeriesId: String,
        recordingSeriesStatus: String,
        channelNumber: String,
        channelId: String
    ): Program =
        vodAsset.toProgram(
            seriesId,
            recordingSeriesId,
            recordingSeriesStatus,
            channelNumber,
            channelId
        )

    /**
     * Reminders are built from the live asset only.
     */
    fun toReminderElement(): ReminderElement {
        return liveAsset.toReminderElement()
    }
}
