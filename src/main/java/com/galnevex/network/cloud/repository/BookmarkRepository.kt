/*
 * Declares suspend Flow operations for reading bookmarks, saving a playback position, and finding
 * the last watched or next episode.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.bookmark.Bookmark
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement
import kotlinx.coroutines.flow.Flow

interface BookmarkRepository {

    suspend fun getBookmark(bookmarkId: String, language: String): Flow<Bookmark?>
    /**
     * Takes no language argument, unlike getBookmark.
     */
    suspend fun getBookmarks(bookmarkIds: List<String>): Flow<List<Bookmark>>
    /**
     * Saves the position for the given asset. The result may be null.
     */
    suspend fun doBookmark(bookmark: IAsset, position: Int, language: String): Flow<BaseResponseApi?>
    suspend fun getLastWatchedEpisode(seriesId: String): Flow<AbstractMediaElement?>
    /**
     * Both the list and each asset in it may be null, so callers must check at both levels.
     */
    suspend fun getNextEpisode(episodeId: String): Flow<List<IAsset?>?>
}
