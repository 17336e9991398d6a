/*
 * Removes a subscription for a media element, optionally with a PIN. The removal result is passed
 * to flowFlatMapTransform: a successful reply leads to a subscription status check for the same
 * element, and an unsuccessful one is raised as an exception carrying its error text.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.subscription.SubscriptionStatus
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import com.galnevex.network.db.flowFlatMapTransform
import kotlinx.coroutines.flow.Flow

class RemoveSubscriptionUseCase(
    private val subscriptionsRepository: SubscriptionsRepository
) :
    FlowUseCase<SubscriptionStatus, RemoveSubscriptionUseCase.Params>() {

    override suspend fun execute(params: Params): Flow<SubscriptionStatus> {
        return try {
            subscriptionsRepository.removeSubscription(params.element, params.pinCode)
                .flowFlatMapTransform {
                    if (it.success) {
                        // The element's id is used when it is present; otherwise externalAssetId
                        // identifies the element for the check.
                        subscriptionsRepository.checkSubscription(
                            params.element.id ?: params.element.externalAssetId
                        )
                    } else {
                        throw Exception(it.error)
                    }
                }
        } catch (ex: Exception) {
            // Rethrows as a plain Exception that keeps only the original message.
            throw Exception(ex.message)
        }
    }

    data class Params(
        val element: AbstractMediaElement,
        val pinCode: String? = null
    )
}
