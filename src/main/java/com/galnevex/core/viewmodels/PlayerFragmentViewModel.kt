/*
 * Drives the player screen by turning a media element, playable item or id into a coroutine in
 * viewModelScope that calls one of the injected use cases. Each use case takes its parameters, a
 * success callback and an error callback. Successful license results are posted to playableItem,
 * and failures post ViewState.ERROR to the inherited state and print the stack trace.
 * loadMediaElementAsset picks a path by asset type: live, catch-up, start-over, recording,
 * trailer, preview or plain VOD. On success, each of these paths ends in a request to
 * getPlayingLicenseUseCase. The episodes list is shared state that getSeasonsAndEpisodes and
 * getExtendedItem fill and getNextAsset reads, so it has to be loaded before a next episode can be
 * found.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.asset.ExtendedAssetParams
import com.galnevex.common.domain.channel.AdvertisementTypes
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.login.AccountInfo
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.media.InfoPageButtonType
import com.galnevex.common.domain.player.CatchUpPlayableItem
import com.galnevex.common.domain.player.LivePlayableItem
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.core.event.Event
import com.galnevex.core.usecases.DoRegisterEventUseCase
import com.galnevex.core.usecases.GetAdInfoUseCase
import com.galnevex.core.usecases.GetChannelsForPlayerUseCase
import com.galnevex.core.usecases.GetExtendedInfoUseCase
import com.galnevex.core.usecases.GetPlayingLicenseUseCase
import com.galnevex.core.usecases.GetPreviewInfoUseCase
import com.galnevex.core.usecases.GetSeasonsUseCase
import com.galnevex.core.usecases.GetTrailerInfoUseCase
import com.galnevex.core.usecases.PurchaseVodInfoPageUseCase
import com.galnevex.core.usecases.RefreshTokenUseCase

import kotlin.comparisons.compareBy

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Every callback posts rather than sets its LiveData, because postValue may be called from any
 * thread, while setValue must run on the main thread. Coroutines started in viewModelScope are
 * cancelled when the view model is cleared.
 */
class PlayerFragmentViewModel(
    private val getSeasonsUseCase: GetExtendedInfoUseCase,
    private val getEpisodesUseCase: GetSeasonsUseCase,
    private val getTrailerInfoUseCase: GetTrailerInfoUseCase,

    private val getPreviewInfoUseCase: GetPreviewInfoUseCase,
    private val getPlayingLicenseUseCase: GetPlayingLicenseUseCase,
    private val purchaseVodInfoPageUseCase: PurchaseVodInfoPageUseCase,
    private val doRegisterEventUseCase: DoRegisterEventUseCase,
    private val getChannelsForPlayerUseCase: GetChannelsForPlayerUseCase,
    private val getAdInfoUseCase: GetAdInfoUseCase,
    private val refreshTokenUseCase: RefreshTokenUseCase,
    private val configurationProvider: ClientConfigurationProvider
) : ViewModalBase() {


    /**
     * Holds -1 until setSelectedAssetPosition posts a position.
     */
    private val mutableFocusedItemPosition: MutableLiveData<Int> =
        MutableLiveData(-1)
    val focusedItemPosition: LiveData<Int> = mutableFocusedItemPosition

    /**
     * Internal, so other code in the module can post to it directly. Every license success in this
     * class lands here.
     */
    internal val mutablePlayableItem = MutableLiveData<PlayableItem?>()
    val playableItem: LiveData<PlayableItem?> = mutablePlayableItem

    private val mutableErrorItem: MutableLiveData<Event<PlayableItem>> = MutableLiveData()
    val errorItem: LiveData<Event<PlayableItem>> = mutableErrorItem

    /**
     * Read only by persistPinRequestedStateInLivePlayableItem when reloadLive runs. Callers
     * outside the class set it.
     */
    var isPinRequestPassed = false

    /**
     * Keeps the latest channel request so that getChannelsForPlayer can cancel a pending one
     * before starting the next.
     */
    internal var getChannelsForPlayerJob: Job? = null

    /**
     * Shared cache of series items. getSeasonsAndEpisodes trims and refills it per series,
     * getExtendedItem appends to it without checking for duplicates, and getNextAsset sorts a copy
     * of it.
     */
    var episodes: MutableList<IAsset> = mutableListOf()

    internal val mutableNotAllowedProgramEvent: MutableLiveData<Event<Program>> = MutableLiveData()
    val notAllowedProgramEvent: LiveData<Event<Program>> = mutableNotAllowedProgramEvent

    internal val mutableCheckParentalEvent: MutableLiveData<Event<PlayableItem>> = MutableLiveData()
    val checkParentalEvent: LiveData<Event<PlayableItem>> = mutableCheckParentalEvent

    internal val mutableAdPlayableItem = MutableLiveData<PlayableItem>()
    val adPlayableItem: LiveData<PlayableItem> = mutableAdPlayableItem

    /**
     * getNextAsset posts null here when no following episode exists.
     */
    private val mutableNextAsset = MutableLiveData<IAsset>()
    val nextAsset: LiveData<IAsset> = mutableNextAsset

    internal val mutableAccountInfo: MutableLiveData<AccountInfo> = MutableLiveData()
    val accountInfo: LiveData<AccountInfo> = mutableAccountInfo

    /**
     * Because this uses postValue, observers see the position on a later main-thread pass, and
     * several quick calls may collapse into the last value.
     */
    fun setSelectedAssetPosition(selectedPosition: Int) {
        mutableFocusedItemPosition.postValue(selectedPosition)
    }

    /**
     * Example: if the first cached item has seriesId "A" and "B" is requested, the list is
     * cleared. If "A" is requested again, the list is kept and only A's entries are swapped once
     * the result arrives.
     */
    fun getSeasonsAndEpisodes(
        seriesId: String
    ) {
        // Cached episodes belong to another series: drop them
        with(
            episodes.firstOrNull()
        ) {
            // On an empty list the receiver is null, so the comparison is true and clear runs on
            // nothing.
            if (this?.seriesId != seriesId) {
                episodes.clear()
            }
        }
        // Seasons replace this series' cached entries from the coroutine callback, so the list
        // fills after this method returns.
        viewModelScope.launch {
            // A failure here only prints the stack trace, so the view state is left as it was.
            getSeasonsUseCase(
                ExtendedAssetParams("series", seriesId),
                { seasons ->
                    episodes.removeAll { it.seriesId == seriesId }
                    episodes.addAll(seasons)
                },
                { it.printStackTrace() }
            )
        }
    }

    /**
     * Appends whatever the use case returns, so calling it twice with the same id doubles the
     * entries. Unlike getSeasonsAndEpisodes, it reports failure through the view state.
     */
    fun getExtendedItem(type: String, id: String) {
        viewModelScope.launch {
            getEpisodesUseCase(
                ExtendedAssetParams(type, id),
                { items -> episodes.addAll(items) },
                {
                    mutableState.postValue(ViewState.ERROR)
                    it.printStackTrace()
                }
            )
        }
    }


    /**
     * Resolves the trailer id to an asset and chains into getLicense, which posts LOADING and then
     * the playable item. loadElement passes an empty string when trailerId is null.
     */
    private fun getTrailerInfo(id: String) {
        viewModelScope.launch {
            getTrailerInfoUseCase(
                id,
                { asset -> getLicense(asset) },
                {
                    mutableState.postValue(ViewState.ERROR)
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * Packs the id and ad type into a Pair, which is the use case's only parameter. The resolved
     * asset goes through getLicense, which classifies it as LIVE or VOD.
     */
    fun getAdInfo(id: String, adType: AdvertisementTypes) {
        viewModelScope.launch {
            getAdInfoUseCase(
                Pair(id, adType),
                { asset -> getLicense(asset) },
                {
                    mutableState.postValue(ViewState.ERROR)
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * Same chain as getTrailerInfo, but it starts from the preview id. loadElement sends an empty
     * string when previewId is null.
     */
    private fun getPreviewInfo(id: String) {
        viewModelScope.launch {
            getPreviewInfoUseCase(
                id,
                { asset -> getLicense(asset) },
                {
                    mutableState.postValue(ViewState.ERROR)
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * The LIVE, LIVE_CATCHUP, LIVE_START_OVER and RECORDING types return early, so
     * positionBookmark is only written for other types. Example: a VOD element with button type
     * TRAILER and toPosition "120" gets positionBookmark "120", and then its trailerId is fetched.
     */
    private fun loadElement(
        abstractMediaElement: AbstractMediaElement,
        toPosition: String? = "0",
        iPlayableItem: PlayableItem? = null
    ) {
        when (abstractMediaElement.typeAsset) {
            "LIVE" -> {
                loadLiveElement(abstractMediaElement)
                return
            }
            "LIVE_CATCHUP" -> {
                // iPlayableItem must be a CatchUpPlayableItem or null in this branch, or the cast
                // throws.
                getCatchUpLicense(
                    AbstractMediaElement.mapAbstractMediaElementToIAsset(abstractMediaElement),
                    iPlayableItem as CatchUpPlayableItem?
                )
                return
            }
            "LIVE_START_OVER" -> {
                getStartOverLicense(
                    AbstractMediaElement.mapAbstractMediaElementToIAsset(abstractMediaElement)
                )
                return
            }
            "RECORDING" -> {
                getRecordingLicense(
                    AbstractMediaElement.mapAbstractMediaElementToIAsset(abstractMediaElement)
                )
                return
            }
        }
        // The caller's element is changed in place before dispatch, so the mapped IAsset in the
        // default branch carries this bookmark.
        abstractMediaElement.positionBookmark = toPosition
        when (abstractMediaElement.infoPageButtonType) {
            InfoPageButtonType.TRAILER -> getTrailerInfo(abstractMediaElement.trailerId ?: "")
            InfoPageButtonType.PREVIEW -> getPreviewInfo(abstractMediaElement.previewId ?: "")
            else -> getLicense(AbstractMediaElement.mapAbstractMediaElementToIAsset(abstractMediaElement))
        }

    }

    /**
     * Public entry point that delegates to loadElement with the same defaults.
     */
    fun loadMediaElementAsset(
        abstractMediaElement: AbstractMediaElement,
        toPosition: String? = "0",
        playableItem: PlayableItem? = null
    ) {
        loadElement(abstractMediaElement, toPosition, playableItem)
    }

    /**
     * Posts LOADING inside the coroutine and sends the purchased item straight to playableItem,
     * without calling getPlayingLicenseUseCase.
     */
    private fun purchaseLicense(abstractMediaElement: AbstractMediaElement, toPosition: String = "0") {
        viewModelScope.launch {
            mutableState.postValue(ViewState.LOADING)
            purchaseVodInfoPageUseCase(
                abstractMediaElement,
                { item -> mutablePlayableItem.postValue(item) },
                {
                    mutableState.postValue(ViewState.ERROR)
                    it.printStackTrace()
                }
            )
        }
    }

    private fun loadLiveElement(abstractMediaElement: AbstractMediaElement) {
        getChannelsForPlayer(abstractMediaElement)
    }

    /**
     * The success callback ignores the channel result and only requests the license for the
     * original element. The license request therefore waits until the channel load succeeds.
     */
    private fun getChannelsForPlayer(abstractMediaElement: AbstractMediaElement) {
        // A pending channel request for an earlier element is cancelled, so it will not request
        // that element's license. A license request it has already launched keeps running, because
        // getLicense starts its own coroutine.
        getChannelsForPlayerJob?.cancel()
        getChannelsForPlayerJob = viewModelScope.launch {
            getChannelsForPlayerUseCase(
                Unit,
                { getLicense(AbstractMediaElement.mapAbstractMediaElementToIAsset(abstractMediaElement)) },
                {
                    mutableState.postValue(ViewState.ERROR)
                    it.printStackTrace()
                }
            )
        }.also { it.start() }
    }

    /**
     * Unlike the start-over and recording paths, this one forwards the caller's catch-up item
     * together with the asset.
     */
    private fun getCatchUpLicense(
        iAsset: IAsset,
        playableItem: CatchUpPlayableItem? = null
    ) {
        viewModelScope.launch {
            mutableState.postValue(ViewState.LOADING)
            getPlayingLicenseUseCase(
                GetPlayingLicenseUseCase.Params(iAsset, playableItem, GetPlayingLicenseUseCase.Params.PlayingLicenseType.CATCH_UP),
                { item -> mutablePlayableItem.postValue(item) },
                {
                    mutableState.postValue(ViewState.ERROR)
                    it.printStackTrace()
                }
            )
        }
    }

    private fun getStartOverLicense(
        iAsset: IAsset
    ) {
        viewModelScope.launch {
            mutableState.postValue(ViewState.LOADING)
            getPlayingLicenseUseCase(
                GetPlayingLicenseUseCase.Params(iAsset, null, GetPlayingLicenseUseCase.Params.PlayingLicenseType.START_OVER),
                { item -> mutablePlayableItem.postValue(item) },
                {
                    mutableState.postValue(ViewState.ERROR)
                    it.printStackTrace()
                }
            )
        }
    }


    /**
     * Chooses LIVE for AssetLive and VOD for every other IAsset. Internal, so other module code
     * can request a license for an asset it already holds.
     */
    internal fun getLicense(iAsset: IAsset) {
        viewModelScope.launch {
            mutableState.postValue(ViewState.LOADING)
            getPlayingLicenseUseCase(
                GetPlayingLicenseUseCase.Params(iAsset, null, when (iAsset) { is AssetLive -> GetPlayingLicenseUseCase.Params.PlayingLicenseType.LIVE; else -> GetPlayingLicenseUseCase.Params.PlayingLicenseType.VOD }),
                { item -> mutablePlayableItem.postValue(item) },
                {
                    mutableState.postValue(ViewState.ERROR)
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * Passes no asset and posts no LOADING first, so the view state changes only on failure.
     */
    fun loadLiveAsset(item: PlayableItem) {
        viewModelScope.launch {
            getPlayingLicenseUseCase(
                GetPlayingLicenseUseCase.Params(null, item, GetPlayingLicenseUseCase.Params.PlayingLicenseType.LIVE),
                { playableItem -> mutablePlayableItem.postValue(playableItem) },
                {
                    mutableState.postValue(ViewState.ERROR)
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * Same request as loadLiveAsset, but the item may first be copied with this view model's PIN
     * state, depending on configuration.
     */
    fun reloadLive(item: LivePlayableItem) {
        viewModelScope.launch {
            getPlayingLicenseUseCase(
                GetPlayingLicenseUseCase.Params(
                    null,
                    persistPinRequestedStateInLivePlayableItem(item),
                    GetPlayingLicenseUseCase.Params.PlayingLicenseType.LIVE
                ),
                { playableItem -> mutablePlayableItem.postValue(playableItem) },
                {
                    mutableState.postValue(ViewState.ERROR)
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * If enabled in the client configuration, returns a copy of LivePlayableItem with isPinRequestPassed
     * taken from this view model, otherwise returns LivePlayableItem.
     */
    private fun persistPinRequestedStateInLivePlayableItem(playableItem: LivePlayableItem): LivePlayableItem {
        // Example: with the flag on and isPinRequestPassed true, a copy with pinRequested = true
        // is sent. With the flag off, the item is sent with whatever pinRequested value it already
        // had.
        return if (configurationProvider.shouldPersistPinRequestedStateInPlayerLive()) {
            return playableItem.copy(pinRequested = isPinRequestPassed)
        } else {
            playableItem
        }
    }

    /**
     * Same flow as reloadLive, but it uses START_OVER and passes the item unchanged, ignoring
     * isPinRequestPassed.
     */
    fun loadStartOverAsset(item: LivePlayableItem) {
        viewModelScope.launch {
            getPlayingLicenseUseCase(
                GetPlayingLicenseUseCase.Params(
                    null,
                    item,
                    GetPlayingLicenseUseCase.Params.PlayingLicenseType.START_OVER
                ),
                { playableItem -> mutablePlayableItem.postValue(playableItem) },
                {
                    mutableState.postValue(ViewState.ERROR)
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * Success is ignored and failure only prints, so sending an event never changes the view
     * state.
     */
    fun sendEvent(map: Map<String, String>) {
        viewModelScope.launch {
            doRegisterEventUseCase(
                map,
                { },
                { it.printStackTrace() }
            )
        }
    }


    /**
     * Posts LOADING and then the recording license. The asset is passed without any playable item.
     */
    private fun getRecordingLicense(
        iAsset: IAsset
    ) {
        viewModelScope.launch {
            mutableState.postValue(ViewState.LOADING)
            getPlayingLicenseUseCase(
                GetPlayingLicenseUseCase.Params(
                    iAsset,
                    null,
                    GetPlayingLicenseUseCase.Params.PlayingLicenseType.RECORDING
                ),
                { item -> mutablePlayableItem.postValue(item) },
                {
                    mutableState.postValue(ViewState.ERROR)
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * Searches a copy sorted by season and then episode, matching the current element on that
     * pair. Example: with cached (1,1), (1,2), (2,1) and current (1,2), the index is 1, so (2,1)
     * is posted. With current (2,1), the index is 2 and getOrNull(3) posts null. With one cached
     * item or none, nothing is posted and the earlier value stays.
     */
    fun getNextAsset(abstractMediaElement: AbstractMediaElement) {
        val iAsset = AbstractMediaElement.mapAbstractMediaElementToIAsset(abstractMediaElement)
        // Every cached item and the mapped current element must be AssetVod, or the casts throw
        // ClassCastException.
        if (episodes.size > 1) {
            val index: Int =
                episodes.sortedWith(compareBy({ (it as AssetVod).vodInfo.season }, { (it as AssetVod).vodInfo.episode })).indexOfFirst {
                    (it as AssetVod).vodInfo.season == (iAsset as AssetVod).vodInfo.season &&
                            (it as AssetVod).vodInfo.episode == (iAsset as AssetVod).vodInfo.episode
                }

            val nextAsset = if (index > -1) {
                // The list is sorted again with the same comparator, so the index found above
                // points at the same position.
                episodes.sortedWith(compareBy({ (it as AssetVod).vodInfo.season }, { (it as AssetVod).vodInfo.episode })).getOrNull(index + 1)
            } else {
                null
            }
            mutableNextAsset.postValue(nextAsset)
        }
    }

    /**
     * LOADING is posted before the coroutine starts, unlike the license methods, which post it
     * inside. Success posts the AccountInfo but does not change the state.
     */
    fun refreshToken() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            refreshTokenUseCase(
                Unit,
                { mutableAccountInfo.postValue(it) },
                {
                    mutableState.postValue(ViewState.ERROR)
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * Covers five of the exposed streams. Observers of adPlayableItem, nextAsset and accountInfo
     * stay registered to this owner.
     */
    fun removeAllObservers(viewLifecycleOwner: LifecycleOwner) {
        focusedItemPosition.removeObservers(viewLifecycleOwner)
        playableItem.removeObservers(viewLifecycleOwner)
        errorItem.removeObservers(viewLifecycleOwner)
        notAllowedProgramEvent.removeObservers(viewLifecycleOwner)
        checkParentalEvent.removeObservers(viewLifecycleOwner)
    }
}
