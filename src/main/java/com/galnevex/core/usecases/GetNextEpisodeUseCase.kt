/*
 * Fetches the next-episode asset list for the given string from the bookmark repository.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.BookmarkRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetNextEpisodeUseCase(private val bookmarkRepository: BookmarkRepository) :
    FlowUseCase<List<IAsset>, String>() {
    override suspend fun execute(params: String): Flow<List<IAsset>> {
        // The !! throws if the repository emits a null list, and requireNoNulls throws
        // IllegalArgumentException on any null element.
        return bookmarkRepository.getNextEpisode(params).map { it!!.requireNoNulls() }
    }
}
