/*
 * Declares the contract for subscription and purchase data: listing subscription packages and
 * their channels, adding or removing subscriptions, checking play rights, buying seasons, TVOD
 * items and VOD cards, and reading discounts, video tickets and coupon client data. Every member
 * suspends, and all except getProgramPlayRightStatus return a Flow that callers collect for the
 * result.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.channel.CouponInfo
import com.galnevex.common.domain.channel.DiscountInfo
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.media.ProgramPayPerViewStatus
import com.galnevex.common.domain.media.VODPlayRightAccessStatus
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.common.domain.payments.PaymentType
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.common.domain.subscription.SeasonPurchaseRequest
import com.galnevex.common.domain.subscription.SeriesInfo
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.common.domain.subscription.SubscriptionPackage
import com.galnevex.common.domain.subscription.SubscriptionStatus
import com.galnevex.common.domain.subscription.TVODPurchaseRequest
import com.galnevex.common.domain.subscription.VODInfo

import kotlinx.coroutines.flow.Flow

interface SubscriptionsRepository {
    /**
     * Unlike getSubscriptions, this takes a filterServicePlan flag, and the implementation decides
     * what it filters.
     */
    suspend fun getUserUISubscriptions(filterServicePlan: Boolean): Flow<List<SubscriptionPackage>>
    suspend fun getSubscriptions(): Flow<List<SubscriptionPackage>>
    /**
     * The list is nullable, as in getVodCards and getVideoTicketList, so collectors must handle a
     * null emission as well as an empty list.
     */
    suspend fun getChannelsOfPackage(packageId: String): Flow<List<BlockElement>?>
    /**
     * autoRecurring has no default but follows the defaulted pinCode, so a caller that omits
     * pinCode must pass autoRecurring by name.
     */
    suspend fun addSubscription(abstractMediaElement: AbstractMediaElement, paymentType: PaymentType, pinCode: String? = null, autoRecurring : Boolean) :  Flow<SimpleResponse>
    suspend fun removeSubscription(abstractMediaElement: AbstractMediaElement, pinCode: String? = null) :  Flow<SimpleResponse>
    suspend fun checkSubscription(id: String) :  Flow<SubscriptionStatus>
    /**
     * Emits a pair of the page's elements and an Int, with the page chosen by paginationRange.
     */
    suspend fun getServicePlanItems(externalsIds: List<String>, paginationRange: PaginationRange) : Flow<Pair<List<AbstractMediaElement>, Int>>
    suspend fun getVODPlayRightStatus(abstractMediaElement: AbstractMediaElement) :  Flow<VODPlayRightAccessStatus>
    /**
     * Returns the status directly rather than through a Flow, so the caller gets the single value
     * when this suspend call resumes.
     */
    suspend fun getProgramPlayRightStatus(ppvId: String): ProgramPayPerViewStatus<AbstractMediaElement>
    suspend fun getSeasonPurchaseInfo(seasonId: String): Flow<SeriesInfo>
    suspend fun getTVODPurchaseInfo(abstractMediaElement: AbstractMediaElement) : Flow<List<VODInfo>>
    suspend fun purchaseSeason(request: SeasonPurchaseRequest): Flow<SimpleResponse>
    suspend fun purchaseTVOD(request: TVODPurchaseRequest): Flow<SimpleResponse>
    suspend fun purchaseVodCard(abstractMediaElement: AbstractMediaElement): Flow<SimpleResponse>
    suspend fun purchaseVodPlayableItem(abstractMediaElement: AbstractMediaElement) : Flow<PlayableItem>
    suspend fun getVodCards(): Flow<List<BlockElement>?>
    suspend fun getDiscountList(): Flow<List<DiscountInfo>>
    suspend fun getDiscount(discountId: String) : Flow<DiscountInfo>
    suspend fun getVideoTicketList(): Flow<List<IAsset>?>
    suspend fun setClientData(couponId: String): Flow<SimpleResponse>
    suspend fun getClientData() : Flow<CouponInfo?>
}
