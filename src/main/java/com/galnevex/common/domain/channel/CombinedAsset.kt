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

    override var idAsset: String
        get() = if (vodAsset.idAsset.isEmpty()) liveAsset.idAsset else vodAsset.idAsset
        set(value) {
            id = value
        }

    override val titleAsset: String
        get() = if (vodAsset.titleAsset.isEmpty()) liveAsset.titleAsset else vodAsset.titleAsset

    override val synopsisAsset: String
        get() = if (vodAsset.synopsisAsset.isEmpty()) liveAsset.synopsisAsset else vodAsset.synopsisAsset

    /**
     * Reads come only from the VOD asset, while writes go to both. The live images are kept in
     * step but never read here.
     */
    override var images: ImageResources
        get() = vodAsset.images
        set(value) {
            vodAsset.images = value
            liveAsset.images = value
        }

    override val cast: String
        get() = if (vodAsset.cast.isEmpty()) liveAsset.cast else vodAsset.cast

    override val creators: String
        get() = if (vodAsset.creators.isEmpty()) liveAsset.creators else vodAsset.creators

    /**
     * Shared setters write the same value to both assets. After a set, the VOD-first getter
     * returns that value, and an empty value leaves both sides empty, so the fallback gives
     * nothing else.
     */
    override var uri: String
        get() = if (vodAsset.uri.isEmpty()) liveAsset.uri else vodAsset.uri
        set(value) {
            vodAsset.uri = value
            liveAsset.uri = value
        }

    override val startTime: String
        get() = if (vodAsset.startTime.isEmpty()) liveAsset.startTime else vodAsset.startTime

    override val endTime: String
        get() = if (vodAsset.endTime.isEmpty()) liveAsset.endTime else vodAsset.endTime

    /**
     * Status, parental level, dates, year and the VOD-specific fields below come only from the VOD
     * asset with no fallback. A combination built with a default AssetVod returns that asset's
     * defaults for them.
     */
    override val status: AssetStatus
        get() = vodAsset.status

    override val trailerId: String
        get() = if (vodAsset.trailerId.isEmpty()) liveAsset.trailerId else vodAsset.trailerId

    override val previewId: String
        get() = if (vodAsset.previewId.isEmpty()) liveAsset.previewId else vodAsset.previewId

    /**
     * Live-only fields, such as the current event, progress, channel numbers, category and
     * multicast address, are read only from the live asset.
     */
    override val currentEvent: Program
        get() = liveAsset.currentEvent

    override val prname: String?
        get() = vodAsset.prname.ifNullOrEmpty(liveAsset.prname)

    override val prlevel: Int
        get() = vodAsset.prlevel

    override fun setLevel(value: Int) {
        vodAsset.setLevel(value)
        liveAsset.setLevel(value)
    }

    override val originAsset: String
        get() = if (vodAsset.originAsset.isEmpty()) liveAsset.originAsset else vodAsset.originAsset

    /**
     * Reads and writes touch only the live asset's program. toProgram() builds its result from the
     * VOD asset instead.
     */
    override var program: Program
        get() = liveAsset.program
        set(value) {
            liveAsset.program = value
        }

    override val originTypeAsset: String
        get() = if (vodAsset.originAsset.isEmpty()) liveAsset.originTypeAsset else vodAsset.originAsset

    override val extraInfo: String
        get() = if (vodAsset.extraInfo.isEmpty()) liveAsset.extraInfo else vodAsset.extraInfo

    override var type: String
        get() = if (vodAsset.type.isEmpty()) liveAsset.type else vodAsset.type
        set(value) {
            vodAsset.type = value
            liveAsset.type = value
        }

    override val subType: String?
        get() = vodAsset.subType.ifNullOrEmpty(liveAsset.subType)

    override val serieIDAsset: String?
        get() = vodAsset.serieIDAsset.ifNullOrEmpty(liveAsset.serieIDAsset)

    override val startDate: Long?
        get() = vodAsset.startDate

    override val endDate: Long?
        get() = vodAsset.endDate

    override val formattedStartAndEnd: String
        get() = if (vodAsset.formattedStartAndEnd.isEmpty()) liveAsset.formattedStartAndEnd else vodAsset.formattedStartAndEnd

    override val progressPercentage: Int
        get() = liveAsset.progressPercentage

    override val nameEpisodeAsset: String
        get() = if (vodAsset.nameEpisodeAsset.isEmpty()) liveAsset.nameEpisodeAsset else vodAsset.nameEpisodeAsset

    override var drmToken: String
        get() = if (vodAsset.drmToken.isEmpty()) liveAsset.drmToken else vodAsset.drmToken
        set(value) {
            vodAsset.drmToken = value
            liveAsset.drmToken = value
        }

    /**
     * The VOD start-over URL wins, and the live one is used only when the VOD one is empty.
     */
    override fun startOverUrl(): String = vodAsset.startOverUrl().ifEmpty { liveAsset.startOverUrl() }

    /**
     * Only the live asset is updated, so startOverUrl() keeps returning the VOD URL whenever that
     * one is non-empty. The new URL shows only while the VOD URL is empty.
     */
    override fun setNewStartOverUrl(url: String) {
        liveAsset.setNewStartOverUrl(url)
    }

    override fun startOverTime(): Int = liveAsset.startOverTime()

    override var bookmarkPosition: String
        get() = vodAsset.bookmarkPosition.ifNullOrEmpty(liveAsset.bookmarkPosition)
        set(value) {
            vodAsset.bookmarkPosition = value
            liveAsset.bookmarkPosition = value
        }

    override val bookmarkId: String?
        get() = vodAsset.bookmarkId.ifNullOrEmpty(liveAsset.bookmarkId)

    override val guardTime: Int
        get() = vodAsset.guardTime

    /**
     * Written to both assets, though guardTime reads only the VOD side.
     */
    override fun setGuardTimeUIPosition(newValue: Int) {
        vodAsset.setGuardTimeUIPosition(newValue)
        liveAsset.setGuardTimeUIPosition(newValue)
    }

    override fun defaultStartOverUrl(): String = liveAsset.defaultStartOverUrl()

    override var infoPageButtonType: InfoPageButtonType
        get() = vodAsset.infoPageButtonType
        set(value) {
            vodAsset.infoPageButtonType = value
            liveAsset.infoPageButtonType = value
        }

    override val playerMediaType: PlayerMediaType
        get() = liveAsset.playerMediaType

    override val displayNumber: Int
        get() = liveAsset.displayNumber

    override val dial: Int
        get() = liveAsset.dial

    override fun getIsPayPerView(): Boolean = liveAsset.getIsPayPerView()

    override val category: String
        get() = liveAsset.category

    override var assetExternalId: String
        get() = if (vodAsset.assetExternalId.isEmpty()) liveAsset.assetExternalId else vodAsset.assetExternalId
        set(value) {
            vodAsset.assetExternalId = value
            liveAsset.assetExternalId = value
        }

    override val multicastUdp: String
        get() = liveAsset.multicastUdp

    override var reviewerRating: String?
        get() = if (vodAsset.reviewerRating.isNullOrEmpty()) liveAsset.reviewerRating else vodAsset.reviewerRating
        set(value) {
            // A null rating is ignored, so both assets keep their previous rating. The getter
            // treats null and empty alike and then falls back to the live rating.
            if (value != null) {
                vodAsset.reviewerRating = value
                liveAsset.reviewerRating = value
            }
        }

    override val contributorsList: String
        get() = if (vodAsset.contributorsList.isEmpty()) liveAsset.contributorsList else vodAsset.contributorsList

    override val directorsList: List<String>
        get() = if (vodAsset.directorsList.isEmpty()) liveAsset.directorsList else vodAsset.directorsList

    override val actorsList: List<String>
        get() = if (vodAsset.actorsList.isEmpty()) liveAsset.actorsList else vodAsset.actorsList

    override val year: Int
        get() = vodAsset.year

    override val countries: List<String>
        get() = if (vodAsset.countries.isEmpty()) liveAsset.countries else vodAsset.countries

    override val genres: List<String>
        get() = if (vodAsset.genres.isEmpty()) liveAsset.genres else vodAsset.genres

    override val duration: String
        get() = if (vodAsset.duration.isEmpty()) liveAsset.duration else vodAsset.duration

    override val subtitles: List<String>
        get() = if (vodAsset.subtitles.isEmpty()) liveAsset.subtitles else vodAsset.subtitles

    override val languages: List<String>
        get() = if (vodAsset.languages.isEmpty()) liveAsset.languages else vodAsset.languages

    override val vodType: VodType
        get() = vodAsset.vodType

    override fun getIsAdult(): Boolean = vodAsset.getIsAdult()

    override val pageID: String?
        get() = vodAsset.pageID.ifNullOrEmpty(liveAsset.pageID)

    /**
     * Unlike the string fields, the price falls back only when the VOD price is null. A VOD price
     * of 0.0 is returned as it is.
     */
    override val price: Double?
        get() = vodAsset.price ?: liveAsset.price

    override val rowName: String?
        get() = vodAsset.rowName.ifNullOrEmpty(liveAsset.rowName)

    override val boxBadgeTags: List<String>
        get() = if (vodAsset.boxBadgeTags.isEmpty()) liveAsset.boxBadgeTags else vodAsset.boxBadgeTags

    override val introPosition: Pair<String, String>
        get() = vodAsset.introPosition

    override val creditsPosition: String
        get() = vodAsset.creditsPosition

    override val promotionTypeValue: String
        get() = vodAsset.promotionTypeValue

    override val promotionLinkValue: String
        get() = vodAsset.promotionLinkValue

    override val adsValue: List<Advertisement>
        get() = vodAsset.adsValue

    override fun getVODDefinition(): String = vodAsset.getVODDefinition()

    override val seasonIDAsset: String
        get() = vodAsset.seasonIDAsset

    override val seasonCount: Int?
        get() = vodAsset.seasonCount

    override val hasTrailer: Boolean?
        get() = vodAsset.hasTrailer

    override val searchEntityType: String
        get() = if (vodAsset.searchEntityType.isEmpty()) liveAsset.searchEntityType else vodAsset.searchEntityType

    override val idSerie: String
        get() = vodAsset.idSerie

    override val hasPreview: Boolean?
        get() = vodAsset.hasPreview

    override val assetTicketStatus: String?
        get() = vodAsset.assetTicketStatus.ifNullOrEmpty(liveAsset.assetTicketStatus)

    override var mediaUid: String
        get() = if (vodAsset.mediaUid.isEmpty()) liveAsset.mediaUid else vodAsset.mediaUid
        set(value) {
            vodAsset.mediaUid = value
            liveAsset.mediaUid = value
        }

    override var videoId: String
        get() = if (vodAsset.videoId.isEmpty()) liveAsset.videoId else vodAsset.videoId
        set(value) {
            vodAsset.videoId = value
            liveAsset.videoId = value
        }

    override var selectedFilter: String
        get() = if (vodAsset.selectedFilter.isEmpty()) liveAsset.selectedFilter else vodAsset.selectedFilter
        set(value) {
            vodAsset.selectedFilter = value
            liveAsset.selectedFilter = value
        }

    override var recordingStatus: String
        get() = if (vodAsset.recordingStatus.isEmpty()) liveAsset.recordingStatus else vodAsset.recordingStatus
        set(value) {
            vodAsset.recordingStatus = value
            liveAsset.recordingStatus = value
        }


    /**
     * Written to both assets because the recording getters below read the VOD side first and fall
     * back to the live side.
     */
    override fun setRecordingId(id: String) {
        vodAsset.setRecordingId(id)
        liveAsset.setRecordingId(id)
    }

    override fun setRecordingItemId(id: String) {
        vodAsset.setRecordingItemId(id)
        liveAsset.setRecordingItemId(id)
    }

    override val recordingId: String
        get() = if (vodAsset.recordingId.isEmpty()) liveAsset.recordingId else vodAsset.recordingId

    override val recordingItemId: String
        get() = if (vodAsset.recordingItemId.isEmpty()) liveAsset.recordingItemId else vodAsset.recordingItemId

    override val seriesId: String
        get() = if (vodAsset.seriesId.isEmpty()) liveAsset.seriesId else vodAsset.seriesId

    /**
     * Each branch calls getPBRestrictions() again rather than reusing the list it tested.
     */
    override fun getPBRestrictions(): List<String> =
        if (vodAsset.getPBRestrictions().isEmpty()) liveAsset.getPBRestrictions() else vodAsset.getPBRestrictions()

    override val assetExpirationDate: Long?
        get() = vodAsset.expirationDate

    override val assetScheduledDate: String
        get() = vodAsset.scheduledDate

    /**
     * Zip and country codes are held only on the live asset. The getters turn a null into "", so
     * callers never receive null.
     */
    override fun setZipCodeId(zipCode: String) {
        liveAsset.zipCode = zipCode
    }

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
     * Built from the VOD asset only, even though the name refers to live data.
     */
    fun toLiveInfo(): LiveInfo = vodAsset.toLiveInfo()

    /**
     * The live asset's value is passed through unchanged, including null.
     */
    override var serviceGrouping: Int?
        get() = liveAsset.serviceGroupingAsset
        set(value) {
            liveAsset.serviceGroupingAsset = value
        }

    override fun isEpisodeSelected(): Boolean {
        return false
    }

    override fun setSelectedEpisode(value: Boolean) {}

    /**
     * Uses "" for id. The idAsset getter does not read id, so this value does not affect it.
     */
    constructor(vodAsset: AssetVod, liveAsset: AssetLive) : this("", vodAsset, liveAsset)

    /**
     * Delegates entirely to the VOD asset, with no live fallback.
     */
    fun getCurrentSeasonEpisode(): Pair<String, String> = vodAsset.getCurrentSeasonEpisode()

    /**
     * Built from the VOD asset only, with the given ids and statuses passed straight through.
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
     * Built from the live asset only.
     */
    fun toReminderElement(): ReminderElement {
        return liveAsset.toReminderElement()
    }
}
