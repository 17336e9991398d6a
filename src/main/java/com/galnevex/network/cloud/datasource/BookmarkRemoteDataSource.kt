/*
 * Declares remote bookmark reads and writes: fetching bookmarks by id, finding the last watched or
 * next episode of a series, and saving a playback position.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.bookmark.Bookmark
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement
import kotlinx.coroutines.flow.Flow

interface BookmarkRemoteDataSource {

    suspend fun getBookmarks(bookmarkIds: List<String>): Flow<List<Bookmark>>

    /**
     * A single bookmark read needs a language, as doBookmark does for writes.
     */
    suspend fun getBookmark(bookmarkId: String, language: String): Flow<Bookmark>

    suspend fun getLastWatchedEpisode(seriesId: String): Flow<AbstractMediaElement>

    suspend fun getNextEpisode(episodeId: String): Flow<List<IAsset>>

    /**
     * Stores an Int position for the asset in the given language and emits the raw API response.
     */
    suspend fun doBookmark(bookmark: IAsset, position: Int, language: String): Flow<BaseResponseApi>
}
