/*
 * Answers each subscription, purchase, discount and coupon request with a fixed result built on
 * the spot, with no network call and no kept state, so calls may come in any order and repeat with
 * identical output. Collections come back empty, purchase and subscription actions come back as
 * SimpleResponse(false), nullable lookups come back as null, and every Flow-returning method gives
 * a flow that completes at once without emitting.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProvideLocale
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
import com.galnevex.network.cloud.datasource.SubscriptionsRemoteDataSource
import com.galnevex.network.cloud.repository.LicenseRepository
import com.galnevex.network.mediakind.calls.SubscriptionsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Because the class is open, a subclass can override single methods to return real data and
 * inherit these fixed results for the rest.
 */
open class SubscriptionsRemoteDataSourceImpl(
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val licenseRepository: LicenseRepository,
    private val subscriptionsApi: SubscriptionsApi,
    private val provideLocale: ProvideLocale,
    private val preferenceService: PreferenceService,
    private val client: Client
) : SubscriptionsRemoteDataSource {

    override suspend fun getHouseholdSubscriptions(): List<SubscriptionPackage> {
        return emptyList()
    }

    override suspend fun getUserServicesSubscriptions(): List<SubscriptionPackage> {
        return emptyList()
    }

    override suspend fun getUserUIHouseholdSubscriptions(filterServicePlan: Boolean): List<SubscriptionPackage> {
        return emptyList()
    }

    /**
     * For any ids or pagination range, including an empty id list, the pair holds an empty list
     * and zero, so there is never a further page to fetch.
     */
    override suspend fun getServicePlanItems(
        externalsIds: List<String>,
        paginationRange: PaginationRange
    ): Pair<List<AbstractMediaElement>, Int> {
        return Pair(emptyList(), 0)
    }

    override suspend fun getChannelsOfPackage(packageId: String): List<BlockElement> {
        return emptyList()
    }

    /**
     * The payment type, PIN and auto-recurring flag have no effect here: the same false response
     * comes back for any element, and removeSubscription below behaves the same way.
     */
    override suspend fun addSubscription(
        abstractMediaElement: AbstractMediaElement,
        paymentType: PaymentType?,
        pinCode: String?,
        autoRecurring: Boolean
    ): SimpleResponse {
        return SimpleResponse(false)
    }

    override suspend fun removeSubscription(
        abstractMediaElement: AbstractMediaElement,
        pinCode: String?
    ): SimpleResponse {
        return SimpleResponse(false)
    }

    override suspend fun getTVODPurchaseInfo(id: String): List<VODInfo> {
        return emptyList()
    }

    override suspend fun purchaseTVOD(request: TVODPurchaseRequest): SimpleResponse {
        return SimpleResponse(false)
    }

    override suspend fun purchaseSeason(request: SeasonPurchaseRequest): SimpleResponse {
        return SimpleResponse(false)
    }

    override suspend fun getPurchasedTVODMovieAndPackagesIds(): List<String> {
        return emptyList()
    }

    override suspend fun getAggregatedVideoSecurityGroups(assetId: String): List<String> {
        return emptyList()
    }

    /**
     * The flow builder has an empty body, so collect returns normally without any PlayableItem
     * being received, while first() on it would throw NoSuchElementException. The same holds for
     * each Flow method below.
     */
    override suspend fun purchaseVodPlayableItem(abstractMediaElement: AbstractMediaElement): Flow<PlayableItem> {
        return flow { }
    }

    override suspend fun getSeasonPurchaseInfo(seasonId: String): List<VODInfo> {
        return emptyList()
    }

    /**
     * No season lookup is made, so every season id reports false.
     */
    override suspend fun subscriptionsTicketsSeasonStatus(seasonId: String): Boolean {
        return false
    }

    override suspend fun purchaseVodCard(vodCard: AbstractMediaElement): Flow<SimpleResponse> {
        return flow { }
    }

    override suspend fun getVodCards(): Flow<List<BlockElement>> {
        return flow { }
    }

    override suspend fun getDiscount(discountId: String): Flow<DiscountInfo> {
        return flow { }
    }

    override suspend fun getDiscountList(): Flow<List<DiscountInfo>> {
        return flow { }
    }

    override suspend fun getClientData(): Flow<CouponInfo> {
        return flow { }
    }

    override suspend fun setClientData(couponId: String): Flow<SimpleResponse> {
        return flow { }
    }

    override suspend fun getVideoTicketList(): List<IAsset> {
        return emptyList()
    }

    /**
     * Any ppvId gives null, so callers have to handle the nullable result. getServicePlan below
     * does the same.
     */
    override suspend fun getPayPerViewPlan(ppvId: String): PayPerViewPlan? {
        return null
    }

    override suspend fun getServicePlan(ppvId: String): AbstractMediaElement? {
        return null
    }
}
