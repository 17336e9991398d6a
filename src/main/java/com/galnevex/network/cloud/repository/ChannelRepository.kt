/*
 * Declares the data contract for live channels, subscriptions, favourites, ratings, series,
 * seasons, ads, trailers and live playback info. Every member is a suspend function. Most return a
 * Flow of domain objects, but the four methods ending in Factory return a PaginableList directly,
 * and removeAllChannels and removeAllChannelsSubscribed return nothing. Many readers take
 * fetchAlways (default false) and a nullable filters string (default null), so a call with no
 * arguments passes false and null.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.api.ResponseAttr
import com.galnevex.common.domain.channel.AdvertisementTypes
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.ChannelReference
import com.galnevex.common.domain.channel.ContentFavourite
import com.galnevex.common.domain.channel.ContentRating
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.common.domain.subscription.SimpleResponse

import kotlinx.coroutines.flow.Flow

/**
 * Silences the static analysis rule TooManyFunctions for this interface, which declares over forty
 * members.
 */
@Suppress("TooManyFunctions")
interface ChannelRepository {
    suspend fun getChannelById(
        channelId: String,
        filters: String? = null
    ): Flow<AssetLive>

    /**
     * dial is a plain Int, and fromFavorite defaults to false when omitted.
     */
    suspend fun getChannelByDial(dial: Int, fromFavorite: Boolean = false): Flow<AssetLive>

    suspend fun getChannels(
        fetchAlways: Boolean = false,
        filters: String? = null
    ): Flow<List<AssetLive>>

    /**
     * filterNonSubscribed is the one flag here that defaults to true. A call with no arguments
     * therefore passes fetchAlways = false, filters = null and filterNonSubscribed = true.
     */
    suspend fun getChannelsUserSubscribed(
        fetchAlways: Boolean = false,
        filters: String? = null,
        filterNonSubscribed: Boolean = true
    ): Flow<List<AssetLive>>

    /**
     * Takes only fetchAlways, with no filters, yet returns the same Flow<List<AssetLive>> type as
     * getChannelsUserSubscribed.
     */
    suspend fun getChannelsUserSubscribedNoFlow(fetchAlways: Boolean = false): Flow<List<AssetLive>>

    suspend fun getChannelsUserSubscribedNoFlowAndLocalNoFlow(fetchAlways: Boolean = false): Flow<List<AssetLive>>

    suspend fun getChannelsForPlayer(): Flow<List<AssetLive>>

    /**
     * Emits ChannelReference items rather than full AssetLive objects.
     */
    suspend fun getChannelsSubscribed(fetchAlways: Boolean = false): Flow<List<ChannelReference>>

    suspend fun getChannelsByUri(uri: String): Flow<PaginableList<IAsset>>

    suspend fun getProfileFavouritesList(): Flow<List<ContentFavourite>>

    suspend fun getProfileRatingList(): Flow<List<ContentRating>>

    suspend fun getAdInfo(id: String, adType: AdvertisementTypes): Flow<IAsset>

    suspend fun getUnifiedListFromExternalId(externalId: String): Flow<List<IAsset>>

    suspend fun getUnifiedListFlattenedAssetsFromExternalId(externalId: String): Flow<List<AbstractMediaElement>>

    /**
     * railId, filterIds and paginationRange are required, while parentId may be left out and then
     * defaults to null.
     */
    suspend fun getFolderContent(
        railId: String,
        filterIds: List<String>,
        paginationRange: PaginationRange,
        parentId: String? = null
    ): Flow<List<AbstractMediaElement>>

    suspend fun clearAll(): Flow<Unit>

    suspend fun setRating(id: String, rating: Int): Flow<Unit>

    suspend fun addToFavourites(id: String, type: String): Flow<Unit>

    suspend fun removeFromFavourites(id: String, type: String): Flow<Unit>

    /**
     * Unlike the Flow readers, this and the other Factory methods suspend and return the
     * PaginableList itself.
     */
    suspend fun getChannelsSubscribedFactory(): PaginableList<AssetLive>

    suspend fun getChannelsByUriFactory(uri: String): PaginableList<IAsset>

    suspend fun getChannelsByUriWithoutCache(uri: String): Flow<PaginableList<IAsset>>

    suspend fun getContinueWatchingByUriFactory(uri: String): PaginableList<IAsset>

    suspend fun getWishListByUriFactory(uri: String): PaginableList<IAsset>

    suspend fun getTrailerInfo(id: String): Flow<IAsset>

    suspend fun getPreviewInfo(id: String): Flow<IAsset>

    suspend fun getGlobalRating(id: String): Flow<Float>

    suspend fun getSeasons(type: String, id: String): Flow<List<IAsset>>

    /**
     * recordingId and recordingFilters default to null, so callers outside recordings can omit
     * them. getSeasonsOfSeries and getEpisodesOfSeasonRecording take the same optional pair.
     */
    suspend fun getExtendedItem(
        type: String,
        id: String,
        recordingId: String? = null,
        recordingFilters: String? = null
    ): Flow<List<IAsset>>

    suspend fun getAllSeasons(type: String, id: String): Flow<List<IAsset>>

    suspend fun getRecommendedList(channelsIds: List<String>): Flow<List<AbstractMediaElement>>

    /**
     * Returns nothing, whereas removeAllChannelsForPlayer returns a Flow<Unit>.
     */
    suspend fun removeAllChannels()

    suspend fun removeAllChannelsSubscribed()

    suspend fun getAllChannelsOnInit(): Flow<ResponseAttr>

    suspend fun removeAllChannelsForPlayer(): Flow<Unit>

    /**
     * All three arguments are Strings, so swapping their order still compiles. Keep the sdkPlayer,
     * channelName, eventId order.
     */
    suspend fun getLiveToken(sdkPlayer: String, channelName: String, eventId: String): Flow<String>

    suspend fun getLivePlayingInfo(channel: IAsset): Flow<LiveInfo>

    suspend fun getLiveRecommendationList(asset: IAsset): Flow<List<Program>>

    /**
     * params is a string-to-string map with no fixed keys declared here.
     */
    suspend fun registerEvent(params: Map<String, String>): Flow<SimpleResponse>

    suspend fun getSeasonsOfSeries(seriesId: String, recordingId: String? = null, recordingFilters: String? = null): Flow<List<AbstractMediaElement>>

    suspend fun getEpisodesOfSeason(seasonId: String): Flow<List<AbstractMediaElement>>

    suspend fun getEpisodesOfSeasonRecording(
        seasonId: String,
        recordingId: String? = null,
        recordingFilters: String? = null,
    ): Flow<List<AbstractMediaElement>>

    suspend fun getExtraInfoOfSeries(seriesId: String): Flow<IAsset>

}
