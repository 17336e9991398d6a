/*
 * Wraps callback-based bookmark use cases in callbackFlows that each emit one parsed result and
 * then close. doBookmark chooses between doing nothing, deleting and saving a bookmark based on
 * the playback position, while getBookmark fetches a single bookmark. Each callback delivers a
 * JSON string that is unwrapped through JsonObjectWrapper and then parsed again with the injected
 * Gson. getNextEpisode and getLastWatchedEpisode return flows that complete without emitting.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.profile.DeleteBookmarkUseCase
import com.example.kmmlibrarysample.network.usecases.profile.GetBookmarkUseCase
import com.example.kmmlibrarysample.network.usecases.profile.SetBookmarkUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.bookmark.Bookmark
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.cloud.datasource.BookmarkRemoteDataSource
import com.galnevex.network.mediakind.calls.BookmarkApi
import com.galnevex.network.mediakind.domain.model.BookmarkGetResponse
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

class BookmarkRemoteDataSourceImpl(
    private val bookmarkApi: BookmarkApi,
    private val preferenceService: PreferenceService,
    private val client: Client,
    private val gson: Gson,
): BookmarkRemoteDataSource {
    /**
     * Cutoff in seconds; doBookmark converts it to milliseconds before comparing it with the
     * position and duration.
     */
    private val CUTOFF_TIME = 30L

    override suspend fun getBookmarks(bookmarkIds: List<String>): Flow<List<Bookmark>> {
        return callbackFlow {
        }
    }

    override suspend fun doBookmark(
        bookmark: IAsset,
        position: Int,
        language: String
    ): Flow<BaseResponseApi> {
        return callbackFlow {

            Timber.d("BookmarkRemoteDataSource_asset: $bookmark")
            // A position of zero emits an empty BaseResponseApi and closes without calling any use
            // case.
            if (position == 0){
                trySend(BaseResponseApi())
                close()
            }
            // Positions close to the end of the asset remove the bookmark instead of updating it
            else if (position >= bookmark.duration.toInt() - TimeUnit.SECONDS.toMillis(CUTOFF_TIME) ){
                // With a duration of 600000 ms, the 30 s cutoff becomes 30000 ms, so any position
                // from 570000 ms upward deletes the bookmark for the asset's videoId.
                DeleteBookmarkUseCase().invoke(bookmark.videoId) {
                    // The callback string is first parsed into JsonObjectWrapper, then its inner
                    // object is serialized back to text and parsed as BaseResponseApi.
                    val obj = gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject
                    Timber.d("BookmarkRemoteDataSource_DeleteBookmarkUseCase_response: $obj")

                    val response = gson.fromJson<BaseResponseApi>(obj.toString(), object : TypeToken<BaseResponseApi>() {}.type)
                    // Sending and then closing ends the flow after exactly one value.
                    trySend(response)
                    close()
                }
            } else {
                // The position is sent in whole seconds, truncated, so 95500 ms is stored as 95.
                SetBookmarkUseCase().invoke(
                    videoId = bookmark.videoId,
                    time = java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(position.toLong())
                        .toInt(),

                ) {
                    val obj = gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject
                    Timber.d("BookmarkRemoteDataSource_SetBookmarkUseCase_response: $obj")

                    val response = gson.fromJson<BaseResponseApi>(obj.toString(), object : TypeToken<BaseResponseApi>() {}.type)
                    trySend(response)
                    close()
                }
            }

            // Keeps the producer suspended until a callback closes the channel; callbackFlow
            // throws if its block returns without awaitClose.
            awaitClose()

        }
    }



    override suspend fun getBookmark(bookmarkId: String, language: String): Flow<Bookmark> {
        return callbackFlow {
            GetBookmarkUseCase().invoke(bookmarkId){
                val obj = gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject
                Timber.d("BookmarkRemoteDataSource_GetBookmarkUseCase_response: $obj")

                // Only the "response" field of the wrapped object is parsed as
                // BookmarkGetResponse.
                val response = gson.fromJson<BookmarkGetResponse>(obj.get("response").toString(), object : TypeToken<BookmarkGetResponse>() {}.type)
                // assetId is replaced with the requested bookmarkId, so the emitted bookmark
                // always carries the id the caller asked for.
                trySend(response.toBookmark().copy(
                    assetId = bookmarkId
                ))
                close()
            }

            awaitClose()
        }
    }

    override suspend fun getNextEpisode(episodeId: String): Flow<List<IAsset>> {
        // flowOf with no arguments completes immediately with no values.
        return flowOf()
    }

    override suspend fun getLastWatchedEpisode(seriesId: String): Flow<AbstractMediaElement> {
        return flowOf()
    }

}
