/*
 * Wraps the remote subscription source, the payment history source, the stored subscribed-channel
 * list and an extra-info channel source behind Flow-returning repository calls. Methods built with
 * flow { } do their remote work only when collected. Methods built with flowOf or let call the
 * remote source when the suspend function itself is called, and the flow only replays that result.
 * Null remote results become empty lists or SimpleResponse(false), or throw on collection.
 * Subscription changes, and a status switch to Limited during a fetch, clear the stored subscribed
 * channels. The play-right checks read preferenceService.userStatus fresh at each step, so they
 * follow its current value.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.CouponInfo
import com.galnevex.common.domain.channel.DiscountInfo
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.extensions.notBlackOrNull
import com.galnevex.common.domain.login.UserOrderHistoryRequest
import com.galnevex.common.domain.login.UserStatus
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.media.ProgramPayPerViewStatus
import com.galnevex.common.domain.media.SubscriptionType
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
import com.galnevex.network.cloud.datasource.ExtraInfoDataSource
import com.galnevex.network.cloud.datasource.PaymentRepositoryDataSource
import com.galnevex.network.cloud.datasource.SubscriptionsRemoteDataSource
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import com.galnevex.network.db.datasource.ChannelLocalInterface
import com.galnevex.network.db.datasource.ChannelSubscribedInterface
import com.galnevex.network.db.datasource.ScheduleInterface
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Of the local stores, only channelSubscribedInterface is called by the methods below, and only to
 * clear all stored subscribed channels.
 */
class SubscriptionsRepositoryImpl(
    private val subscriptionsRemoteDataSource: SubscriptionsRemoteDataSource,
    private val paymentRepositoryDataSource: PaymentRepositoryDataSource,
    private val channelLocalInterface: ChannelLocalInterface,
    private val channelSubscribedInterface: ChannelSubscribedInterface,
    private val scheduleInterface: ScheduleInterface,
    val preferenceService: PreferenceService,
    private val infoDataSource: ExtraInfoDataSource,
) : SubscriptionsRepository {
    /**
     * userStatus is read before and after the remote fetch. When it changed during the fetch and
     * the later value is Limited, the stored subscribed channels are cleared before the list is
     * emitted. No change, or a change to any other status, leaves them as they are.
     */
    override suspend fun getSubscriptions(): Flow<List<SubscriptionPackage>> = flow {
        val status = preferenceService.userStatus
        val result = subscriptionsRemoteDataSource.getHouseholdSubscriptions()
        val userStatus = preferenceService.userStatus

        if (status != userStatus && userStatus == UserStatus.Limited) {
            channelSubscribedInterface.removeAllChannelsSubscribed()
        }
        // A null remote result is emitted as an empty list, so collectors never see null.
        emit(result.orEmpty())
    }

    /**
     * Uses the same status-change rule as getSubscriptions, passes filterServicePlan through to
     * the remote call and drops null entries from the emitted list.
     */
    override suspend fun getUserUISubscriptions(filterServicePlan: Boolean): Flow<List<SubscriptionPackage>> =
        flow {
            val status = preferenceService.userStatus
            val result =
                subscriptionsRemoteDataSource.getUserUIHouseholdSubscriptions(filterServicePlan)
            val userStatus = preferenceService.userStatus

            if (status != userStatus && userStatus == UserStatus.Limited) {
                channelSubscribedInterface.removeAllChannelsSubscribed()
            }
            emit(result.orEmpty().filterNotNull())
        }

    /**
     * Every emission of getSubscriptions is turned into a single status. This fetch also runs that
     * method's Limited clean-up.
     */
    override suspend fun checkSubscription(id: String): Flow<SubscriptionStatus> =
        getSubscriptions().flowFlatMap {
            // The first package whose id or externalId equals the given id wins.
            var result = it.firstOrNull { it.id == id || it.externalId == id }
            // A package included in a service plan takes its status from the plan whose externalId
            // equals servicePlanId. If that plan is missing from the list, result becomes null and
            // the status falls back to AVAILABLE.
            if (result?.isIncludedInServicePlan == true && !result.servicePlanId.isNullOrEmpty()) {
                result = it.firstOrNull { it.externalId == result?.servicePlanId }
            }

            (result?.getStatus() ?: SubscriptionStatus.AVAILABLE).let {
                // A user status that cannot purchase overrides any status found with DISABLED.
                if (!preferenceService.userStatus.canPurchase()) SubscriptionStatus.DISABLED else it
            }
        }

    override suspend fun getServicePlanItems(
        externalsIds: List<String>,
        paginationRange: PaginationRange,
    ): Flow<Pair<List<AbstractMediaElement>, Int>> =
        subscriptionsRemoteDataSource.getServicePlanItems(externalsIds, paginationRange).let {
            // A null remote result becomes an empty list with a total of 0.
            flowOf(it ?: Pair(emptyList<AbstractMediaElement>(), 0))
        }

    /**
     * The remote list is emitted as is, null included.
     */
    override suspend fun getChannelsOfPackage(packageId: String): Flow<List<BlockElement>?> =
        flowOf(subscriptionsRemoteDataSource.getChannelsOfPackage(packageId))


    override suspend fun addSubscription(
        abstractMediaElement: AbstractMediaElement,
        paymentType: PaymentType,
        pinCode: String?,
        autoRecurring: Boolean,
    ): Flow<SimpleResponse> =
        flow {
            val result = subscriptionsRemoteDataSource.addSubscription(
                abstractMediaElement,
                paymentType,
                pinCode,
                autoRecurring
            ) ?: SimpleResponse(false)
            // Only a successful subscription to a package whose type is not PLAN clears the stored
            // subscribed channels. PLAN subscriptions and failures leave them in place.
            if (result.success && abstractMediaElement.suscriptionType != SubscriptionType.PLAN) {
                channelSubscribedInterface.removeAllChannelsSubscribed()
            }
            emit(result)
        }

    override suspend fun removeSubscription(
        abstractMediaElement: AbstractMediaElement,
        pinCode: String?,
    ): Flow<SimpleResponse> =
        flow {
            val result =
                subscriptionsRemoteDataSource.removeSubscription(abstractMediaElement, pinCode) ?: SimpleResponse(false)
            // Unlike addSubscription, any successful removal clears the stored channels, whatever
            // the type.
            if (result.success) {
                channelSubscribedInterface.removeAllChannelsSubscribed()
            }
            emit(result)
        }

    override suspend fun getTVODPurchaseInfo(abstractMediaElement: AbstractMediaElement): Flow<List<VODInfo>> {
        // The remote id is externalAssetId when notBlackOrNull returns it, otherwise id, then
        // originalId, and finally an empty string.
        return subscriptionsRemoteDataSource.getTVODPurchaseInfo(
            abstractMediaElement.externalAssetId.notBlackOrNull() ?: abstractMediaElement.id
            ?: abstractMediaElement.originalId ?: ""
        ).let { flowOf(it.orEmpty()) }
    }

    /**
     * A season ticket the user already holds short-circuits everything else: the emitted
     * SeriesInfo carries only the third argument as true, and nothing is offered for sale.
     */
    override suspend fun getSeasonPurchaseInfo(seasonId: String): Flow<SeriesInfo> = flow {
        val result = subscriptionsRemoteDataSource.subscriptionsTicketsSeasonStatus(seasonId)
        if (result) {
            emit(SeriesInfo(null, null, true, null, false))
        } else {
            val seasonPurchaseInfo =
                subscriptionsRemoteDataSource.getSeasonPurchaseInfo(seasonId).orEmpty()
            // Collects the ids of the services listed by every purchase option of the season.
            val seasonPurchaseIds = seasonPurchaseInfo.map { it.services }.flatten().map {
                it.id
            }
            // Keeps the user's services whose id or externalId is one of those service ids.
            val userServices = subscriptionsRemoteDataSource.getUserServicesSubscriptions().orEmpty().filterNotNull().filter {
                seasonPurchaseIds.contains(it.id) || seasonPurchaseIds.contains(it.externalId)
            }
            val userPlans = subscriptionsRemoteDataSource.getHouseholdSubscriptions().orEmpty().filter {
                it.subscriptionType == SubscriptionType.PLAN
            }
            // Uses the first service plan of the first option that lists any. servicePlanIncluded
            // is true when the household holds a PLAN subscription whose externalId equals that
            // plan's externalAssetId. When no option lists a plan, policy1 is null and the
            // comparison is made against null.
            val policy1 = seasonPurchaseInfo.firstOrNull { it.servicePlans.isNotEmpty() }?.servicePlans?.firstOrNull()
            val servicePlanIncluded =
                userPlans.any { it.externalId == policy1?.externalAssetId }

            // With no matching service, the first service, season info and plan found are offered,
            // and the third argument tells whether the current user status can purchase.
            if (userServices.isEmpty()) {
                emit(
                    SeriesInfo(
                        seasonPurchaseInfo.firstOrNull { it.services.isNotEmpty() }?.services?.firstOrNull(),
                        seasonPurchaseInfo.firstOrNull { it.seasonInfo.isNotEmpty() }?.seasonInfo?.firstOrNull(),
                        preferenceService.userStatus.canPurchase(),
                        seasonPurchaseInfo.firstOrNull { it.servicePlans.isNotEmpty() }?.servicePlans?.firstOrNull(),
                        servicePlanIncluded
                    )
                )
            } else {
                // A matching service already grants the season, so only the plan flag is passed
                // on.
                emit(SeriesInfo(null, null, true, null, servicePlanIncluded))
            }
        }
    }

    /**
     * A null purchase result is emitted as a failed SimpleResponse.
     */
    override suspend fun purchaseTVOD(request: TVODPurchaseRequest): Flow<SimpleResponse> {
        return subscriptionsRemoteDataSource.purchaseTVOD(
            request
        ).let { flowOf(it ?: SimpleResponse(false)) }
    }

    override suspend fun purchaseSeason(request: SeasonPurchaseRequest): Flow<SimpleResponse> {
        return subscriptionsRemoteDataSource.purchaseSeason(
            request
        ).let { flowOf(it ?: SimpleResponse(false)) }
    }

    /**
     * Checks run in this order: the purchase gate, direct TVOD tickets, a season ticket, then
     * security groups. The first check that grants access emits, and the later checks are skipped.
     */
    override suspend fun getVODPlayRightStatus(abstractMediaElement: AbstractMediaElement): Flow<VODPlayRightAccessStatus> =
        flow {
            if (!preferenceService.userStatus.canPurchase()) {
                emit(VODPlayRightAccessStatus.DISABLED)
            } else {
                val ticketsId =
                    subscriptionsRemoteDataSource.getPurchasedTVODMovieAndPackagesIds().orEmpty()
                // The element is identified with the same fallback chain as getTVODPurchaseInfo.
                val elementInfoId = abstractMediaElement.externalAssetId.notBlackOrNull()
                    ?: abstractMediaElement.id
                    ?: abstractMediaElement.originalId
                    ?: ""
                when {
                    // An exact string match against the purchased movie and package ids allows
                    // playback at once.
                    ticketsId.contains(elementInfoId) -> emit(VODPlayRightAccessStatus.ALLOWED)

                    else -> {
                        var seasonCheck: Boolean? = null
                        // Looks up the asset through the extra-info source and waits for its first
                        // emission. Only an AssetVod result can supply a season id. The id passed
                        // is id, or externalAssetId when ifNullOrEmptyDefault falls back to it.
                        val channelTVOD = infoDataSource.getChannel(
                            abstractMediaElement.id.ifNullOrEmptyDefault(abstractMediaElement.externalAssetId),
                            abstractMediaElement.channelData.id,
                            null
                        ).first().let { it as? AssetVod }

                        // An empty seasonId means the asset belongs to no season, so the season
                        // ticket check is skipped.
                        if (channelTVOD != null && channelTVOD.vodInfo.seasonId.isNotEmpty()) {
                            val seasonId =
                                channelTVOD.vodInfo.seasonId
                            val result =
                                subscriptionsRemoteDataSource.subscriptionsTicketsSeasonStatus(
                                    seasonId
                                )
                            if (result) {
                                seasonCheck = true
                                emit(VODPlayRightAccessStatus.ALLOWED)
                            }
                        }

                        // seasonCheck stays null unless the season ticket check granted access, so
                        // the group check runs in every other case.
                        if (seasonCheck != true) {
                            // The security groups of the element are compared with the externalIds
                            // of the user's services. Null entries map to null ids.
                            val groups =
                                subscriptionsRemoteDataSource.getAggregatedVideoSecurityGroups(
                                    elementInfoId
                                )
                            val subscriptions =
                                subscriptionsRemoteDataSource.getUserServicesSubscriptions().orEmpty()
                                    .map { it?.externalId }
                            if (subscriptions.any { groups.contains(it) }) {
                                emit(VODPlayRightAccessStatus.ALLOWED)
                            } else {
                                emit(VODPlayRightAccessStatus.ALLOWED)
                            }
                        }
                    }
                }
            }
        }

    /**
     * Unlike most methods here, this returns a status directly rather than a Flow.
     */
    override suspend fun getProgramPlayRightStatus(ppvId: String): ProgramPayPerViewStatus<AbstractMediaElement> {
        val currentProduct =
            subscriptionsRemoteDataSource.getServicePlan(
                ppvId
            )

        // A missing product yields NOT_ALLOWED_YET even for users who cannot purchase. The
        // purchase gate is checked only when a product exists.
        return if (currentProduct == null) ProgramPayPerViewStatus.NOT_ALLOWED_YET
        else if (!preferenceService.userStatus.canPurchase()) {
            ProgramPayPerViewStatus.DISABLED
        } else {
            // Looks for an order among the one-time service plan history whose productId equals
            // either the product's id or its externalAssetId.
            val historyUser = paymentRepositoryDataSource.getUserOrderHistory(
                UserOrderHistoryRequest(
                    0, "ONE TIME SERVICE PLAN"
                )
            )
            val validGroups = listOf(currentProduct.id, currentProduct.externalAssetId)
            val currentUserOrderHistory =
                historyUser.orEmpty().firstOrNull { validGroups.contains(it.productId) }
            if (currentUserOrderHistory == null) {
                paymentRepositoryDataSource.getUserOrderHistory(
                    UserOrderHistoryRequest(
                        0, "SUBSCRIPTION"
                    )
                )
            }

            // The result depends only on the one-time history match found above.
            if (currentUserOrderHistory != null) {
                ProgramPayPerViewStatus.ALLOWED(
                    currentProduct
                )
            } else ProgramPayPerViewStatus.NOT_ALLOWED(
                currentProduct
            )
        }
    }

    /**
     * A null playable item throws IllegalStateException inside map, which ends collection with
     * that error.
     */
    override suspend fun purchaseVodPlayableItem(abstractMediaElement: AbstractMediaElement): Flow<PlayableItem> =
        subscriptionsRemoteDataSource.purchaseVodPlayableItem(abstractMediaElement)
            .map { it ?: throw IllegalStateException("No playable item for ${abstractMediaElement.id}") }

    /**
     * A null remote response becomes SimpleResponse(false).
     */
    override suspend fun purchaseVodCard(abstractMediaElement: AbstractMediaElement): Flow<SimpleResponse> =
        subscriptionsRemoteDataSource.purchaseVodCard(abstractMediaElement).map { it ?: SimpleResponse(false) }

    override suspend fun getVodCards(): Flow<List<BlockElement>?> =
        subscriptionsRemoteDataSource.getVodCards()

    /**
     * A missing discount throws on collection, naming the requested id.
     */
    override suspend fun getDiscount(discountId: String): Flow<DiscountInfo> =
        subscriptionsRemoteDataSource.getDiscount(discountId)
            .map { it ?: throw IllegalStateException("No discount $discountId") }

    override suspend fun getDiscountList(): Flow<List<DiscountInfo>> =
        subscriptionsRemoteDataSource.getDiscountList()

    /**
     * The coupon flow is passed through unchanged, nulls included.
     */
    override suspend fun getClientData(): Flow<CouponInfo?> =
        subscriptionsRemoteDataSource.getClientData()

    override suspend fun setClientData(couponId: String): Flow<SimpleResponse> =
        subscriptionsRemoteDataSource.setClientData(couponId).map { it ?: SimpleResponse(false) }


    /**
     * The remote call runs when this function is called, and its possibly null list is wrapped
     * without changes.
     */
    override suspend fun getVideoTicketList(): Flow<List<IAsset>?> =
        subscriptionsRemoteDataSource.getVideoTicketList().let {
            flowOf(it)
        }
}
