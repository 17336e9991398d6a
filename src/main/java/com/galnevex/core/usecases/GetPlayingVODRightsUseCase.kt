/*
 * Gets the play-right access status of a VOD media element by passing it straight to
 * SubscriptionsRepository.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.media.VODPlayRightAccessStatus
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow

class GetPlayingVODRightsUseCase(
     private val subscriptionsRepository: SubscriptionsRepository
): FlowUseCase<VODPlayRightAccessStatus,AbstractMediaElement>() {

    /**
     * The element is the parameter itself; nothing is checked or mapped before or after the
     * repository call.
     */
    override suspend fun execute(params: AbstractMediaElement): Flow<VODPlayRightAccessStatus> {
       return subscriptionsRepository.getVODPlayRightStatus(params)
    }

}
