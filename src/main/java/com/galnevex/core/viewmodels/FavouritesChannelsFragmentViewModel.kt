/*
 * Backs a favourites-channels screen by loading channel lists through use cases and publishing
 * them as LiveData, alongside a loading, success or error state held in mutableState. Two list
 * streams exist: channels takes the settings-section list, the favourites list or a list handed in
 * by the caller, while allChannels takes only the ghost-filtered list. Both filtered requests
 * exclude the same channel id and set isATV from the configured device type. Toggling a favourite
 * first stores the dial in _assetId, then calls the add or remove use case and reports the outcome
 * as a one-shot Event pairing that dial with a SimpleResponse. Every update uses postValue, so the
 * use case callbacks may safely run off the main thread.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.common.domain.wishlist.WishlistTypes
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.AddContentToFavouritesUseCase
import com.galnevex.core.usecases.GetChannelsWithFavouritesUseCase
import com.galnevex.core.usecases.GetFavouritesChannelsUseCase
import com.galnevex.core.usecases.RemoveContentFromFavouritesUseCase
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * View model for FavouritesChannelsFragment.
 * It fetches the list of all the channels.
 */
class FavouritesChannelsFragmentViewModel(
    private val getChannelsWithFavouritesUseCase: GetChannelsWithFavouritesUseCase,
    private val addContentToFavouritesUseCase: AddContentToFavouritesUseCase,
    private val removeContentFromFavouritesUseCase: RemoveContentFromFavouritesUseCase,
    private val getFavouritesChannelsUseCase: GetFavouritesChannelsUseCase,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : ViewModalBase() {

    /**
     * Written by getFavouriteChannelsAndFavouritesWithoutGhostChannels, getFavouritesChannels and
     * changeChannelList, so whichever of them posts last decides what observers see.
     */
    private val mutableChannels = MutableLiveData<List<AssetLive>>()
    val channels: LiveData<List<AssetLive>>
        get() = mutableChannels


    /**
     * Filled only by getFavouriteChannelsAndFavourites, so the ghost-filtered list never
     * overwrites channels.
     */
    private val mutableAllChannels = MutableLiveData<List<AssetLive>>()
    val allChannels: LiveData<List<AssetLive>>
        get() = mutableAllChannels


    /**
     * Current selected asset ID.
     */
    private var _assetId: String = ""

    /**
     * Update favourite state.
     */
    private val mutableUpdateState = MutableLiveData<Event<Pair<String, SimpleResponse>>>()
    /**
     * Each Event carries the dial plus SimpleResponse(true) on success, or the stored assetId plus
     * SimpleResponse(false) on failure.
     */
    val updateState: LiveData<Event<Pair<String, SimpleResponse>>>
        get() = mutableUpdateState

    /**
     * Stays empty until the first addRemoveFromFavorites call; performUpdateFavouriteListError
     * skips its local flag update while it is empty.
     */
    private val assetId: String
        get() = _assetId

    fun getFavouriteChannelsAndFavouritesWithoutGhostChannels() {

        // LOADING is posted before the coroutine starts, so observers see it ahead of the SUCCESS
        // or ERROR posted from the callbacks.
        mutableState.postValue(ViewState.LOADING)

        viewModelScope.launch {

            getChannelsWithFavouritesUseCase.invoke(
                params = excludeChannelUnivisionPromo(),
                onSuccess = { channelResponse ->
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableChannels.postValue(channelResponse)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun getFavouriteChannelsAndFavourites() {

        mutableState.postValue(ViewState.LOADING)

        viewModelScope.launch {

            getChannelsWithFavouritesUseCase.invoke(
                params = includeGhostChannels(),
                onSuccess = { channelResponse ->
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableAllChannels.postValue(channelResponse)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * Differs from includeGhostChannels only in isSettingSection = true and in applying
     * addFavoritesSettingFilter instead of addGhostFilter. For example, when deviceType equals
     * DEVICE_ANDROID_TV, isATV is true; for any other device type it is false.
     */
    private fun excludeChannelUnivisionPromo(): ChannelFilter {
        return ChannelFilter(
            excludes = listOf("CH1000"),
            isSettingSection = true,
            isATV = if (clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV) true else false
        ).addFavoritesSettingFilter()
    }

    private fun includeGhostChannels(): ChannelFilter {
        return ChannelFilter(
            excludes = listOf("CH1000"),
            isSettingSection = false,
            isATV = if (clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV) true else false
        ).addGhostFilter()
    }


    /**
     * Add or remove from favorites.
     * @param channelDial asset id.
     * @param isFavorite false to remove from favorites, true to add as favorite
     */
    fun addRemoveFromFavorites(channelDial: String, isFavorite: Boolean) {
        // Stored before the request launches, so the error path knows which dial failed; any later
        // call overwrites it.
        _assetId = channelDial
        mutableState.postValue(ViewState.LOADING)
        // isFavorite is the target state, so false removes and true adds. Both branches use the
        // LIVE_TV_CHANNEL wishlist type and post the same success event.
        if (!isFavorite)
            viewModelScope.launch {
                removeContentFromFavouritesUseCase.invoke(
                    params = Pair(channelDial, WishlistTypes.LIVE_TV_CHANNEL),
                    onSuccess = {
                        mutableState.postValue(ViewState.SUCCESS)
                        postEvent(
                            mutableUpdateState, Pair(
                                channelDial,
                                SimpleResponse(true)
                            )
                        )

                    },
                    onError = {
                        performUpdateFavouriteListError()
                        Timber.e("FavouriteChannelsFragmentViewModel_RemoveFavourite: $it")
                    }
                )
            }
        else
            viewModelScope.launch {
                addContentToFavouritesUseCase.invoke(
                    params = Pair(channelDial, WishlistTypes.LIVE_TV_CHANNEL),
                    onSuccess = {
                        mutableState.postValue(ViewState.SUCCESS)
                        postEvent(
                            mutableUpdateState, Pair(
                                channelDial,
                                SimpleResponse(true)
                            )
                        )
                    },
                    onError = {
                        performUpdateFavouriteListError()
                        Timber.e("FavouriteChannelsFragmentViewModel_AddFavourite: $it")
                    }
                )
            }
    }

    /**
     * Change the channel list.
     * @param assets the new channel list.
     */
    fun changeChannelList(assets: List<AssetLive>) {
        // Replaces the list directly, with no request and no change to the view state.
        mutableChannels.postValue(assets)
    }

    /**
     * Perform when some error occurred sending the add / remove favourite request.
     */
    private fun performUpdateFavouriteListError() {
        // The failure event is posted before the error state, and it carries assetId, the dial
        // of the latest request.
        postEvent(
            mutableUpdateState, Pair(
                assetId,
                SimpleResponse(false)
            )
        )
        // ERROR is posted even when assetId is empty, in which case the flag update below is
        // skipped.
        mutableState.postValue(ViewState.ERROR)
        if (assetId.isNotEmpty()) {
            // Looks up the asset by id in the current channels value. If nothing has been posted
            // yet or no id matches, the lookup gives null and nothing changes. A match is edited
            // in place, so observers get no new emission from this step.
            val index = channels.value?.find { it.id == assetId }
            index?.isFavourite = false
        }
    }

    /**
     * Get the favourites channels.
     */
    fun getFavouritesChannels() {
        mutableState.postValue(ViewState.LOADING)
        // Takes no filter (Unit params); on success the result replaces whatever list channels
        // held.
        viewModelScope.launch {
            getFavouritesChannelsUseCase.invoke(
                params = Unit,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableChannels.postValue(it)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }
}
