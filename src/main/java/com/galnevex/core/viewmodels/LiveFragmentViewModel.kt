/*
 * Loads the live channel list and reports its progress as LOADING, SUCCESS or ERROR, while passing
 * the filter use cases and the "LIVE_FILTER" key to LiveFiltersViewModel. getChannels sets
 * LOADING, then runs the channel use case in viewModelScope with a filter marked for Android TV
 * devices.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetJumpFiltersUseCase
import com.galnevex.core.usecases.GetLiveFiltersUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetMosaicLiveFiltersUseCase

import kotlinx.coroutines.launch

/**
 * Only the channel use case and configuration provider are kept here; the other use cases go
 * straight to the superclass.
 */
class LiveFragmentViewModel(
    private val getChannelUseCase: GetChannelUseCase,
    getMosaicLiveFiltersUseCase: GetMosaicLiveFiltersUseCase,
    getLiveInfoUseCase: GetLiveInfoUseCase,
    getLiveFiltersUseCase: GetLiveFiltersUseCase,
    getJumpFiltersUseCase: GetJumpFiltersUseCase,
    val preferenceService: PreferenceService,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : LiveFiltersViewModel(
    getLiveFiltersUseCase,
    getMosaicLiveFiltersUseCase,
    getJumpFiltersUseCase,
    getLiveInfoUseCase,
    preferenceService,
    "LIVE_FILTER"
) {
    /**
     * Written only by the success callback; postValue lets that callback run off the main thread.
     */
    private val mutableChannels = MutableLiveData<List<AssetLive>>()

    val channels: LiveData<List<AssetLive>>
        get() = mutableChannels

    // Separate JVM name so it does not clash with the getter of `channels`
    @JvmName("loadChannels")
    fun getChannels () {
        // With postValue, a quick SUCCESS or ERROR can replace LOADING before observers see it.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // The list is posted before SUCCESS, so observers reacting to SUCCESS find it already
            // queued.
            getChannelUseCase.invoke(
                ChannelFilter(
                    isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV
                ),
                onSuccess = {
                    mutableChannels.postValue(it)
                    mutableState.postValue(ViewState.SUCCESS)
                },
                onError = { mutableState.postValue(ViewState.ERROR) }
            )
        }
    }
}
