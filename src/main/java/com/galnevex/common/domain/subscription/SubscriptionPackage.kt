package com.galnevex.common.domain.subscription

import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.VodInfo
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.home.menu.ChannelData
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.media.SubscriptionType
import java.util.Date

data class SubscriptionPackage(
    val id: String,
    val description: String,
    val externalId: String,
    val price: Double,
    val name: String,
    val activationDate: Long,
    val expirationDate: Long?,
    val subscriptionType: SubscriptionType,
    val posterImage: String,
    val bannerImage: String,
    val fullscreenImage: String,
    val isBasicPackage: Boolean = false,
    val priceType: String,
    val selfSubscription: String,
    val isIncludedInServicePlan : Boolean = false,
    var servicePlanId: String? = null
) {
    /**
     * Playback fields get empty strings, zeros, null or an empty list, and posterImage fills both
     * of the first two image slots.
     */
    fun toDomain(): AbstractMediaElement {

        return com.galnevex.common.domain.media.AbstractMediaElement(
            id,
            externalId,
            name,
            url = "",
            trailerId = "",
            previewId = "",
            imageResources = ImageResources(
                posterImage, posterImage, bannerImage, fullscreenImage
            ),
            currentEvent = null,
            events = emptyList(),
            prLevel = 0,
            duration = 0,
            assetStatus = AssetStatus.GUEST,
            startOverUrl = "",
            catchUpUrl = "",
            startOverWindow = 0,
            channelData = ChannelData(""),
            vodInfo = VodInfo(description),
            blockElementType = BlockElementTypes.SUBSCRIPTION,
            typeAsset = "SUBSCRIPTION",
            suscriptionType = subscriptionType,
            price = price
        )
    }

    /**
     * Only ever returns ACTIVATED or EXPIRED. For example, a past activation with a null
     * expiration gives ACTIVATED(null), and an activation an hour ahead gives EXPIRED whatever the
     * expiration is.
     */
    fun getStatus(): SubscriptionStatus {
        // Read once so every comparison below uses the same instant.
        val now = Date()
        val activation = Date(activationDate)
        val expiration = expirationDate?.let { Date(it) }

        // The inner else is reached only when the expiration equals now to the millisecond, which
        // counts as ACTIVATED.
        return if (activation.before(now)) {
            when {
                expiration == null -> SubscriptionStatus.ACTIVATED(expirationDate)
                expiration.after(now) -> SubscriptionStatus.ACTIVATED(expirationDate)
                expiration.before(now) -> SubscriptionStatus.EXPIRED
                else -> SubscriptionStatus.ACTIVATED(expirationDate)
            }
        } else {
            SubscriptionStatus.EXPIRED
        }

    }

}
