/*
 * Loads EPG and jump filter lists through use cases and publishes them, along with the inherited
 * loading state, as LiveData for the screen to observe. Filter selection is stored in preferences
 * under the `type` key. Single selection writes one id there, while multiple selection keeps a
 * comma-separated id list under the same key. Multiple selection matches ids against the current
 * `filters` value, so it yields entries only after a filter load has posted a list. Navigation
 * requests go out as one-shot events, except the channel detail request.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.channel.JumpFilter
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetJumpFiltersUseCase
import com.galnevex.core.usecases.GetLiveFiltersUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetMosaicLiveFiltersUseCase

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class LiveFiltersViewModel(private val getLiveFiltersUseCase: GetLiveFiltersUseCase,
                           private val getMosaicLiveFiltersUseCase: GetMosaicLiveFiltersUseCase,
                           private val getJumpFiltersUseCase: GetJumpFiltersUseCase,
                           getLiveInfoUseCase: GetLiveInfoUseCase,
                           private val preferenceService: PreferenceService,
                           val type: String) : NavigableToVideoViewModel(getLiveInfoUseCase), KoinComponent {
    private val _filters = MutableLiveData<List<EpgFilter>>()
    val filters: LiveData<List<EpgFilter>>
        get() = _filters

    private val _activeFilter = MutableLiveData<EpgFilter>()
    val activeFilter: LiveData<EpgFilter>
        get() = _activeFilter

    private val _multipleActiveFilters = MutableLiveData<Event<List<EpgFilter>>>()
    val multipleActiveFilters: LiveData<Event<List<EpgFilter>>>
        get() = _multipleActiveFilters

    private val clientConfigurationProvider by inject<ClientConfigurationProvider>()

    private val _jumpFilters = MutableLiveData<List<JumpFilter>>()
    val jumpFilters: LiveData<List<JumpFilter>>
        get() = _jumpFilters

    private val _jumpToChannel = MutableLiveData<Event<JumpFilter>>()
    val jumpToChannel: LiveData<Event<JumpFilter>>
        get() = _jumpToChannel

    private val _toDetailChannel = MutableLiveData<Int>()
    val detailChannel : LiveData<Int> = _toDetailChannel

    private val _channelPositionToJump = MutableLiveData<Event<Int>>()
    val channelPositionToJump: LiveData<Event<Int>>
        get() = _channelPositionToJump

    /**
     * `fetchAlways` goes straight to the use case, and the third parameter is true only when the
     * configured device type is Android TV.
     */
    fun getFilter(fetchAlways: Boolean = false) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getLiveFiltersUseCase(GetLiveFiltersUseCase.Params(
                    type,
                    fetchAlways,
                    clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV
            ), { response: List<EpgFilter> ->
                mutableState.postValue(ViewState.SUCCESS)
                _filters.postValue(response.toMutableList())
            }, {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    fun getJumpFilters() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getJumpFiltersUseCase(Unit, {
                mutableState.postValue(ViewState.SUCCESS)
                _jumpFilters.postValue(it.toMutableList())
            }, {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    /**
     * Posts a plain value rather than an Event, so an observer that subscribes later still
     * receives the last dial.
     */
    fun detailChannel(channelDial : Int) {
        _toDetailChannel.postValue(channelDial)
    }
    fun jumpToChannel(item: JumpFilter) {
        _jumpToChannel.postEvent(item)
    }

    /**
     * Unlike the other loaders, this posts no LOADING state, and its result replaces whatever
     * `getFilter` put into `filters`.
     */
    fun getMosaicLiveFilters() {
        viewModelScope.launch {
            getMosaicLiveFiltersUseCase(Unit, {
                mutableState.postValue(ViewState.SUCCESS)
                _filters.postValue(it.toMutableList())
            }, {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    /**
     * Saves a single id under the same key that the multiple selection reads as a comma-separated
     * list.
     */
    fun setActiveFilter(filter: EpgFilter) {
        preferenceService.savePreference(type, filter.id)
        _activeFilter.postValue(filter)
    }

    /**
     * Example: if the preference is "3,7" and filter "5" arrives selected, ids becomes [3,7,5].
     * The event then carries the loaded filters with those ids, in `filters` order, and "3,7,5" is
     * saved. With no stored preference, ids is null, so the event is empty and null is saved.
     */
    fun setActiveMultipleSelectionFilter(filter: EpgFilter?, clearAll: Boolean = false) {
        // The preference holds the selected filter ids as a comma-separated list
        val ids = preferenceService.getPreference(type)?.split(",")?.toMutableList()

        // `clearAll` takes precedence over `filter`.
        if(clearAll) {
            ids?.clear()
        } else if(filter?.selected == true) {
            ids?.add(filter.id)
        } else {
            // A null filter without `clearAll` changes nothing but still re-emits the current
            // selection.
            filter?.id?.let { ids?.remove(it) }
        }
        _multipleActiveFilters.postEvent(filters.value?.filter { ids?.contains(it.id) == true }?.toMutableList() ?: mutableListOf())
        // Splitting an empty stored string gives [""], and dropping blank entries keeps it out of
        // the saved list.
        preferenceService.savePreference(type, ids?.filter { it.isNotEmpty() }?.joinToString(","))

    }

    /**
     * Sent as an Event so each position is handled once.
     */
    fun setChannelPositionToJump(position: Int){
        _channelPositionToJump.postEvent(position)
    }
}
