/*
 * Fetches TVOD purchase information for a media element and returns the repository's list flow
 * unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.subscription.VODInfo
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetTVODInfoUseCase @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
): FlowUseCase<List<VODInfo>, AbstractMediaElement>() {
    /**
     * The element is non-nullable and forwarded whole; this class adds no filtering or mapping.
     */
    override suspend fun execute(params: AbstractMediaElement): Flow<List<VODInfo>> {
       return subscriptionsRepository.getTVODPurchaseInfo(params)

    }
}
