/*
 * Streams the rating of the profile whose id matches params, or 0 when none matches.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

class GetProfileRatingUseCase(
    private val channelRepository: ChannelRepository
) : FlowUseCase<Int, String>() {

    override suspend fun execute(params: String): Flow<Int> {
        // The catch covers only errors while obtaining the flow, which then becomes a single 0;
        // errors during collection reach the collector.
        return try {
            channelRepository.getProfileRatingList()
                .map { it.find { it.id == params } }
                .mapLatest { profileRating ->
                    profileRating?.rating ?: 0
                }
        } catch (ex: Exception) {
            flowOf(0)
        }
    }
}
