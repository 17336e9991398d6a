/*
 * Turns a live channel or a VOD asset into a playable item for the player. The live path picks a
 * channel from the player's channel list and fetches its live playing info. It fills in today's
 * program when the channel has no current event, then checks the pay-per-view purchase and the
 * parental rating. It emits one LivePlayableItem or throws. The VOD path calls a callback-based
 * playback-info use case, parses the nested JSON, stores the token in preferences, and sends one
 * VodPlayableItem before closing, or closes with the error.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.vod.GetVodPlaybackInfoUseCase
import com.google.gson.Gson
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.exceptions.ParentalPinException
import com.galnevex.common.domain.exceptions.ProgramPPVNotPurchasedException
import com.galnevex.common.domain.login.UserOrderHistoryRequest
import com.galnevex.common.domain.media.PlayerMediaType
import com.galnevex.common.domain.parentalRating.ParentalRatingStatus
import com.galnevex.common.domain.player.LivePlayableItem
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.common.domain.player.PlayerSdkType
import com.galnevex.common.domain.player.StartOverPlayableItem
import com.galnevex.common.domain.player.VodPlayableItem
import com.galnevex.network.cloud.datasource.LicenseRemoteDataSource
import com.galnevex.network.cloud.datasource.PaymentRepositoryDataSource
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.galnevex.network.mediakind.domain.model.VodPlayingInfo
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

/**
 * Channel, program and payment sources supply the live data. preferenceService holds the user's
 * parental level and the playback tokens, and gson parses the VOD responses.
 */
class LicenseRemoteDataSourceImpl(
    private val channelRepository: ChannelRepository,
    private val programRepository: ProgramRepository,
    private val paymentRepositoryDataSource: PaymentRepositoryDataSource,
    private val preferenceService: PreferenceService,
    private val gson: Gson
): LicenseRemoteDataSource {

    /**
     * Blocks only when a stored level parses as an Int and is below the content rating: user 12
     * against rating 16 gives NOT_ALLOWED, while 16 against 16 gives ALLOWED. A missing or
     * non-numeric preference always allows.
     */
    fun checkParentalRating(parentalRating: Int): ParentalRatingStatus<Unit> {
        val userLevel = preferenceService.getPreference(PreferenceService.PARENTAL_RATING)?.toIntOrNull()
        Timber.d("PARENTAL_RATING_VALIDATION: prLevel -> $parentalRating || userLevel -> $userLevel")
        return if (userLevel != null) {
            if (userLevel < parentalRating) {
                return ParentalRatingStatus.NOT_ALLOWED(Unit)
            }else {
                ParentalRatingStatus.ALLOWED(Unit)
            }
        } else {
            ParentalRatingStatus.ALLOWED(Unit)
        }
    }

    /**
     * The body runs again on every collection and either emits a single item or throws through the
     * collector.
     */
    override suspend fun obtainLiveLicense(
        asset: IAsset?,
        playableItem: PlayableItem?,
        payPerViewRepository: PayPerViewRepository
    ): Flow<PlayableItem> = flow {
        // Only the first channel list emitted is used.
        val channels = channelRepository.getChannelsForPlayer()
            .first()
        var currentAsset: IAsset? = null
        var liveInfo: LiveInfo? = null
        // With no asset, the channel comes solely from playableItem's channelId and may stay null.
        // A given asset falls back to itself when the list has no channel with its id.
        if (asset == null){
            currentAsset = channels.firstOrNull {
                it.id == playableItem?.channelId
            }
        }else{
            currentAsset = channels.firstOrNull {
                it.id == asset.idAsset
            } ?: asset
        }
        // Non-start-over items are re-resolved by assetExternalId, using idAsset when the external
        // id is empty, and keep the earlier match if nothing is found.
        if(playableItem !is StartOverPlayableItem) {
            channels.firstOrNull {
                it.id == currentAsset?.assetExternalId?.ifEmpty {
                    currentAsset?.idAsset
                }
            }?.let {
                currentAsset = it
            }

            // Multicast channels, or a missing channel, get an empty LiveInfo instead of a
            // repository call.
            liveInfo = if (currentAsset != null && currentAsset?.playerMediaType != PlayerMediaType.MULTICAST)
                channelRepository.getLivePlayingInfo(channel = currentAsset!!).firstOrNull()
            else
                LiveInfo()

        }else{
            // Start-over items are matched only by playableItem's channelId, so a passed asset is
            // ignored here; if nothing matches, liveInfo stays null and the next check throws.
            currentAsset = channels.firstOrNull { currentAsset -> currentAsset.id == playableItem.channelId }
            if(currentAsset != null){
                liveInfo = LiveInfo()
                liveInfo = channelRepository.getLivePlayingInfo(channel = currentAsset!!)
                    .firstOrNull()
            }
        }

        // Everything below relies on currentAsset being non-null.
        if (currentAsset == null) throw Exception("ASSET NOT FOUND")
        // A channel with no current event gets the first program found between today's start and
        // end, keyed by external id or idAsset; its plan is looked up by ppvId when either the id
        // or the plan is missing.
        if (currentAsset != null && currentAsset!!.currentEvent == null){
            val currentPrograms = programRepository.getCurrentPrograms(
                startDate = DateUtils.restartDay().timeInMillis,
                endDate = DateUtils.setLastDateOfDay().timeInMillis,
                channelId = currentAsset!!.assetExternalId?.ifEmpty {
                    currentAsset!!.idAsset
                } ?: currentAsset!!.idAsset
            ).first()

            currentPrograms.firstOrNull()?.let { program ->
                if(program.ppvId.isNullOrEmpty() || program.payPerViewPlan == null) {
                    program.payPerViewPlan = payPerViewRepository.findPayPerViewById(program.ppvId)
                }
                currentAsset!!.program = program
            }
        }

        // A current event with a pay-per-view plan requires an order whose productId equals the
        // plan's externalId in the one-time-plan history; a null history or no match throws
        // ProgramPPVNotPurchasedException.
        if (currentAsset is AssetLive) {
            val currentEvent = (currentAsset as AssetLive).currentEvent
            if (currentAsset is AssetLive && currentEvent != null) {
                val pay = currentEvent.payPerViewPlan
                if (pay != null) {
                    val orderHistory = paymentRepositoryDataSource.getUserOrderHistory(
                        UserOrderHistoryRequest(0, "ONE TIME SERVICE PLAN")
                    )

                    val isPurchase = orderHistory?.firstOrNull {
                        it.productId == pay.externalId
                    }
                    if (isPurchase == null) {
                        throw ProgramPPVNotPurchasedException(currentAsset as AssetLive)
                    }
                }
            }
        }
        // The rating check is skipped for reloads, when a pin was already requested, or when the
        // event has no prLevel.
        if(playableItem != null) {
            if(!playableItem!!.reloadItem && !playableItem!!.pinRequested) {
                currentAsset?.let { prAsset ->
                    prAsset.currentEvent?.prLevel?.let { prLevel ->
                        if (this@LicenseRemoteDataSourceImpl.checkParentalRating(prLevel) !is ParentalRatingStatus.ALLOWED<*>) {
                            // Marking the item as a reload before throwing means the same item
                            // passed back after the pin prompt skips this check.
                            playableItem!!.reloadItem = true
                            throw ParentalPinException(playableItem!!)
                        }
                    }
                }
            }
        }
        // Ids prefer the current event id for _channelId and the external id for _id. A non-empty
        // multicastUdp forces MULTICAST, and NONE becomes OTT. sdkPlayer comes from the passed
        // asset, not the resolved one, defaulting to MEDIAKIND. eas2Level is -1 without live info.
        val item = LivePlayableItem(
            _channelId = currentAsset?.currentEvent?.id ?: currentAsset!!.idAsset,
            channelName = currentAsset?.currentEvent?.title ?: "",
            _token = liveInfo?.token ?: "",
            _bookmarkPosition = currentAsset!!.bookmarkPosition?.toIntOrNull() ?: 0,
            _adBannerURL = currentAsset!!.images.adBannerImage,
            _id = currentAsset!!.assetExternalId?.ifEmpty {
                currentAsset!!.idAsset
            } ?: currentAsset!!.idAsset,
            canStartOver = currentAsset!!.program?.isStartOverEnabled() ?: false,
            startTime = currentAsset!!.program?.start ?: 0,
            endTime = currentAsset!!.program?.end ?: 0,
            _title = currentAsset!!.titleAsset,
            _playerType = if (currentAsset!!.multicastUdp.isNotEmpty()) PlayerMediaType.MULTICAST else
                if (currentAsset!!.playerMediaType == PlayerMediaType.NONE)
                    PlayerMediaType.OTT
                else
                    currentAsset!!.playerMediaType,
            isPpvChannel = currentAsset!!.isPayPerView,
            isInteractive = currentAsset!!.isInteractive,
            promotionType = currentAsset!!.currentEvent?.promotionType ?: "",
            promotionLink = currentAsset!!.currentEvent?.promotionLink ?: "",
            _mediaUid = liveInfo?.mediaUid ?: "",
            sdkPlayer = (asset as? AssetLive)?.sdkPlayer ?: PlayerSdkType.MEDIAKIND,
            eas2Level = liveInfo?.eas2Level ?: -1,
            zipCode = liveInfo?.zipCode,
            countryCode = liveInfo?.countryCode,
            serviceGrouping = liveInfo?.serviceGrouping,
            _channelDial = currentAsset?.dial ?: 0


        )
        // Keeps the caller's reload flag; when no item was passed in, the result is marked as a
        // reload.
        item.reloadItem = playableItem?.reloadItem ?: true
        emit(item)
    }


    /**
     * Bridges the use case's callback into a flow that yields at most one item.
     */
    override suspend fun obtainVodLicense(
        asset: IAsset?
    ): Flow<PlayableItem> = callbackFlow {
        val gvpiuc = GetVodPlaybackInfoUseCase()

        gvpiuc(
            id = asset?.idAsset ?: "",
            isCatchup = false
        ){httpResponse ->
            try {
            // The body is wrapped: its "response" member is re-serialized and parsed again as
            // VodPlayingInfo. Any exception while parsing or building closes the channel with that
            // exception, so the collector receives it.
            val jsonObjectWrapper =  gson.fromJson(
                httpResponse,
                JsonObjectWrapper::class.java
            )
            val jsonObject = jsonObjectWrapper.jsonObject
            Timber.d("LicenseRemoteDataSource_GetVodPlaybackInfoUseCase_response: $jsonObject")

            val vodPlayingInfo = gson.fromJson(
                jsonObject.get("response").toString(),
                VodPlayingInfo::class.java
            )
            // Only a non-empty token overwrites both stored tokens; otherwise the previous values
            // stay.
            if(!vodPlayingInfo.token.isNullOrEmpty()) {
                preferenceService.savePreference(PreferenceService.TOKEN, vodPlayingInfo.token)
                preferenceService.savePreference(PreferenceService.TOKEN_COMPASS, vodPlayingInfo.token)
            }
            // The title is left blank, and a missing url or id becomes an empty string, while a
            // missing position becomes 0.
            val playableItem = VodPlayableItem(
                _videoId =   vodPlayingInfo.id ?: "",
                _title =  "",
                _token =  vodPlayingInfo.token ?: "",
                _url =   vodPlayingInfo.url ?: "",
                _bookmarkPosition =   vodPlayingInfo.position ?: 0,
                _id = asset?.idAsset ?: "",
                _playerType = PlayerMediaType.OTT,
                _mediaUid = vodPlayingInfo.id
            )
            // Sending and then closing ends the flow after one item.
            trySend(playableItem)
            channel.close()
            } catch (e: Exception) {
                channel.close(e)
            }
        }
        // Suspends until the callback closes the channel or the collector cancels; callbackFlow
        // requires this call, otherwise the producer ends early and an error is raised.
        awaitClose()

    }

}
