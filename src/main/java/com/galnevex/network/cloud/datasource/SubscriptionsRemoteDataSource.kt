/*
 * Declares the remote subscription API in two groups, VOD and service plans. The VOD calls cover
 * purchased TVOD ids, discounts, client coupon data, VOD cards, pay-per-view plans, season and
 * TVOD purchases with their info, and video tickets. The service-plan calls cover household and
 * user subscriptions, security groups, plan items, package channels, and adding or removing a
 * subscription. Some calls return a Flow and others a direct, often nullable, value, so each
 * call's shape must be handled on its own.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.channel.CouponInfo
import com.galnevex.common.domain.channel.DiscountInfo
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.common.domain.payments.PaymentType
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.common.domain.subscription.PayPerViewPlan
import com.galnevex.common.domain.subscription.SeasonPurchaseRequest
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.common.domain.subscription.SubscriptionPackage
import com.galnevex.common.domain.subscription.TVODPurchaseRequest
import com.galnevex.common.domain.subscription.VODInfo
import kotlinx.coroutines.flow.Flow

interface SubscriptionsRemoteDataSource {

    /********************************************VOD******************************************************/

    suspend fun getPurchasedTVODMovieAndPackagesIds(): List<String>?
    suspend fun getDiscount(discountId: String): Flow<DiscountInfo?>
    /**
     * Emits the client data as an optional CouponInfo.
     */
    suspend fun getClientData(): Flow<CouponInfo?>
    /**
     * Sends a coupon id as client data and emits a nullable SimpleResponse.
     */
    suspend fun setClientData(couponId: String): Flow<SimpleResponse?>
    /**
     * Emits a non-null list of block elements, unlike most list results in this interface.
     */
    suspend fun getVodCards(): Flow<List<BlockElement>>
    /**
     * Returns the plan for ppvId directly, and the result may be null.
     */
    suspend fun getPayPerViewPlan(ppvId: String): PayPerViewPlan?
    suspend fun purchaseVodPlayableItem(abstractMediaElement: AbstractMediaElement): Flow<PlayableItem?>
    /**
     * Takes the card as an AbstractMediaElement and emits a nullable SimpleResponse.
     */
    suspend fun purchaseVodCard(vodCard: AbstractMediaElement): Flow<SimpleResponse?>
    /**
     * Emits a non-null list of DiscountInfo, whereas getDiscount emits a single nullable one.
     */
    suspend fun getDiscountList(): Flow<List<DiscountInfo>>
    /**
     * Season and TVOD purchases take request objects and return a nullable SimpleResponse directly
     * rather than through a Flow.
     */
    suspend fun purchaseSeason(request: SeasonPurchaseRequest): SimpleResponse?
    suspend fun purchaseTVOD(request: TVODPurchaseRequest): SimpleResponse?
    suspend fun subscriptionsTicketsSeasonStatus(seasonId: String): Boolean
    /**
     * Returns a non-null list of assets directly.
     */
    suspend fun getVideoTicketList(): List<IAsset>
    /**
     * Returns a nullable list of VODInfo for the season id. getTVODPurchaseInfo has the same shape
     * for a TVOD id.
     */
    suspend fun getSeasonPurchaseInfo(seasonId: String): List<VODInfo>?
    suspend fun getTVODPurchaseInfo(id: String): List<VODInfo>?
    /********************************************VOD******************************************************/


    /********************************************Service Plans******************************************************/
    suspend fun getHouseholdSubscriptions(): List<SubscriptionPackage>?
    suspend fun getUserServicesSubscriptions(): List<SubscriptionPackage?>?
    suspend fun getAggregatedVideoSecurityGroups(assetId: String): List<String>
    /**
     * filterServicePlan is required. Both the list and each of its elements are nullable, as with
     * getUserServicesSubscriptions.
     */
    suspend fun getUserUIHouseholdSubscriptions(filterServicePlan: Boolean): List<SubscriptionPackage?>?
    suspend fun getServicePlanItems(
        externalsIds: List<String>,
        paginationRange: PaginationRange
    ): Pair<List<AbstractMediaElement>, Int>?
    suspend fun getChannelsOfPackage(packageId: String): List<BlockElement>?
    suspend fun getServicePlan(ppvId: String): AbstractMediaElement?
    suspend fun removeSubscription(abstractMediaElement: AbstractMediaElement, pinCode: String? = null): SimpleResponse?
    suspend fun addSubscription(abstractMediaElement: AbstractMediaElement, paymentType: PaymentType?, pinCode: String? = null, autoRecurring: Boolean): SimpleResponse?
    /********************************************Service Plans******************************************************/
}
