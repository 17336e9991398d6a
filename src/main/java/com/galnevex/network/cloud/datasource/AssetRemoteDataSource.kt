/*
 * Declares the remote contract for reading and changing catalogue assets: channels, seasons and
 * episodes, folders, ratings, favourites, recommendations, live tokens and ad info. Most
 * operations are suspend functions returning a Flow that callers collect for the result. Several
 * others return their value straight from the suspending call, such as the paginated URI lists,
 * the unified lookups, folder content, recommendations and event registration. Recording-aware
 * variants take a recording id and a filter string next to the asset type and id.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.api.ResponseAttr
import com.galnevex.common.domain.channel.AdvertisementTypes
import com.galnevex.common.domain.channel.ChannelReference
import com.galnevex.common.domain.channel.ContentFavourite
import com.galnevex.common.domain.channel.ContentRating
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.dvr.DvrProgram
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.common.domain.subscription.SimpleResponse
import kotlinx.coroutines.flow.Flow

interface AssetRemoteDataSource {

    /**
     * Filters default to null, so callers can omit them entirely.
     */
    suspend fun getChannels(filters:String? = null):Flow<List<IAsset>>

    suspend fun getAllChannelsOnInit():Flow<ResponseAttr>

    suspend fun getChannelsForPlayer():Flow<List<IAsset>>

    /**
     * Needs a token from the caller and yields ChannelReference items rather than full IAsset
     * objects.
     */
    suspend fun getChannelsSubscribed(token: String):Flow<List<ChannelReference>>

    suspend fun getContinueWatchingByUri(uri: String): PaginableList<IAsset>

    suspend fun getChannelsByUriWithoutCache(param:String): Flow<PaginableList<IAsset>>

    suspend fun getSeasons(type : String, id: String): Flow<List<IAsset>>

    suspend fun getAllSeasons(type : String, id: String): Flow<List<IAsset>>

    /**
     * recordingId and recordingFilters may be null, and results are AbstractMediaElement items
     * rather than IAsset.
     */
    suspend fun getSeasonsOfSeries(type : String, id: String, recordingId: String?, recordingFilters: String?): Flow<List<AbstractMediaElement>>

    suspend fun getEpisodesOfSeason(type : String, id: String): Flow<List<AbstractMediaElement>>

    /**
     * Unlike getSeasonsOfSeries, both recording arguments are required here and the results are
     * DvrProgram items.
     */
    suspend fun getEpisodesOfSeasonRecording(id: String, recordingId: String, recordingFilters: String): Flow<List<DvrProgram>>

    suspend fun getAssetsFromUnified(externalId: String): List<IAsset>

    suspend fun getFolderAssetsFromUnified(externalId: String): List<AbstractMediaElement>

    /**
     * Returns one page chosen by paginationRange; parentId is optional.
     */
    suspend fun getFolderContent(railId: String, filterIds: List<String>,
                                         paginationRange: PaginationRange,
                                         parentId:String?): List<AbstractMediaElement>

    /**
     * Same recording arguments as getSeasonsOfSeries, both nullable, but the results are IAsset.
     */
    suspend fun getAssetByValue(type: String,
                                id: String,
                            recordingId: String?,
                            recordingFilters: String?): Flow<List<IAsset>>

    suspend fun getPreviewInfo(id: String): Flow<IAsset>

    suspend fun getExtraInfoOfSeries(id: String): Flow<IAsset>

    suspend fun getTrailerInfo(id: String): Flow<IAsset>

    suspend fun getGlobalRating(id: String): Flow<Float>

    /**
     * The rating sent is an Int, while getGlobalRating emits a Float.
     */
    suspend fun setRating(id: String, rating: Int): Flow<Unit>

    suspend fun getProfileFavoritesList(): Flow<List<ContentFavourite>>

    suspend fun getProfileRatingList(): Flow<List<ContentRating>>

    suspend fun addToFavourites(id: String, type: String): Flow<Unit>

    suspend fun removeFromFavourites(id: String, type: String): Flow<Unit>

    /**
     * Takes arbitrary string key-value pairs and returns a SimpleResponse directly.
     */
    suspend fun registerEvent(params: Map<String, String>): SimpleResponse

    suspend fun getRecommendedList(channelsIds: List<String>): List<AbstractMediaElement>

    suspend fun getLiveRecommendationList(programId: String): Flow<List<Program>>

    /**
     * Emits a token string built for a player SDK name, a channel and an event.
     */
    suspend fun getLiveToken(sdkPlayer: String,
                             channelName: String,
                             eventId: String): Flow<String>

    /**
     * Takes the same URI parameter as getChannelsByUriWithoutCache and getChannelsByUriFactory;
     * this form wraps the paginated list in a Flow, while the Factory form returns it directly.
     */
    suspend fun getChannelsByUri(param: String): Flow<PaginableList<IAsset>>

    suspend fun getChannelsByUriFactory(param: String): PaginableList<IAsset>

    suspend fun getWithListByUri(uri: String): PaginableList<IAsset>

    /**
     * Takes the whole channel asset rather than an id.
     */
    suspend fun getLivePlayingInfo(channelAsset: IAsset): Flow<LiveInfo>

    /**
     * adType chooses which AdvertisementTypes entry is requested for the id.
     */
    suspend fun getAdInfo(id: String, adType: AdvertisementTypes): Flow<IAsset>

}
