/*
 * Looks up the last watched episode for the given string through the bookmark repository and
 * returns it as a flow of non-null AbstractMediaElement.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.BookmarkRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetLastWatchedEpisodeUseCase(
    private val bookmarkRepository: BookmarkRepository
) : FlowUseCase<AbstractMediaElement, String>() {

    override suspend fun execute(params: String): Flow<AbstractMediaElement> {
        // If the repository emits null, !! fails the flow.
        return bookmarkRepository.getLastWatchedEpisode( params).map { it!! }
    }
}
