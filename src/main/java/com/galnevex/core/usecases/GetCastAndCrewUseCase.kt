/*
 * Forwards the string parameter unchanged to the extra-info repository and returns its flow of
 * cast and crew items, with no filtering or mapping here.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.cast.CastInfoItem
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import kotlinx.coroutines.flow.Flow

class GetCastAndCrewUseCase(
    private val extraInfoRepository: ExtraInfoRepository
) :
    FlowUseCase<List<CastInfoItem>, String>() {
    override suspend fun execute(params: String): Flow<List<CastInfoItem>> {
        return extraInfoRepository.getCastAndCrew(params)
    }
}
