/*
 * Holds a video-on-demand title's purchase options, service and plan elements and season entries.
 * It can also turn its services into subscription-type purchase entries.
 */
package com.galnevex.common.domain.subscription

import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.media.AbstractMediaElement

data class VODInfo(
        val id: String,
        val externalId: String,
        val name: String,
        val purchaseOptions: List<TVODPurchaseInfo>,
        val services: List<AbstractMediaElement>,
        val servicePlans: List<AbstractMediaElement>,
        val seasonInfo: List<TVODPurchaseInfo>,
        val vodType: VODType = VODType.T_VOD,
        val discountId: String = ""
) {

    /**
     * Each service becomes one SVOD entry with time unit NON and its price, or 0.0 when that is
     * null. Every entry takes the discount price of the first purchase option. The same id value
     * fills both id slots. If services is non-empty, an empty purchaseOptions makes first() throw.
     */
    fun servicesToPurchaseOptions(): List<TVODPurchaseInfo> {
        return services.map {
            TVODPurchaseInfo(
                    it.id.ifNullOrEmptyDefault(it.externalAssetId),
                    it.title,
                    "",
                    TVODPurchaseTimeUnit.NON,
                    TVODPurchaseType.SVOD,
                    it.price ?: 0.0,
                    purchaseOptions.first().priceWithDiscount,
                    null,
                    it.id.ifNullOrEmptyDefault(it.externalAssetId),
                    it)
        }
    }
}
