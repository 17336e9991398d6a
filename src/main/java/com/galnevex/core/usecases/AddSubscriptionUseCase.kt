/*
 * Asks the subscriptions repository to add a subscription for a media element, using the given
 * payment type, optional PIN and recurring flag. Each response is then turned into a subscription
 * status check through flowFlatMapTransform. A failed response becomes an exception carrying the
 * response's error text.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.payments.PaymentType
import com.galnevex.common.domain.subscription.SubscriptionStatus
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import com.galnevex.network.db.flowFlatMapTransform

import kotlinx.coroutines.flow.Flow

class AddSubscriptionUseCase(
    private val subscriptionsRepository: SubscriptionsRepository,
) : FlowUseCase<SubscriptionStatus, AddSubscriptionUseCase.Params>() {

    override suspend fun execute(params: Params): Flow<SubscriptionStatus> {
        return try {
            subscriptionsRepository
                .addSubscription(
                    params.element,
                    params.paymentType,
                    params.pinCode,
                    params.autoRecurring
                )
                .flowFlatMapTransform { response ->
                    if (response.success) {
                        // The element's id is used when present; when it is null, externalAssetId
                        // is checked instead.
                        val id = params.element.id ?: params.element.externalAssetId
                        subscriptionsRepository.checkSubscription(id)
                    } else {
                        throw Exception(response.error)
                    }
                }
        } catch (e: Exception) {
            // Only the message is kept, so the exception's original type and cause are not passed
            // on to the caller.
            throw Exception(e.message)
        }
    }

    data class Params(
        val element: AbstractMediaElement,
        val paymentType: PaymentType,
        val autoRecurring: Boolean = false,
        val pinCode: String? = null,
    )
}
