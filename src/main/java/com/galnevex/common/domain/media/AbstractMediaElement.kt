/*
 * Holds one flat, mutable model used to show and play every kind of catalogue item: live channels,
 * programme events, on-demand assets, packages, recordings, search results, installed apps,
 * banners, hub sections and "more" tiles. Static factory functions fill every constructor field
 * from a source type. They put neutral values ("", 0, false, null or default objects) into the
 * fields that source type does not supply. mapAbstractMediaElementToIAsset goes the other way: it
 * picks a concrete IAsset class from the typeAsset string. The typeAsset string written by each
 * factory therefore decides what a later reverse mapping can rebuild.
 */
package com.galnevex.common.domain.media

import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import com.galnevex.common.domain.AbstractItem
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.cast.AssetCast
import com.galnevex.common.domain.channel.ActiveServices
import com.galnevex.common.domain.channel.Advertisement
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetPackage
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.channel.TimestampResources
import com.galnevex.common.domain.channel.VodInfo
import com.galnevex.common.domain.dvr.DvrProgram
import com.galnevex.common.domain.home.categories.InnerBannerCategory
import com.galnevex.common.domain.home.categories.SearchCategory
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.home.menu.ChannelData
import com.galnevex.common.domain.hub.HubSection
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.player.PlayerSdkType
import com.galnevex.common.domain.search.SearchItem
import java.io.Serializable
import java.util.Locale

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property listed
 * here, including mutable ones such as itemPosition and isFavourite. Changing any of them on an
 * element kept in a hashed collection changes its hash code. searchableTitle is only normalized
 * through searchableText when a caller omits it; every factory below except
 * getEmptyAbstractMediaElement passes it explicitly, so the value given is stored as-is. typeAsset
 * is read by mapAbstractMediaElementToIAsset and getMediaIdentifier, so its exact spelling and
 * case matter.
 */
data class AbstractMediaElement(
    override var id: String?,
    var originalId: String? = "",
    var title: String,
    val searchableTitle: String = if (title.isEmpty()) "" else searchableText(title),
    var url: String?,
    var trailerId: String?,
    var previewId: String?,
    var headerDescription: String? = "",
    var headerLink: String? = "",
    var headerTemplate: HeaderTemplate? = HeaderTemplate.NONE,
    var itemPosition: Int = 0,
    var isFirstElement: Boolean? = null,

    var imageResources: ImageResources = ImageResources(),
    var currentEvent: Program?,
    var events: List<Program>,

    var prLevel: Int,
    var prName: String? = "",
    var assetStatus: AssetStatus,
    var typeAsset: String = "ASSET",

    var startOverUrl: String,
    var catchUpUrl: String,
    var startOverWindow: Int,
    var positionBookmark: String? = "",
    var display_number: Int = 0,
    var lastStartOverUrl: String? = "",
    var guardTimeUI: Int = 0,
    var isFavourite: Boolean = false,
    var subtype: String? = "",
    var posterImageOrigin: String = "",
    var vodInfo: VodInfo = VodInfo(),
    var liveInfo: LiveInfo = LiveInfo(),
    var channelData: ChannelData,
    var token: String? = "",
    var tokenDRM: String? = "",
    var isnPvr: Boolean = false,
    var country: String? = "",
    var duration: Int = 0,
    var locked: Boolean = false,
    var productSuscriptions: List<String>? = listOf(),
    val appDrawable: Drawable? = null,
    var blockElementType: BlockElementTypes = BlockElementTypes.LIST,
    var packageName: String? = "",
    var leanbackActivityToLaunchName: String? = "",
    var externalAssetId: String = "",
    var searchType: SearchCategory.SearchType? = SearchCategory.SearchType.LIVE_CHANNELS,
    var suscriptionType: SubscriptionType? =  SubscriptionType.NONE,
    var playerMediaType: PlayerMediaType? = PlayerMediaType.NONE,
    var price: Double? = 0.0,
    var infoPageButtonType: InfoPageButtonType = InfoPageButtonType.WATCH_NOW,
    var dial: Int = 0,
    var isPayPerView: Boolean = false,
    var category: String = "",
    var multicastUdp: String = "",
    var externalMultipleIds: List<String> = listOf(),
    var childElements: List<List<AbstractMediaElement>> = listOf(),
    var filterName: String? = "",
    var isAdult: Boolean = false,
    var packageRowName: String? = null,
    var isIncludedInServicePlan: Boolean = false,
    var boxBadgeTagsList: List<String> = listOf(),
    var timestampResources: TimestampResources? = null,
    var creditsPosition: String? = null,
    var introPosition: Pair<String, String>? = null,
    var activeServices: ActiveServices = ActiveServices(false, false),
    var servicePlanPackagesSelfSubscription: Boolean = false,
    var isInteractive: Boolean = false,
    var ads: List<Advertisement> = emptyList(),
    var recordingTypeStatus: RecordingType? = RecordingType.NONE,
    val entityType: String = "",
    val roleName: String = "",
    var selectedFilter: String = "",
    var videoId: String? = "",
    var subtitles: List<String> = emptyList(),
    var languages: List<String> = emptyList(),
    var recordingProgram: DvrProgram? = null,
    var selectedAsset: AssetLive? = null,
    var recordingId: String? = null,
    var isGhostChannel: Boolean? = false,
    var sdkPlayer: PlayerSdkType? = null,
    val hasSubcategories: Boolean? = null,
    val filterId: String? = null,
    var layout: String = "Gallery",
    var railId: String? = null,
    var isProgram: Boolean? = false,
    val isPlayable: Boolean? = false,
    val isLiveVod: Boolean? = false,
    val liveChannelId: String? = null,
    var scheduledDate: String? = null,
) : AbstractItem(), Serializable {

    // Factories that build an AbstractMediaElement from other domain objects, one that builds an
    // IAsset back from an element, and the text normalizer used for the searchableTitle default.
    // None of them keeps state between calls.
    companion object {

        /**
         * Normalizes text for searching by deleting every character outside ASCII letters, digits
         * and the plain space, then lowercasing. For example, "Café & Co." loses "é", "&" and "."
         * and becomes "caf  co", with two spaces, because spaces are kept and not merged. Accented
         * and non-Latin letters are removed, not transliterated, so a title written entirely in
         * another script becomes an empty or blank string.
         */
        fun searchableText(text: String): String {
            // The Regex is compiled on every call; the class is negated, so it matches each single
            // character that must be removed.
            val regex = Regex("[^A-Za-z0-9 ]")
            // Lowercasing uses the device's default locale, so the result can differ between
            // locales; for example, under a Turkish locale "I" lowercases to a dotless i.
            return regex.replace(text, "").lowercase(Locale.getDefault())
        }


        /**
         * Builds the sentinel element recognized by isEmptyAbstractMediaElement through its id
         * "EMPTY". Every other field holds a neutral value: empty strings, zeros, GUEST status,
         * empty lists and default-constructed info objects. Because searchableTitle is omitted and
         * title is "", the default expression yields "" without calling searchableText.
         */
        fun getEmptyAbstractMediaElement(): AbstractMediaElement {
            // typeAsset "content" matches no branch of mapAbstractMediaElementToIAsset, so mapping
            // this sentinel back yields a default AssetVod().
            return AbstractMediaElement(
                id = "EMPTY",
                originalId = "",
                title = "",
                previewId = "",
                url = "",
                trailerId = "",
                headerDescription = "",
                headerLink = "",
                headerTemplate = HeaderTemplate.NONE,
                itemPosition = 0,
                isFirstElement = false,
                imageResources = ImageResources(),
                currentEvent = null,
                events = listOf(),
                prLevel = 0,
                prName = "",
                assetStatus = AssetStatus.GUEST,
                typeAsset = "content",
                startOverUrl = "",
                catchUpUrl = "",
                startOverWindow = 0,
                positionBookmark = "",
                display_number = 0,
                lastStartOverUrl = "",
                guardTimeUI = 0,
                isFavourite = false,
                subtype = "",
                posterImageOrigin = "",
                vodInfo = VodInfo(),
                liveInfo = LiveInfo(),
                channelData = ChannelData(id = ""),
                token = "",
                tokenDRM = "",
                isnPvr = false,
                country = "",
                duration = 0,
                locked = false,
                appDrawable = null,
                dial = 0,
                isPayPerView = false,
                filterName = "",
                packageRowName = null,
                isIncludedInServicePlan = false,
                timestampResources = null,
                creditsPosition = null,
                introPosition = null,
                isInteractive = false,
                ads = emptyList(),
                entityType = "",
                roleName = "",
                recordingProgram = null,
                selectedAsset = null,
            )
        }

        /**
         * Builds the trailing "more" tile of a row. Its artwork points at drawables bundled in the
         * given application package, and its typeAsset is "MORE". parentId is stored as originalId
         * and moreAssetId as both id and channel id. selectedFilter, packageRowName and subtype
         * are passed through so a click handler can tell which row and filter the tile belongs to.
         */
        fun getMoreAsset(
            packageName: String,
            moreAssetId: String,
            moreAssetName: String,
            parentId: String = "",
            selectedFilter: String = "",
            packageRowName: String? = "",
            subtype: String? = "",
        ): AbstractMediaElement {
            return AbstractMediaElement(
                id = moreAssetId,
                originalId = parentId,
                title = moreAssetName,
                searchableTitle = moreAssetName,
                previewId = "",
                url = "",
                trailerId = "",
                headerDescription = "",
                headerLink = "",
                headerTemplate = HeaderTemplate.NONE,
                itemPosition = 0,
                isFirstElement = false,
                imageResources = ImageResources(
                    posterHorizontalImage = "android.resource://" + packageName + "/drawable/ic_more_asset_landscape",
                    posterVerticalImage = "android.resource://" + packageName + "/drawable/ic_more_asset",
                ),
                currentEvent = null,
                events = listOf(),
                prLevel = 0,
                prName = "",
                assetStatus = AssetStatus.GUEST,
                typeAsset = "MORE",
                startOverUrl = "",
                catchUpUrl = "",
                startOverWindow = 0,
                positionBookmark = "",
                display_number = 0,
                lastStartOverUrl = "",
                guardTimeUI = 0,
                isFavourite = false,
                subtype = subtype,
                posterImageOrigin = "",
                vodInfo = VodInfo(),
                liveInfo = LiveInfo(),
                channelData = ChannelData(id = moreAssetId),
                token = "",
                tokenDRM = "",
                isnPvr = false,
                country = "",
                duration = 0,
                locked = false,
                appDrawable = null,
                externalAssetId = "",
                dial = 0,
                isPayPerView = false,
                isAdult = false,
                packageRowName = packageRowName,
                isIncludedInServicePlan = false,
                timestampResources = null,
                creditsPosition = null,
                introPosition = null,
                isInteractive = false,
                servicePlanPackagesSelfSubscription = false,
                ads = emptyList(),
                entityType = "",
                roleName = "",
                selectedFilter = selectedFilter,
                recordingProgram = null,
                selectedAsset = null,
            )
        }

        /**
         * Converts a configured block element into a list item. index sets both itemPosition and
         * isFirstElement, which is true only for index 0. The title is requested in the device
         * language, with defaultLanguage also passed to getCurrentLanguage. A null title becomes
         * "". blockElement.type is kept as subtype, and name as filterName.
         */
        fun mapBlockElementToAbstractMediaElement(
            blockElement: BlockElement,
            index: Int,
            defaultLanguage: String,
        ): AbstractMediaElement {
            // The localized title is resolved twice, once for title and once for searchableTitle,
            // so both calls receive the same language arguments. resourceUri is converted with
            // toString() for both posters and posterImageOrigin. The description feeds both
            // headerDescription and the VodInfo synopsis, with null becoming "" only in the
            // synopsis.
            return AbstractMediaElement(
                id = blockElement.id,
                originalId = blockElement.id,
                title = blockElement.title?.getCurrentLanguage(Locale.getDefault().language, defaultLanguage) ?: "",
                searchableTitle = blockElement.title?.getCurrentLanguage(Locale.getDefault().language, defaultLanguage) ?: "",
                previewId = "",
                url = blockElement.uri,
                trailerId = "",
                headerDescription = blockElement.description,
                headerLink = blockElement.uri,
                headerTemplate = HeaderTemplate.NONE,
                itemPosition = index,
                isFirstElement = index == 0,
                imageResources = ImageResources(
                    posterHorizontalImage = blockElement.resourceUri.toString(),
                    posterVerticalImage = blockElement.resourceUri.toString(),
                ),
                currentEvent = null,
                events = listOf(),
                prLevel = 0,
                prName = "",
                assetStatus = AssetStatus.LOGGED_ALLOWED,
                typeAsset = "ASSET",
                startOverUrl = "",
                catchUpUrl = "",
                startOverWindow = 0,
                positionBookmark = "",
                display_number = 0,
                lastStartOverUrl = "",
                guardTimeUI = 0,
                isFavourite = false,
                subtype = blockElement.type,
                posterImageOrigin = blockElement.resourceUri.toString(),
                vodInfo = VodInfo(synopsis = blockElement.description ?: ""),
                liveInfo = LiveInfo(),
                channelData = ChannelData(blockElement.id, null, null, null, null),
                token = "",
                tokenDRM = "",
                isnPvr = false,
                country = "",
                duration = 0,
                locked = false,
                appDrawable = null,
                blockElementType = BlockElementTypes.LIST,
                externalAssetId = blockElement.externalId,
                dial = 0,
                isPayPerView = false,
                filterName = blockElement.name,
                packageRowName = null,
                isIncludedInServicePlan = false,
                timestampResources = null,
                creditsPosition = null,
                introPosition = null,
                isInteractive = false,
                ads = emptyList(),
                entityType = "",
                roleName = "",
                recordingProgram = null,
                selectedAsset = null,
            )
        }

        /**
         * Converts a live channel into a list item, copying its playback URLs, DRM token, events
         * and guard time. display_number is set from index rather than from the asset, so it
         * reflects the item's position in the list being built. subtype is fixed to "LIVE", while
         * typeAsset keeps the asset's own value.
         */
        fun mapAssetLiveToAbstractMediaElement(assetLive: AssetLive, index: Int): AbstractMediaElement {
            // liveInfo is filled positionally from url, a literal true, tokenDRM and guardTimeUI.
            // channelData takes id (null becomes ""), the three URLs and 0. When the asset has no
            // sdkPlayer, MEDIAKIND is used, so sdkPlayer is never null for elements built here.
            return AbstractMediaElement(
                id = assetLive.id,
                originalId = assetLive.id,
                title = assetLive.title,
                searchableTitle = assetLive.title,
                previewId = assetLive.previewId,
                url = assetLive.url,
                trailerId = assetLive.trailerId,
                headerDescription = "",
                headerLink = "",
                headerTemplate = HeaderTemplate.NONE,
                itemPosition = index,
                isFirstElement = false,
                imageResources = assetLive.imageResources,
                currentEvent = assetLive.currentEvent,
                events = assetLive.events,
                prLevel = assetLive.prLevel,
                prName = "",
                assetStatus = assetLive.assetStatus,
                typeAsset = assetLive.typeAsset,
                startOverUrl = assetLive.startOverUrl,
                catchUpUrl = assetLive.catchUpUrl,
                startOverWindow = assetLive.startOverWindow,
                positionBookmark = assetLive.positionBookmark,
                display_number = index,
                lastStartOverUrl = assetLive.lastStartOverUrl,
                guardTimeUI = assetLive.guardTimeUI,
                isFavourite = assetLive.isFavourite,
                subtype = "LIVE",
                posterImageOrigin = "",
                vodInfo = VodInfo(),
                liveInfo = LiveInfo(
                    assetLive.url, true, assetLive.tokenDRM, assetLive.guardTimeUI,
                ),
                channelData = ChannelData(
                    assetLive.id ?: "",
                    assetLive.url,
                    assetLive.startOverUrl,
                    assetLive.catchUpUrl,
                    0
                ),
                token = "",
                tokenDRM = assetLive.tokenDRM,
                isnPvr = false,
                country = "",
                duration = 0,
                locked = false,
                productSuscriptions = emptyList(),
                appDrawable = null,
                blockElementType = BlockElementTypes.LIST,
                packageName = "",
                leanbackActivityToLaunchName = "",
                playerMediaType = assetLive.playerMediaType,
                dial = assetLive.dial,
                isPayPerView = assetLive.isPayPerView,
                category = assetLive.category,
                multicastUdp = assetLive.multicastUdp,
                isAdult = assetLive.isAdult,
                packageRowName = null,
                isIncludedInServicePlan = false,
                boxBadgeTagsList = assetLive.boxBadgeTags,
                timestampResources = null,
                creditsPosition = null,
                introPosition = null,
                isInteractive = assetLive.isInteractive,
                activeServices = assetLive.activeServices,
                ads = emptyList(),
                recordingTypeStatus = assetLive.recordingTypeStatus,
                entityType = "",
                roleName = "",
                recordingProgram = null,
                selectedAsset = null,
                sdkPlayer = assetLive.sdkPlayer ?: PlayerSdkType.MEDIAKIND
            )
        }

        /**
         * Generic converter for any IAsset; the runtime type decides several fields. The
         * AssetVod-only fields are originalId, subtype, vodInfo, token and duration. The
         * AssetLive-only fields are the event fallback, isGhostChannel, sdkPlayer and isProgram.
         * Only AssetCast supplies roleName. The default index -1 gives itemPosition -1 and makes
         * isFirstElement false. numberOfColumns sets how isFirstElement is worked out for grid
         * layouts. startOverUrl() is called three times; its results feed startOverUrl,
         * lastStartOverUrl and channelData.
         */
        fun mapIAssetToAbstractMediaElement(
            iAsset: IAsset,
            index: Int = -1,
            numberOfColumns: Int = 0,
            blockElementType: BlockElementTypes = BlockElementTypes.LIST,
            packageName: String = "",
            leanbackActivityToLaunchName: String = "",
        ): AbstractMediaElement {
            // currentEventMap drives both the events list and searchType. The currentEvent field
            // below still receives iAsset.currentEvent unchanged, so the fallback event appears in
            // events but not in currentEvent.
            var currentEventMap: Program? = iAsset.currentEvent
            // Type checks are done once up front; the later explicit casts rely on these flags,
            // because Kotlin cannot smart-cast through a stored Boolean.
            val isLive = iAsset is AssetLive
            // When this is true, the VOD-specific fields are read from the cast; otherwise they
            // get neutral values or values derived from the generic IAsset properties.
            val isVod = iAsset is AssetVod
            // The fallback applies only to live assets with no current event and at least one
            // event; the isNotEmpty check guards the first() call, which would throw
            // NoSuchElementException on an empty list.
            if (currentEventMap == null && isLive && (iAsset as AssetLive).events.isNotEmpty()) {
                // The first element of the events list is taken as it is ordered, with no time
                // comparison. For a channel whose currentEvent is null and whose events are [A,
                // B], events becomes [A] and searchType follows A's programType.
                currentEventMap = (iAsset as AssetLive).events.first()
            }
            // The events field holds at most one entry: the chosen current or fallback event, or
            // nothing. The asset's full event list is not copied.
            return AbstractMediaElement(
                id = iAsset.idAsset,
                originalId = if (isVod) (iAsset as AssetVod).originalId else iAsset.idAsset,
                title = iAsset.titleAsset,
                searchableTitle = iAsset.titleAsset,
                previewId = iAsset.previewId,
                url = iAsset.uri,
                trailerId = iAsset.trailerId,
                headerDescription = iAsset.synopsisAsset,
                headerLink = iAsset.uri,
                headerTemplate = HeaderTemplate.NONE,
                itemPosition = index,
                isFirstElement = if (numberOfColumns == 0) {
                    // With no column count, only the very first item is marked as the start of a
                    // row.
                    index == 0
                } else {
                    // In a grid, an item starts a row when its index is a multiple of the column
                    // count. With 4 columns, indexes 0, 4 and 8 are first; 9 is not. A negative
                    // index such as -1 gives -1 % 4 == -1, so it is never first.
                    index % numberOfColumns == 0
                },
                imageResources = iAsset.images,
                currentEvent = iAsset.currentEvent,
                events = if (currentEventMap == null) listOf() else listOf(currentEventMap),
                prLevel = iAsset.prlevel,
                prName = iAsset.prname,
                assetStatus = iAsset.status,
                typeAsset = iAsset.type,
                startOverUrl = iAsset.startOverUrl(),
                catchUpUrl = "",
                startOverWindow = 0,
                positionBookmark = iAsset.bookmarkPosition,
                display_number = iAsset.displayNumber,
                lastStartOverUrl = iAsset.startOverUrl(),
                guardTimeUI = iAsset.guardTime,
                isFavourite = false,
                subtype = if (isVod) (iAsset as AssetVod).subtype else iAsset.type,
                posterImageOrigin = "",
                vodInfo = if (isVod) (iAsset as AssetVod).vodInfo else
                    VodInfo(
                        iAsset.synopsisAsset,
                        emptyList(),
                        0,
                        iAsset.prlevel,
                        "",
                        "",
                        iAsset.type,
                        "",
                        0,
                        0,
                        iAsset.originAsset,
                        iAsset.originTypeAsset,
                        "",
                        "",
                        0L,
                        0L,
                        if (iAsset.type == "FOLDER") {
                            // Only "FOLDER" assets carry a content count; the comparison is exact
                            // and case-sensitive.
                            iAsset.contentCountValue
                        } else {
                            // Every non-folder, non-VOD asset gets a zero content count in its
                            // synthesized VodInfo.
                            0
                        },
                        "",
                        emptyList(),
                        0,
                        creditsPosition = iAsset.creditsPosition ?: "",
                        introPosition = iAsset.introPosition ?: Pair("", ""),
                    ),
                liveInfo = LiveInfo("", false, "", iAsset.guardTime),
                channelData = ChannelData(iAsset.idAsset, "", iAsset.startOverUrl(), "", null),
                token = if (isVod) (iAsset as AssetVod).token else "",
                tokenDRM = iAsset.drmToken,
                isnPvr = false,
                country = "",
                duration = if (isVod) (iAsset as AssetVod).vodInfo.duration else 0,
                locked = false,
                productSuscriptions = emptyList(),
                appDrawable = null,
                blockElementType = blockElementType,
                packageName = packageName,
                leanbackActivityToLaunchName = leanbackActivityToLaunchName,
                externalAssetId = iAsset.assetExternalId,
                searchType = when (currentEventMap?.programType) {
                    // The search tab is chosen from the event's timing category, not from the
                    // asset type. A live asset whose current or fallback event is LIVE is filed
                    // under live channels.
                    ProgramType.LIVE -> {
                        SearchCategory.SearchType.LIVE_CHANNELS
                    }

                    // An event already in the past is filed under past events.
                    ProgramType.PAST -> {
                        SearchCategory.SearchType.PAST_EVENTS
                    }

                    // A scheduled event is filed under future events.
                    ProgramType.FUTURE -> {
                        SearchCategory.SearchType.FUTURE_EVENTS
                    }

                    else -> {
                        // With no event, including every VOD or other asset that has no
                        // currentEvent, or with any other programType, searchType becomes null
                        // rather than the LIVE_CHANNELS constructor default.
                        null
                    }
                },
                playerMediaType = iAsset.playerMediaType,
                price = iAsset.price,
                dial = iAsset.dial,
                isPayPerView = iAsset.isPayPerView,
                category = iAsset.category,
                multicastUdp = iAsset.multicastUdp,
                externalMultipleIds = if (iAsset.type == "FOLDER") iAsset.categoriesIds else emptyList(),
                isAdult = iAsset.isAdult,
                packageRowName = iAsset.rowName,
                isIncludedInServicePlan = iAsset.includedInServicePlan,
                boxBadgeTagsList = iAsset.boxBadgeTags,
                timestampResources = null,
                creditsPosition = iAsset.creditsPosition,
                introPosition = iAsset.introPosition,
                isInteractive = iAsset.isInteractive,
                activeServices = iAsset.activeServices,
                servicePlanPackagesSelfSubscription = false,
                ads = iAsset.adsValue,
                recordingTypeStatus = iAsset.recordingTypeStatus,
                entityType = iAsset.searchEntityType,
                roleName = if (iAsset is AssetCast) iAsset.roleName else "",
                selectedFilter = iAsset.selectedFilter,
                videoId = iAsset.videoId,
                isGhostChannel = if (isLive) (iAsset as AssetLive).isGhostChannel else null,
                sdkPlayer =  if (isLive) (iAsset as AssetLive).sdkPlayer else PlayerSdkType.MEDIAKIND,
                hasSubcategories = iAsset.hasSubCategoriesAsset(),
                filterId = iAsset.filterIdAsset,
                isProgram = if (isLive) (iAsset as AssetLive).isProgram else false,
                isLiveVod = iAsset.assetIsLiveVod,
            )
        }

        /**
         * Rebuilds a concrete IAsset from an element by switching on typeAsset. Only the fields
         * each target class takes are carried over. Fields not listed, such as liveInfo,
         * channelData and duration, are dropped. The string match is exact and case-sensitive, and
         * "season" is lowercase. Any other value, including "EVENT", "MORE", "content" and "",
         * falls to the else branch and yields a default AssetVod(). Nullable strings such as
         * previewId, url and trailerId become "" where the target expects non-null values.
         */
        fun mapAbstractMediaElementToIAsset(abstractMediaElement: AbstractMediaElement): IAsset {
            // Each branch builds a new object on every call; nothing is cached.
            return when(abstractMediaElement.typeAsset) {
                "SEARCH" -> {
                    // Search results keep only the title, the channel id (not id), the vertical
                    // poster, button type and badges; both timestamp arguments are fixed to 0L.
                    SearchItem(
                        abstractMediaElement.title,
                        abstractMediaElement.channelData.id,
                        abstractMediaElement.imageResources.posterVerticalImage,
                        0L,
                        0L,
                        abstractMediaElement.infoPageButtonType,
                        abstractMediaElement.boxBadgeTagsList,
                    )
                }

                "LIVE_CATCHUP", "LIVE", "LIVE_START_OVER" -> {
                    // All three live variants map to AssetLive and keep their own typeAsset
                    // string, so mapping back through mapIAssetToAbstractMediaElement restores the
                    // same variant. externalAssetId is passed as channelId.
                    AssetLive(
                        title = abstractMediaElement.title,
                        previewId = abstractMediaElement.previewId ?: "",
                        url = abstractMediaElement.url ?: "",
                        trailerId = abstractMediaElement.trailerId ?: "",
                        imageResources = abstractMediaElement.imageResources,
                        id = abstractMediaElement.id,
                        events = if (abstractMediaElement.events.isEmpty()) {
                            // When events is empty, the live asset's event list is rebuilt from
                            // currentEvent, so a channel that only knows its current programme
                            // still has one event.
                            val currentEvent = abstractMediaElement.currentEvent
                            // With neither events nor currentEvent, the rebuilt asset gets an
                            // empty event list.
                            if(currentEvent == null) emptyList() else listOf(currentEvent)
                        } else {
                            // A non-empty events list is passed on as the same list reference,
                            // without filtering or merging currentEvent into it.
                            abstractMediaElement.events
                        },
                        prLevel = abstractMediaElement.prLevel,
                        assetStatus = abstractMediaElement.assetStatus,
                        typeAsset = abstractMediaElement.typeAsset,
                        startOverUrl = abstractMediaElement.startOverUrl,
                        catchUpUrl = abstractMediaElement.catchUpUrl,
                        startOverWindow = abstractMediaElement.startOverWindow,
                        positionBookmark = abstractMediaElement.positionBookmark,
                        tokenDRM = abstractMediaElement.tokenDRM,
                        infoPageButtonType = abstractMediaElement.infoPageButtonType,
                        display_number = abstractMediaElement.display_number,
                        category = abstractMediaElement.category,
                        channelId = abstractMediaElement.externalAssetId,
                        isAdult = abstractMediaElement.isAdult,
                        dial = abstractMediaElement.dial,
                        boxBadgeTagsList = abstractMediaElement.boxBadgeTagsList,
                        sdkPlayer = abstractMediaElement.sdkPlayer,
                        activeServicesList = abstractMediaElement.activeServices,
                        isInteractive = abstractMediaElement.isInteractive,
                        selectedFilter = abstractMediaElement.selectedFilter,
                        isProgram = abstractMediaElement.isProgram,
                        isGhostChannel = abstractMediaElement.isGhostChannel,
                    )
                }

                "SUBSCRIPTION", "FOLDER" -> {
                    // Subscriptions and folders both become AssetPackage. price maps to
                    // packagePrice and itemPosition to position, so a package keeps its row
                    // position and price through the round trip.
                    AssetPackage(
                        title = abstractMediaElement.title,
                        previewId = abstractMediaElement.previewId ?: "",
                        url = abstractMediaElement.url ?: "",
                        trailerId = abstractMediaElement.trailerId ?: "",
                        id = abstractMediaElement.id,
                        prLevel = abstractMediaElement.prLevel,
                        assetStatus = abstractMediaElement.assetStatus,
                        typeAsset = abstractMediaElement.typeAsset,
                        subtype = abstractMediaElement.subtype,
                        imageResources = abstractMediaElement.imageResources,
                        vodInfo = abstractMediaElement.vodInfo,
                        token = abstractMediaElement.token,
                        originalId = abstractMediaElement.originalId,
                        positionBookmark = abstractMediaElement.positionBookmark,
                        infoPageButtonType = abstractMediaElement.infoPageButtonType,
                        assetExternalId = abstractMediaElement.externalAssetId,
                        isAdult = abstractMediaElement.isAdult,
                        packagePrice = abstractMediaElement.price,
                        position = abstractMediaElement.itemPosition,
                        boxBadgeTagsList = abstractMediaElement.boxBadgeTagsList,
                        isIncludedInServicePlan = abstractMediaElement.isIncludedInServicePlan,
                        selectedFilter = abstractMediaElement.selectedFilter,
                    )
                }

                "RECORDING" -> {
                    // Recordings take start and end from currentEvent, so both are null when no
                    // event is set. status falls back to RecordingType.NONE when
                    // recordingTypeStatus is null. The title is reused as the episode name, and
                    // headerDescription is used as the synopsis.
                    AssetRecording(
                        title = abstractMediaElement.title,
                        synopsis = abstractMediaElement.headerDescription ?: "",
                        url = abstractMediaElement.url ?: "",
                        trailerId = abstractMediaElement.trailerId ?: "",
                        previewId = abstractMediaElement.previewId ?: "",
                        image = abstractMediaElement.imageResources.posterVerticalImage,
                        id = abstractMediaElement.id,
                        assetStatus = abstractMediaElement.assetStatus,
                        typeAsset = abstractMediaElement.typeAsset,
                        serieID = abstractMediaElement.vodInfo.seriesId,
                        start = abstractMediaElement.currentEvent?.start,
                        end = abstractMediaElement.currentEvent?.end,
                        nameEpisode = abstractMediaElement.title,
                        status = abstractMediaElement.recordingTypeStatus ?: RecordingType.NONE,
                        positionBookmark = abstractMediaElement.positionBookmark,
                        infoPageButtonType = abstractMediaElement.infoPageButtonType,
                        isAdult = abstractMediaElement.isAdult,
                        program = abstractMediaElement.currentEvent,
                        boxBadgeTagsList = abstractMediaElement.boxBadgeTagsList,
                        selectedFilter = abstractMediaElement.selectedFilter,
                    )
                }

                "season", "VOD", "ASSET", "CATCHUP_VOD" -> AssetVod(
                    title = abstractMediaElement.title,
                    previewId = abstractMediaElement.previewId ?: "",
                    url = abstractMediaElement.url ?: "",
                    trailerId = abstractMediaElement.trailerId ?: "",
                    id = abstractMediaElement.id,
                    prLevel = abstractMediaElement.prLevel,
                    assetStatus = abstractMediaElement.assetStatus,
                    typeAsset = abstractMediaElement.typeAsset,
                    subtype = abstractMediaElement.subtype,
                    imageResources = abstractMediaElement.imageResources,
                    vodInfo = abstractMediaElement.vodInfo,
                    token = abstractMediaElement.token,
                    originalId = abstractMediaElement.originalId,
                    positionBookmark = abstractMediaElement.positionBookmark,
                    prName = abstractMediaElement.prName,
                    episodeNumber = abstractMediaElement.vodInfo.episode,
                    episodeTitle = abstractMediaElement.title,
                    infoPageButtonType = abstractMediaElement.infoPageButtonType,
                    assetExternalId = abstractMediaElement.externalAssetId,
                    isAdult = abstractMediaElement.isAdult,
                    boxBadgeTagsList = abstractMediaElement.boxBadgeTagsList,
                    ads = abstractMediaElement.ads,
                    selectedFilter = abstractMediaElement.selectedFilter,
                    videoId = abstractMediaElement.videoId ?: "",
                    subtitles = abstractMediaElement.subtitles,
                    languages = abstractMediaElement.languages,
                    recordingProgram = abstractMediaElement.recordingProgram,
                    selectedAsset = abstractMediaElement.selectedAsset,
                    isLiveVod = abstractMediaElement.isLiveVod,
                    isPlayable = abstractMediaElement.isPlayable,
                    liveChannelId = abstractMediaElement.liveChannelId
                ).apply {
                    // The fix-up runs after AssetVod is constructed, on the VodInfo held by the
                    // new asset.
                    val vodInfoRef = this.vodInfo
                    // The description is read into a local val so that the isNullOrEmpty check
                    // smart-casts it to non-null String for the assignment below.
                    val abstractMediaElementHeaderDescription = abstractMediaElement.headerDescription
                    // The header description is copied only when the synopsis is empty and the
                    // description has text; an existing synopsis is never overwritten.
                    if (vodInfoRef.synopsis.isEmpty() && !abstractMediaElementHeaderDescription.isNullOrEmpty()) {
                        // For example, a synopsis "" and a headerDescription "Pilot episode" leave
                        // the rebuilt VOD with synopsis "Pilot episode".
                        vodInfoRef.synopsis = abstractMediaElementHeaderDescription
                    }
                }

                else -> AssetVod()
            }
        }

        /**
         * Builds a launcher tile for an installed application. Only the title (null becomes ""),
         * icon drawable, block type, package name and the activity to launch carry data; id, url
         * and typeAsset are all "". Because typeAsset is "", mapping this element back yields a
         * default AssetVod(). searchableTitle is passed as "", so it is empty even when a title is
         * given.
         */
        fun mapApplicationInfoAbstractMediaElement(
            title: String?,
            applicationInfo: ApplicationInfo,
            leanbackActivityToLaunchName: String,
            appDrawable: Drawable?,
            blockElementType: BlockElementTypes,
        ): AbstractMediaElement {
            // packageName comes from ApplicationInfo.packageName, and leanbackActivityToLaunchName
            // is passed in separately; both are needed to start the app from the tile.
            return AbstractMediaElement(
                id = "",
                originalId = "",
                title = title ?: "",
                searchableTitle = "",
                previewId = "",
                url = "",
                trailerId = "",
                headerDescription = "",
                headerLink = "",
                headerTemplate = HeaderTemplate.NONE,
                itemPosition = 0,
                isFirstElement = false,
                imageResources = ImageResources(),
                currentEvent = null,
                events = listOf(),
                prLevel = 0,
                prName = "",
                assetStatus = AssetStatus.LOGGED_ALLOWED,
                typeAsset = "",
                startOverUrl = "",
                catchUpUrl = "",
                startOverWindow = 0,
                positionBookmark = "",
                display_number = 0,
                lastStartOverUrl = "",
                guardTimeUI = 0,
                isFavourite = false,
                subtype = "",
                posterImageOrigin = "",
                vodInfo = VodInfo(),
                liveInfo = LiveInfo(),
                channelData = ChannelData("", null, null, null, null),
                token = "",
                tokenDRM = "",
                isnPvr = false,
                country = "",
                duration = 0,
                locked = false,
                productSuscriptions = listOf(),
                appDrawable = appDrawable,
                blockElementType = blockElementType,
                packageName = applicationInfo.packageName,
                leanbackActivityToLaunchName = leanbackActivityToLaunchName,
                dial = 0,
                isPayPerView = false,
                packageRowName = null,
                isIncludedInServicePlan = false,
                timestampResources = null,
                creditsPosition = null,
                introPosition = null,
                isInteractive = false,
                ads = emptyList(),
                entityType = "",
                roleName = "",
                recordingProgram = null,
                selectedAsset = null,
            )
        }

        /**
         * Converts a single programme into an "EVENT" element that is both its own currentEvent
         * and the only entry in events. program.prLevel is dereferenced with !!, so a programme
         * without a parental level throws NullPointerException here. A missing channelDial becomes
         * -1. channelData is keyed by the programme id, while the programme's channelId goes to
         * externalAssetId. As a result, getMediaIdentifier returns the channel id for these
         * elements.
         */
        fun mapProgramToAbstractMediaElement(program: Program, index: Int): AbstractMediaElement {
            // "EVENT" matches no branch of mapAbstractMediaElementToIAsset, so an element built
            // here maps back to a default AssetVod().
            return AbstractMediaElement(
                id = program.id,
                originalId = program.id,
                title = program.title,
                searchableTitle = program.title,
                previewId = "",
                url = program.urlChannel,
                trailerId = "",
                headerDescription = "",
                headerLink = "",
                headerTemplate = HeaderTemplate.NONE,
                itemPosition = index,
                isFirstElement = false,
                imageResources = program.imageResources,
                currentEvent = program,
                events = listOf(program),
                prLevel = program.prLevel!!,
                prName = "",
                assetStatus = program.channelStatus,
                typeAsset = "EVENT",
                startOverUrl = "",
                catchUpUrl = "",
                startOverWindow = 0,
                positionBookmark = "",
                display_number = index,
                lastStartOverUrl = "",
                guardTimeUI = program.guardTimeUI,
                isFavourite = false,
                subtype = "",
                posterImageOrigin = "",
                vodInfo = VodInfo(),
                liveInfo = LiveInfo(
                    program.urlChannel
                ),
                channelData = ChannelData(
                    program.id,
                    program.urlChannel,
                    null,
                    null,
                    0
                ),
                token = "",
                tokenDRM = "",
                isnPvr = program.isnPvr,
                country = "",
                duration = 0,
                locked = false,
                productSuscriptions = listOf(),
                appDrawable = null,
                blockElementType = BlockElementTypes.LIST,
                packageName = "",
                leanbackActivityToLaunchName = "",
                externalAssetId = program.channelId,
                dial = program.channelDial ?: -1,
                isPayPerView = false,
                packageRowName = null,
                isIncludedInServicePlan = false,
                timestampResources = program.timestampResources,
                creditsPosition = null,
                introPosition = null,
                isInteractive = false,
                ads = emptyList(),
                entityType = "",
                roleName = "",
                recordingProgram = null,
                selectedAsset = null,
            )
        }

        /**
         * Batch version of mapProgramToAbstractMediaElement: for each programme at position i it
         * fills the same fields as mapProgramToAbstractMediaElement(programs[i], i). That includes
         * the !! on prLevel, which throws on the first programme without a level and discards the
         * partly built list. An empty input returns an empty list.
         */
        fun mapProgramsToAbstractMediaElement(programs: List<Program>): List<AbstractMediaElement> {
            // A fresh list is built on every call and returned as that mutable list.
            val abstractMediaElementList: MutableList<AbstractMediaElement> = mutableListOf()
            // Indices are used rather than for-each because i sets itemPosition and
            // display_number.
            for (i in programs.indices) {
                // Each programme is added in input order, so output position i always corresponds
                // to programs[i].
                abstractMediaElementList.add(
                    AbstractMediaElement(
                        id = programs[i].id,
                        originalId = programs[i].id,
                        title = programs[i].title,
                        searchableTitle = programs[i].title,
                        previewId = "",
                        url = programs[i].urlChannel,
                        trailerId = "",
                        headerDescription = "",
                        headerLink = "",
                        headerTemplate = HeaderTemplate.NONE,
                        itemPosition = i,
                        isFirstElement = false,
                        imageResources = programs[i].imageResources,
                        currentEvent = programs[i],
                        events = listOf(programs[i]),
                        prLevel = programs[i].prLevel!!,
                        prName = "",
                        assetStatus = programs[i].channelStatus,
                        typeAsset = "EVENT",
                        startOverUrl = "",
                        catchUpUrl = "",
                        startOverWindow = 0,
                        positionBookmark = "",
                        display_number = i,
                        lastStartOverUrl = "",
                        guardTimeUI = programs[i].guardTimeUI,
                        isFavourite = false,
                        subtype = "",
                        posterImageOrigin = "",
                        vodInfo = VodInfo(),
                        liveInfo = LiveInfo(
                            programs[i].urlChannel
                        ),
                        channelData = ChannelData(
                            programs[i].id,
                            programs[i].urlChannel,
                            null,
                            null,
                            0
                        ),
                        token = "",
                        tokenDRM = "",
                        isnPvr = programs[i].isnPvr,
                        country = "",
                        duration = 0,
                        locked = false,
                        productSuscriptions = listOf(),
                        appDrawable = null,
                        blockElementType = BlockElementTypes.LIST,
                        packageName = "",
                        leanbackActivityToLaunchName = "",
                        externalAssetId = programs[i].channelId,
                        dial = programs[i].channelDial ?: -1,
                        isPayPerView = false,
                        packageRowName = null,
                        isIncludedInServicePlan = false,
                        timestampResources = programs[i].timestampResources,
                        creditsPosition = null,
                        introPosition = null,
                        isInteractive = false,
                        ads = emptyList(),
                        entityType = "",
                        roleName = "",
                        recordingProgram = null,
                        selectedAsset = null,
                    )
                )
            }
            // The returned list has exactly programs.size elements.
            return abstractMediaElementList
        }

        /**
         * Builds an inner-banner header item: the deep link becomes both url and headerLink, the
         * single image URI fills both poster orientations, and headerTemplate INNER_BANNER with
         * block type BANNER selects banner rendering. isFirstElement is always true. originalId
         * and searchableTitle are "", and typeAsset "content" maps back to a default AssetVod().
         */
        fun mapInnerBannerCategoryToAbstractMediaElement(category: InnerBannerCategory): AbstractMediaElement {
            // category.id is used directly as id, so getSeasonId returns it whenever it is
            // non-empty.
            return AbstractMediaElement(
                id = category.id,
                originalId = "",
                title = category.title,
                searchableTitle = "",
                previewId = "",
                url = category.deepLinkUri,
                trailerId = "",
                headerDescription = category.description,
                headerLink = category.deepLinkUri,
                headerTemplate = HeaderTemplate.INNER_BANNER,
                itemPosition = 0,
                isFirstElement = true,
                imageResources = ImageResources(
                    posterHorizontalImage = category.uri,
                    posterVerticalImage = category.uri,
                ),
                currentEvent = null,
                events = listOf(),
                prLevel = 0,
                prName = "",
                assetStatus = AssetStatus.GUEST,
                typeAsset = "content",
                startOverUrl = "",
                catchUpUrl = "",
                startOverWindow = 0,
                positionBookmark = "",
                display_number = 0,
                lastStartOverUrl = "",
                guardTimeUI = 0,
                isFavourite = false,
                subtype = "",
                posterImageOrigin = "",
                vodInfo = VodInfo(),
                liveInfo = LiveInfo(),
                channelData = ChannelData(id = ""),
                token = "",
                tokenDRM = "",
                isnPvr = false,
                country = "",
                duration = 0,
                locked = false,
                appDrawable = null,
                blockElementType = BlockElementTypes.BANNER,
                dial = 0,
                isPayPerView = false,
                packageRowName = null,
                isIncludedInServicePlan = false,
                timestampResources = null,
                creditsPosition = null,
                introPosition = null,
                isInteractive = false,
                ads = emptyList(),
                entityType = "",
                roleName = "",
                recordingProgram = null,
                selectedAsset = null,
            )
        }

        /**
         * Builds a hub-section entry that carries only the section name as its title (null becomes
         * "") and the HUBS block type. id, url and both poster URIs are empty, so the block type
         * is the only thing that tells it apart from other content items.
         */
        fun mapHubSectionToAbstractMediaElement(section: HubSection): AbstractMediaElement {
            // typeAsset "content" means mapping this element back yields a default AssetVod().
            return AbstractMediaElement(
                id = "",
                originalId = "",
                title = section.name ?: "",
                searchableTitle = "",
                previewId = "",
                url = "",
                trailerId = "",
                headerDescription = "",
                headerLink = "",
                headerTemplate = HeaderTemplate.NONE,
                itemPosition = 0,
                isFirstElement = false,
                imageResources = ImageResources(
                    posterHorizontalImage = "",
                    posterVerticalImage = "",
                ),
                currentEvent = null,
                events = listOf(),
                prLevel = 0,
                prName = "",
                assetStatus = AssetStatus.GUEST,
                typeAsset = "content",
                startOverUrl = "",
                catchUpUrl = "",
                startOverWindow = 0,
                positionBookmark = "",
                display_number = 0,
                lastStartOverUrl = "",
                guardTimeUI = 0,
                isFavourite = false,
                subtype = "",
                posterImageOrigin = "",
                vodInfo = VodInfo(),
                liveInfo = LiveInfo(),
                channelData = ChannelData(id = ""),
                token = "",
                tokenDRM = "",
                isnPvr = false,
                country = "",
                duration = 0,
                locked = false,
                appDrawable = null,
                blockElementType = BlockElementTypes.HUBS,
                dial = 0,
                isPayPerView = false,
                packageRowName = null,
                isIncludedInServicePlan = false,
                timestampResources = null,
                creditsPosition = null,
                introPosition = null,
                isInteractive = false,
                ads = emptyList(),
                entityType = "",
                roleName = "",
                recordingProgram = null,
                selectedAsset = null,
            )
        }
    }

    // Recognizes the sentinel from getEmptyAbstractMediaElement by id alone; any element whose id
    // is literally "EMPTY" is also treated as empty.
    fun isEmptyAbstractMediaElement() = id == "EMPTY"
    // Returns id when it is non-empty and falls back to originalId when id is "". When id is null
    // the safe call short-circuits and the result is "" even if originalId is set. Examples: id
    // "S1" gives "S1"; id "" with originalId "S9" gives "S9"; id null with originalId "S9" gives
    // "".
    fun getSeasonId (): String = this.id?.ifEmpty { this.originalId }.orEmpty()

    /**
     * Dependiendo del tipo de asset, usa el ID (ej. Lives) o bien externalAssetId (ej. Vods)
     *
     * @return Devuelve el ID (lives) o el atributo concreto (vods)
     */
    fun getMediaIdentifier(): String {
        // The live branch applies the same id rule as getSeasonId: a null id yields "", and an
        // empty id falls back to originalId. Every other typeAsset, including "EVENT", "SEARCH"
        // and "", returns externalAssetId, which defaults to "" when no factory sets it.
        return when (typeAsset) {
            "LIVE", "LIVE_START_OVER", "LIVE_CATCHUP" -> this.id?.ifEmpty { this.originalId }.orEmpty()
            else -> externalAssetId
        }
    }
}
