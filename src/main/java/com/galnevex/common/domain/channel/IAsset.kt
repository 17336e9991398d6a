package com.galnevex.common.domain.channel

import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.InfoPageButtonType
import com.galnevex.common.domain.media.PlayerMediaType

interface IAsset {
    fun defaultStartOverUrl(): String
    val actorsList: List<String>
    var assetExternalId: String
    val bookmarkId: String
    var bookmarkPosition: String
    val countries: List<String>
    var infoPageButtonType: InfoPageButtonType
    var countryCodeId: String
    val creators: String
    val cast: String
    val currentEvent: Program?
    var drmToken: String // DRM token used for playback
    val dial: Int // channel number
    val displayNumber: Int // channel number displayed to the user
    val duration: String
    val endDate: Long?
    val endTime: String // ms in the UTC format
    val extraInfo: String
    val formattedStartAndEnd: String
    val guardTime: Int
    var idAsset: String
    var images: ImageResources
    fun getIsPayPerView(): Boolean // If it's PPV/PPC when making a VOD purchase. Title is a rental
    fun getIsAdult(): Boolean
    val genres: List<String>
    val languages: List<String>
    val nameEpisodeAsset: String  // should not be null - episode name or channel name
    val originAsset: String
    val originTypeAsset: String
    val pBRestrictions: List<String>
    val playerMediaType: PlayerMediaType
    val previewId: String
    val prlevel: Int
    val prname: String
    var program: Program
    val progressPercentage: Int
    var reviewerRating: String
    val rowName: String?
        get() = null
    /**
     * Nullable, unlike the string startTime, so callers must handle a missing start.
     */
    val startDate: Long? // utc timestamp
    val startTime: String // ms in the UTC format
    val status: AssetStatus
    val subType: String // e.g. "Series" or "Movie"
    val subtitles: List<String>
    val adsValue: List<Advertisement>
        get() = emptyList()
    val boxBadgeTags: List<String>
        get() = emptyList()
    val synopsisAsset: String
    val titleAsset: String
    val trailerId: String
    var type: String
    var uri: String
    var videoId: String
        get() = ""
    val vodType: VodType
    val year: Int
    var zipCodeId: String
    val includedInServicePlan: Boolean
        get() = false
    var serviceGrouping: Int?
        get() = null
    /**
     * The default builds a new ActiveServices on every read with start-over and catch-up both
     * false, so implementers offering either must override it.
     */
    val activeServices: ActiveServices
        get() = ActiveServices(
            hasStartOver = false,
            hasCatchup = false
        )
    val creditsPosition: String?
        get() = null

    val introPosition: Pair<String, String>?
        get() = null
    /**
     * Defaults differ: hasPreview falls back to false, hasTrailer to null, so callers must still
     * handle null for both.
     */
    val hasPreview: Boolean?
        get() = false
    val hasTrailer: Boolean?
        get() = null
    val multicastUdp: String
    var mediaUid: String
        get() = ""
    fun startOverUrl(): String
    val assetLiveVodChannelId: String?
        get() = null
    fun startOverTime(): Int
    val idSerie: String
        get() = ""
    /**
     * Nullable, yet the default is an empty string, so null only comes from an implementation;
     * recordingStatus, the promotion fields and searchEntityType behave the same way.
     */
    val seriesId: String?
        get() = ""
    var recordingItemId: String
        get() = ""
    val isEpisodeSelected: Boolean
    val assetIsLiveVod: Boolean?
        get() = false
    val assetPlayId: String?
        get() = null
    var recordingId: String
        get() = ""

    val position: Int?
        get() = null
    var selectedFilter: String
        get() = ""
    val pageID: String?
        get() = null
    val contributorsList: String
    val directorsList: List<String>
    val seasonCount: Int?
        get() = null
    val contentCountValue: Int
        get() = 0
    val category: String
    val promotionLinkValue: String?
        get() = ""
    val filterIdAsset: String?
        get() = null
    val recordingTypeStatus: RecordingType?
        get() = null
    var recordingStatus: String?
        get() = ""
    val promotionTypeValue: String?
        get() = ""
    val price: Double?
        get() = null
    val categoriesIds: List<String>
        get() = emptyList()
    val episodeNumber: Int?
        get() = null
    val searchEntityType: String?
        get() = ""
    val assetScheduledDate: String?
        get() = null
    /**
     * Null unless overridden, so callers need a case for null apart from true and false.
     */
    fun hasSubCategoriesAsset(): Boolean? = null
    val seasonIDAsset: String?
        get() = null
    /**
     * Unlike seasonIDAsset this has no default, so every implementation must provide it.
     */
    val serieIDAsset: String?
    val vODDefinition : String?
        get() = null
    val assetTicketStatus: String?
        get() = null
    val assetExpirationDate: Long?
        get() = null
    /**
     * Returns false unless an implementation overrides it.
     */
    fun getIsInteractive(): Boolean = false


    fun setSelectedEpisode(value: Boolean)
    fun setNewStartOverUrl(url: String)
    fun setGuardTimeUIPosition(newValue: Int)
    fun setLevel(level: Int)

}
