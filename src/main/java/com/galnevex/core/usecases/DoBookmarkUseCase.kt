/*
 * Bookmarks an asset by unpacking BookmarkAssetParams into the repository's asset, position and
 * language arguments, and passes the repository's response flow on to the caller.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.asset.BookmarkAssetParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.BookmarkRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DoBookmarkUseCase(
    private val bookmarkRepository: BookmarkRepository
) : FlowUseCase<BaseResponseApi, BookmarkAssetParams>() {

    override suspend fun execute(bookmark: BookmarkAssetParams): Flow<BaseResponseApi> {
        // If the repository emits null, the flow fails with a NullPointerException at the
        // collector instead of emitting it.
        return bookmarkRepository.doBookmark(
            bookmark = bookmark.asset,
            position = bookmark.position,
            language = bookmark.language
        ).map { it!! }
    }
}
