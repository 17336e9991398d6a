/*
 * Reads the bookmark for an asset's video in a given language from the bookmark repository as a
 * flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.asset.BookmarkAssetParams
import com.galnevex.common.domain.bookmark.Bookmark
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.BookmarkRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetBookmarkUseCase(
    private val bookmarkRepository: BookmarkRepository
):FlowUseCase<Bookmark, BookmarkAssetParams>() {
    override suspend fun execute(params: BookmarkAssetParams): Flow<Bookmark> {
        // A trailing "_S" suffix is removed before the lookup, so "abc_S" queries "abc"; ids
        // without that suffix pass through unchanged.
        val videoId = if (params.asset.videoId.endsWith("_S")) params.asset.videoId.dropLast(2) else params.asset.videoId
        // A null bookmark from the repository throws NullPointerException when the flow is
        // collected.
        return bookmarkRepository.getBookmark(videoId,params.language).map { it!! }
    }
}
