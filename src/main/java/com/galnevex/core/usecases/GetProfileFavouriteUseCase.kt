/*
 * Checks whether an identifier is among the profile's favourites and emits a found flag with an
 * identifier on each list emission.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

class GetProfileFavouriteUseCase(
   private val channelRepository: ChannelRepository
) : FlowUseCase<Pair<Boolean,String>,String>() {

    override suspend fun execute(params: String): Flow<Pair<Boolean,String>> {
        return channelRepository.getProfileFavouritesList().map {
            // A match is the first non-null entry whose externalContentId, externalSeriesId or id
            // equals params.
            it.find { fav ->
                fav?.let {
                    (it.externalContentId == params || it.externalSeriesId == params || it.id == params)
                } ?: run {
                    false
                }
            }
        }.mapLatest {
            // The flag is true only if a match exists; the string starts from externalContentId,
            // with externalSeriesId and then id as ifNullOrEmptyDefault fallbacks.
            return@mapLatest  Pair(it?.let{true}?:run{false}, it?.externalContentId.ifNullOrEmptyDefault(it?.externalSeriesId.ifNullOrEmptyDefault(it?.id.orEmpty())))
        }

    }

}
