/*
 * Passes bookmark calls straight to the remote data source and returns its flows unchanged, except
 * for the next-episode lookup, whose errors are logged and dropped.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.bookmark.Bookmark
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.cloud.datasource.BookmarkRemoteDataSource
import com.galnevex.network.cloud.repository.BookmarkRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import timber.log.Timber

class BookmarkRepositoryImpl(private val remote: BookmarkRemoteDataSource): BookmarkRepository {

    /**
     * Stores the playback position for the asset; the remote response flow is returned as-is.
     */
    override suspend fun doBookmark(asset: IAsset, position: Int, language: String): Flow<BaseResponseApi> {
        return remote.doBookmark(asset, position, language)
    }

    override suspend fun getBookmark(bookmarkId: String, language: String): Flow<Bookmark?> {
        return remote.getBookmark(bookmarkId, language)
    }

    override suspend fun getBookmarks(bookmarkIds: List<String>): Flow<List<Bookmark>> {
        return remote.getBookmarks(bookmarkIds)
    }

    override suspend fun getNextEpisode(episodeId: String): Flow<List<IAsset?>?> {
        // Any exception from the remote flow is logged at debug level and swallowed, so collectors
        // see the flow end normally, possibly with no emission, instead of failing.
        return remote.getNextEpisode(episodeId)
            .catch { Timber.d(it, "Error") }
    }

    override suspend fun getLastWatchedEpisode(seriesId: String): Flow<AbstractMediaElement?> {
        return remote.getLastWatchedEpisode(seriesId)
    }

}
