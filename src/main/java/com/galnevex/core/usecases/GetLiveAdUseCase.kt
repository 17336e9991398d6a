/*
 * Fetches the live ad attachment for one channel and time window by unpacking a ProgramFilter into
 * the advertising repository call.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.ProgramFilter
import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.AdvertisingRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetLiveAdUseCase(
    private val advertisingRepository: AdvertisingRepository
) : FlowUseCase<Attachment, ProgramFilter>() {

    override suspend fun execute(params: ProgramFilter): Flow<Attachment> {
        // endDate is passed before startDate here, so keep that order when editing the arguments;
        // a null emission throws NullPointerException.
        return advertisingRepository.getLiveAd(params.channelId, params.endDate, params.startDate).map { it!! }
    }
}
