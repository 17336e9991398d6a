/*
 * Loads extra information about media assets, channels and folders through injected use cases and
 * hands the results to the UI through LiveData, mostly wrapped in Event. Each loader launches a
 * coroutine in viewModelScope and passes the use case one lambda for success and one for failure;
 * most failure lambdas only log through Timber. The asset loaders all write the same pair of
 * fields, mutableData and mutableDataEvent, so whichever request finishes last decides what
 * observers see, and refreshAsset clears mutableData. The episode and program-event loaders
 * instead return a new LiveData on each call. The three channel lookups fetch the whole channel
 * list, filtered only by device type, and then search it by id.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.channel.CombinedAsset
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.ProgramFilter
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.event.ExtraInfoEventParams
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.navigation.DeepLinkAssetType
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.common.domain.player.VodPlayableItem
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetExtraFolderInfoUseCase
import com.galnevex.core.usecases.GetExtraInfoFolderUseCase
import com.galnevex.core.usecases.GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase
import com.galnevex.core.usecases.GetExtraInfoProgramUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.usecases.GetExtraInfoVodGiftUseCase
import com.galnevex.core.usecases.GetExtraInfoWithoutGlobalRatingListUseCase
import com.galnevex.core.usecases.GetFullAssetInfoUseCase
import com.galnevex.core.usecases.GetSeriesExtraInfoUseCase
import com.galnevex.core.usecases.GetSimpleProgramUseCase

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Members marked internal can be read and written by any code in the same module, not only by this
 * class.
 */
class ExtraInfoAssetViewModel(
    internal val getExtraInfoUseCase: GetExtraInfoUseCase,
    internal val getExtraInfoOfSeriesUseCase: GetSeriesExtraInfoUseCase,
    internal val getExtraInfoProgramUseCase: GetExtraInfoProgramUseCase,
    internal val getExtraInfoFolderUseCase: GetExtraInfoFolderUseCase,
    internal val getExtraInfoVodGiftUseCase: GetExtraInfoVodGiftUseCase,
    private val channelUseCase: GetChannelUseCase,
    internal val epgEventsUseCase: GetChannelScheduleUseCase,
    internal val getSimpleProgramUseCase: GetSimpleProgramUseCase,
    internal val getExtraInfoWithoutGlobalRatingListUseCase: GetExtraInfoWithoutGlobalRatingListUseCase,
    internal val getExtraInfoOfVodGiftWithoutGlobalRatingListUseCase: GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase,
    private val getExtraFolderInfoUseCase: GetExtraFolderInfoUseCase,
    private val getFullAssetInfoUseCase: GetFullAssetInfoUseCase,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : ViewModalBase() {

    /**
     * Both getChannelInfo and getChannelCatchUp post here, so an observer cannot tell which call
     * produced a channel.
     */
    internal val mutablePlayLive = MutableLiveData<Event<AssetLive>>()
    val playLive: LiveData<Event<AssetLive>> get() = mutablePlayLive

    /**
     * Holds the latest asset from whichever getExtraInfoAsset overload or
     * getExtraInfoAssetWithoutGlobalRatingList call succeeded last, or null after refreshAsset.
     */
    internal val mutableData = MutableLiveData<IAsset?>()
    /**
     * Each success posts the same asset here as in mutableData; refreshAsset does not touch this
     * field, so its last event stays.
     */
    internal val mutableDataEvent = MutableLiveData<Event<IAsset?>>()

    /**
     * Carries true when a non-VOD item's id matches no channel in the fetched list, and false for
     * any VodPlayableItem.
     */
    internal val mutableIsCuAndSoDisabled = MutableLiveData<Event<Boolean>>()

    /**
     * Pairs the element given to getExtraFolderInfo with the string the folder use case returned
     * for it.
     */
    internal val mutableExtraFolderInfo = MutableLiveData<Event<Pair<AbstractMediaElement, String>>>()

    val assetEvent: LiveData<Event<IAsset?>> get() = mutableDataEvent

    val asset: LiveData<IAsset?>
        get() = mutableData

    val mediaAsset: LiveData<AbstractMediaElement?>
        get() {
            // Each read of this property builds a new mapped LiveData, so keep and observe one
            // returned instance. A cleared asset (refreshAsset) maps to null.
            return mutableData.map { iAsset ->
                iAsset?.let { AbstractMediaElement.mapIAssetToAbstractMediaElement(it) }
            }
        }

    fun isCuAndSoDisabled(): LiveData<Event<Boolean>> {
        return mutableIsCuAndSoDisabled
    }

    val extraFolderInfo: LiveData<Event<Pair<AbstractMediaElement, String>>>
        get() = mutableExtraFolderInfo

    internal val mutableExtraProgramSearchInfo = MutableLiveData<Event<CombinedAsset>>()

    val extraProgramSearchInfo: LiveData<Event<CombinedAsset>>
        get() = mutableExtraProgramSearchInfo

    /**
     * A new LiveData is returned on every call, so the caller must observe that instance; on
     * failure the error is only logged and nothing is ever posted to it.
     */
    fun getExtraInfoOfEpisode(element: AbstractMediaElement): LiveData<Event<AbstractMediaElement>> {
        val mutableLiveData = MutableLiveData<Event<AbstractMediaElement>>()
        viewModelScope.launch {
            // Uses the same parameters as getExtraInfoAsset, but the result goes only to the
            // returned LiveData and leaves mutableData untouched.
            getExtraInfoUseCase.invoke(
                ExtraInfoEventParams(element.externalAssetId, element.channelData.id),
                { asset -> mutableLiveData.postEvent(AbstractMediaElement.mapIAssetToAbstractMediaElement(asset)) },
                { error -> Timber.e(error) }
            )
        }
        return mutableLiveData
    }

    fun getExtraInfoAsset(element: AbstractMediaElement) {
        viewModelScope.launch {
            getExtraInfoUseCase.invoke(
                ExtraInfoEventParams(element.externalAssetId, element.channelData.id),
                { asset ->
                    mutableData.postValue(asset)
                    // postValue hands the value to the main thread later; if two loads succeed
                    // before it runs, observers of asset receive only the later one.
                    mutableDataEvent.postEvent(asset)
                },
                { error -> Timber.e(error) }
            )
        }
    }

    /**
     * Same flow as getExtraInfoAsset with a different use case; both write the same fields, so
     * calling both leaves whichever finished last.
     */
    fun getExtraInfoAssetWithoutGlobalRatingList(element: AbstractMediaElement) {
        viewModelScope.launch {
            getExtraInfoWithoutGlobalRatingListUseCase.invoke(
                ExtraInfoEventParams(element.externalAssetId, element.channelData.id),
                { asset ->
                    mutableData.postValue(asset)
                    mutableDataEvent.postEvent(asset)
                },
                { error -> Timber.e(error) }
            )
        }
    }

    /**
     * A series is looked up as a series; any other type takes the same lookup as for an element
     * (the program and folder lookups of this data source give nothing).
     */
    fun getExtraInfoAsset(type: DeepLinkAssetType, externalId: String, channelId: String?) {
        viewModelScope.launch {
            Timber.d("Loading extra info for deep link of type %s", type)
            // Series results go through the handler objects built with this view model, not
            // through the lambdas used for the other types.
            if (type == DeepLinkAssetType.SERIES) getExtraInfoOfSeriesUseCase.invoke(
                externalId,
                SeriesSuccessHandler(this@ExtraInfoAssetViewModel),
                SeriesErrorHandler(this@ExtraInfoAssetViewModel)
            ) else getExtraInfoUseCase.invoke(
                ExtraInfoEventParams(externalId, channelId),
                { asset ->
                    mutableData.postValue(asset)
                    mutableDataEvent.postEvent(asset)
                },
                { error -> Timber.e(error) }
            )
        }
    }

    /**
     * Every path posts the same element it received; the schedule request only delays that post
     * and its own result is discarded.
     */
    fun getProgramsEvent(abstractMediaElement: AbstractMediaElement): LiveData<Event<AbstractMediaElement>> {
        val liveData = MutableLiveData<Event<AbstractMediaElement>>()
        when {
            // The comparison is exact and case-sensitive, so a typeAsset of "vod" falls through to
            // the next branch.
            abstractMediaElement.typeAsset == "VOD" -> {
                // The caller has not observed this LiveData yet, so the value is kept and
                // delivered once it subscribes.
                liveData.postEvent(abstractMediaElement)
            }
            abstractMediaElement.events.isNotEmpty() -> {
                liveData.postEvent(abstractMediaElement)
            }
            else -> {
                viewModelScope.launch {
                    Timber.tag("STEP_ISSUE").d("GetChannelScheduleUseCase called by --> ExtraInfoAssetViewModel: getProgramsEvent")
                    // Start and end are two separate currentTimeMillis calls, so they mark the
                    // same instant or differ by a few milliseconds; the channel id is id, with
                    // externalAssetId passed to ifNullOrEmptyDefault as the fallback.
                    epgEventsUseCase.invoke(
                        ProgramFilter(
                            startDate = currentTimeMillis(),
                            endDate = currentTimeMillis(),
                            channelId = abstractMediaElement.id.ifNullOrEmptyDefault(abstractMediaElement.externalAssetId)
                        ),
                        { liveData.postEvent(abstractMediaElement) },
                        { liveData.postEvent(abstractMediaElement) }
                    )
                }
            }
        }
        return liveData
    }

    /**
     * Only the device-type filter goes to the use case; matching happens here, and if no channel
     * has this id nothing is posted.
     */
    fun getChannelInfo(channelId: String) {
        viewModelScope.launch {
            channelUseCase.invoke(
                ChannelFilter(
                    isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV
                ),
                { channels ->
                    channels.firstOrNull { it.id == channelId }?.let { mutablePlayLive.postEvent(it) }
                },
                { error -> Timber.e(error) }
            )
        }
    }

    /**
     * Same lookup as getChannelInfo, keyed by the VOD asset's liveChannelId; no match posts
     * nothing.
     */
    fun getChannelCatchUp(asset: AssetVod) {
        viewModelScope.launch {
            channelUseCase.invoke(
                ChannelFilter(
                    isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV
                ),
                { channels ->
                    channels.firstOrNull { it.id == asset.liveChannelId }?.let { mutablePlayLive.postEvent(it) }
                },
                { error -> Timber.e(error) }
            )
        }
    }

    /**
     * For example, with channels of ids a and b, a non-VOD item with id c posts true, and one with
     * id a posts false.
     */
    fun getIsCuAndSoDisable(item: PlayableItem) {
        if (item is VodPlayableItem) {
            mutableIsCuAndSoDisabled.postEvent(false)
        } else {
            viewModelScope.launch {
                channelUseCase.invoke(
                    ChannelFilter(
                        isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV
                    ),
                    { channels ->
                        mutableIsCuAndSoDisabled.postEvent(channels.none { it.id == item.id })
                    },
                    { error -> Timber.e(error) }
                )
            }
        }
    }

    fun getExtraFolderInfo(abstractMediaElement: AbstractMediaElement, folderId: String) {
        // LOADING is posted before the coroutine starts, so observers see it ahead of any folder
        // result.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getExtraFolderInfoUseCase.invoke(
                folderId,
                { info -> mutableExtraFolderInfo.postEvent(Pair(abstractMediaElement, info)) },
                { error -> Timber.e(error) }
            )
        }
    }

    /**
     * startDate defaults to null and isProgram to false; both go unchanged into
     * ExtraInfoEventParams for the full-asset use case.
     */
    fun getExtraProgramSearchInfo(externalId: String, channelId: String?, startDate: Long? = null, isProgram: Boolean? = false) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getFullAssetInfoUseCase.invoke(
                ExtraInfoEventParams(
                    externalId = externalId,
                    channelId = channelId,
                    startDate = startDate,
                    isProgram = isProgram
                ),
                { asset ->
                    if (asset is CombinedAsset) {
                        // Only a CombinedAsset is published; any other IAsset the use case returns
                        // is dropped without logging.
                        mutableExtraProgramSearchInfo.postEvent(asset)
                    }
                },
                { error -> Timber.e(error) }
            )
        }
    }

    fun refreshAsset() {
        // Only mutableData is cleared here, so asset observers receive null while assetEvent still
        // holds its last event.
        mutableData.postValue(null)
    }
}
