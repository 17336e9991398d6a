/*
 * Backs an electronic programme guide screen by exposing its state as LiveData streams that a view
 * observes. Most actions follow one pattern: post ViewState.LOADING on the inherited mutableState,
 * launch a coroutine in viewModelScope, and call a use case with a success and an error handler
 * object that each receive this instance. Most backing MutableLiveData fields are internal, so
 * code elsewhere in the module can set them, while views only see the read-only getters.
 * channelList joins the channels and selectedFilter streams so the visible channel list follows
 * whichever of the two changed last.
 */
package com.galnevex.core.viewmodels.tv.epg

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.event.ExtraInfoEventParams
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.core.event.Event
import com.galnevex.core.usecases.DeleteRecordUseCase
import com.galnevex.core.usecases.DeleteRecordingEventSimpleResponseUseCase
import com.galnevex.core.usecases.DoProgramRecordingEventSimpleResponseUseCase
import com.galnevex.core.usecases.FindFiltersBySectionTypeUseCase
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetChannelsWithFavouritesUseCase
import com.galnevex.core.usecases.GetEpgEventsNoFlowUseCase
import com.galnevex.core.usecases.GetEpgEventsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.usecases.GetLiveEventDetailUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetRecordingsUseCase
import com.galnevex.core.usecases.GetUpcomingEventsUseCase
import com.galnevex.core.viewmodels.NavigableToVideoViewModel
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch

class EpgViewModel(
    private val getChannelUseCase: GetChannelUseCase,
    private val findFilterBySectionType: FindFiltersBySectionTypeUseCase,
    internal val getEpgEventsUseCase: GetEpgEventsUseCase,
    internal val getEpgEventsNoFlowUseCase: GetEpgEventsNoFlowUseCase,
    internal val getChannelsWithFavouritesUseCase: GetChannelsWithFavouritesUseCase,
    internal val clientConfiguration: ClientConfigurationProvider,
    getLiveInfoUseCase: GetLiveInfoUseCase,
    private val doProgramRecordingEventUseCase: DoProgramRecordingEventSimpleResponseUseCase,
    private val getRecordingsUseCase: GetRecordingsUseCase,
    private val deleteRecordingEventUseCase: DeleteRecordingEventSimpleResponseUseCase,
    private val getUpcomingEventsUseCase: GetUpcomingEventsUseCase,
    private val getLiveEventDetailUseCase: GetLiveEventDetailUseCase,
    private val getExtraInfoUseCase: GetExtraInfoUseCase,
    private val deleteRecordUseCase: DeleteRecordUseCase,
    internal val clientConfigurationProvider: ClientConfigurationProvider
) : NavigableToVideoViewModel(getLiveInfoUseCase) {

    /**
     * Lazy, so the stream is only built, and runTimer only launched, on first read; it starts at
     * the current time, and the loop runs in viewModelScope, so clearing the view model cancels
     * it.
     */
    val timer: LiveData<Long> by lazy {
        MutableLiveData(currentTimeMillis()).apply { viewModelScope.launch { runTimer(this@apply) } }
    }

    internal val mutableSelectedFilter = MutableLiveData<EpgFilter>()
    val selectedFilter: LiveData<EpgFilter> get() = mutableSelectedFilter

    internal val mutableFilters = MutableLiveData<List<EpgFilter>>()
    val filters: LiveData<List<EpgFilter>> get() = mutableFilters

    internal val mutableChannels = MutableLiveData<List<AssetLive>>()
    val channels: LiveData<List<AssetLive>> get() = mutableChannels

    internal val mutableChannelsDials = MutableLiveData<List<Int>>()
    val channelsDials: LiveData<List<Int>> get() = mutableChannelsDials

    /**
     * Starts at -1 so observers see a defined value before any position has been posted through
     * setSelectedAssetPosition.
     */
    private val mutableFocusedItemPosition = MutableLiveData(-1)
    val focusedItemPosition: LiveData<Int> get() = mutableFocusedItemPosition

    internal val mutableSelectedProgram = MutableLiveData<Event<AssetLive>>()
    val selectedProgram: LiveData<Event<AssetLive>> get() = mutableSelectedProgram

    internal val mutableEmptyFavourites = MutableLiveData<Event<Boolean>>()
    val emptyFavourites: LiveData<Event<Boolean>> get() = mutableEmptyFavourites

    internal val mutableSelectedChannelProgramList = MutableLiveData<List<Program>>()
    val selectedChannelProgramList: LiveData<List<Program>> get() = mutableSelectedChannelProgramList

    internal val mutableSelectedRecordingProgram = MutableLiveData<Event<String>>()
    val selectedRecordingProgram: LiveData<Event<String>> get() = mutableSelectedRecordingProgram

    private val mutableCancelledRecordedProgram = MutableLiveData<Event<String>>()
    val cancelledRecordedProgram: LiveData<Event<String>> get() = mutableCancelledRecordedProgram

    internal val mutableRecordings = MutableLiveData<Event<List<IAsset>>>()
    val recordings: LiveData<Event<List<IAsset>>> get() = mutableRecordings

    internal val mutableUpcomingEvents = MutableLiveData<List<Program>>()
    val upComingEvents: LiveData<List<Program>> get() = mutableUpcomingEvents

    internal val mutableProgramRecordedStatus = MutableLiveData<Program>()
    val programRecordedStatus: LiveData<Program> get() = mutableProgramRecordedStatus

    internal val mutableDeleteRecord = MutableLiveData<Boolean>()
    val deleteRecord: LiveData<Boolean> get() = mutableDeleteRecord

    // Channels narrowed down by the ids of the selected filter; recomputed when either source changes
    val channelList: MediatorLiveData<List<AssetLive>> =
        MediatorLiveData<List<AssetLive>>().apply {
            // Starts as an empty list so observers get a non-null value before either source
            // emits.
            value = listOf()
            // On each channels update, keeps every channel when there is no selected filter or its
            // values are null or empty, otherwise only channels whose id is in those values; for
            // example values [a, c] over channels a, b, c gives a and c.
            addSource(channels) {
                val channels = arrayListOf<AssetLive>()
                for (element in it) {
                    if (selectedFilter.value?.values.isNullOrEmpty()) {
                        channels.add(element)
                    } else if (selectedFilter.value?.values?.contains(element.id) == true) {
                        channels.add(element)
                    }
                }
                value = channels
            }
            // Here channels is the view model's LiveData, not the local list in the other lambda;
            // a channel is kept when the filter's values are empty or contain its id, so a null
            // filter or null values yield an empty list, and if channels has not emitted yet the
            // result is null.
            addSource(selectedFilter) { filter ->
                value = channels.value?.filter {
                    filter?.values?.isEmpty() == true || filter?.values?.contains(it.id) == true
                }
            }
        }

    /**
     * The name check ignores case, so "favourites" also triggers the lookup; that lookup runs in a
     * coroutine, while the filter itself is posted at once, so observers can see the new filter
     * before favourite results arrive.
     */
    fun setSelectedFilter(filter: EpgFilter) {
        if (filter.name.equals("FAVOURITES", true)) {
            findFavourites(filter)
        }
        mutableSelectedFilter.postValue(filter)
    }

    /**
     * Asks for the filters of the EPG menu section; results and failures reach this instance
     * through the handler objects.
     */
    fun getFilters() {
        viewModelScope.launch {
            findFilterBySectionType(
                MenuSectionTypes.EPG.value,
                GetFiltersSuccessHandler(this@EpgViewModel),
                GetFiltersErrorHandler(this@EpgViewModel)
            )
        }
    }

    /**
     * LOADING is posted before the extra info request so the view can show progress; program id,
     * channel id and start time are sent together to identify the event.
     */
    fun setSelectedProgram(program: Program, assetLive: AssetLive) {
        mutableState.postValue(ViewState.LOADING)

        viewModelScope.launch {
            getExtraInfoUseCase(
                ExtraInfoEventParams(program.id, program.channelId, program.start),
                SelectedProgramSuccess(this@EpgViewModel, program, assetLive),
                SelectedProgramError(this@EpgViewModel)
            )
        }
    }

    /**
     * postValue lets this be called from any thread; observers receive the position later on the
     * main thread.
     */
    fun setSelectedAssetPosition(selectedPosition: Int) {
        mutableFocusedItemPosition.postValue(selectedPosition)
    }

    /**
     * The last ChannelFilter argument is true only when the configured device type is Android TV;
     * the other arguments are the filter's values followed by an empty list, an empty map and
     * false.
     */
    private fun findFavourites(epgFilter: EpgFilter) {
        viewModelScope.launch {
            val channelFilter = ChannelFilter(
                epgFilter.values, emptyList(), mutableMapOf(), false,
                clientConfigurationProvider.getDeviceType() == DevicesTypes.DEVICE_ANDROID_TV
            )
            getChannelsWithFavouritesUseCase(
                channelFilter,
                FindFavouritesSuccessHandler(this@EpgViewModel, epgFilter),
                FindFavouritesErrorHandler(this@EpgViewModel)
            )
        }
    }

    /**
     * Each call builds and returns a new LiveData that loadProgramsOfChannel fills, so the caller
     * must observe that returned instance; repeated calls start separate coroutines and separate
     * streams.
     */
    fun getProgramsOfSelectedChannel(channelId: String, channelIsPayPerView: Boolean?): LiveData<Event<List<Program>>> =
        MutableLiveData<Event<List<Program>>>().apply {
            viewModelScope.launch {
                loadProgramsOfChannel(
                    channelId, channelIsPayPerView, this@apply
                )
            }
        }

    /**
     * Starts the same kind of channel load without handing a LiveData back to the caller.
     */
    fun getProgramsOfSelectedChannelNoReturn(channelId: String) {
        viewModelScope.launch {
            loadProgramsOfChannelNoReturn(channelId)
        }
    }

    /**
     * Requests recordings with 0 and RecordingType.NONE as parameters; the outcome goes through
     * the recording handlers.
     */
    fun findRecordings() {
        viewModelScope.launch {
            getRecordingsUseCase(
                GetRecordingsUseCase.Params(
                    0,
                    RecordingType.NONE
                ),
                FindRecordingsSuccessHandler(this@EpgViewModel),
                FindRecordingsErrorHandler(this@EpgViewModel)
            )
        }
    }

    /**
     * The id goes both to the use case and to the success handler, so the handler knows which
     * program the response belongs to.
     */
    fun setRecordingProgram(id: String) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            doProgramRecordingEventUseCase(
                id,
                RecordingProgramSuccess(this@EpgViewModel, id),
                RecordingProgramError(this@EpgViewModel)
            )
        }
    }

    /**
     * As with recording, the id is also passed to the success handler so the cancelled program can
     * be identified after the call returns.
     */
    fun cancelRecordedProgram(id: String) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            deleteRecordingEventUseCase(
                id,
                CancelRecordedProgramSuccessHandler(this@EpgViewModel, id),
                CancelRecordedProgramErrorHandler(this@EpgViewModel)
            )
        }
    }

    /**
     * The id is sent paired with false as the use case parameter, after LOADING has been posted.
     */
    fun getUpcomingEvents(id: String) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getUpcomingEventsUseCase(
                Pair(id, false),
                UpcomingEventsSuccess(this@EpgViewModel),
                UpcomingEventsError(this@EpgViewModel)
            )
        }
    }

    /**
     * Unlike the other detail calls, this one posts no LOADING state; the program itself is passed
     * to the success handler along with this instance.
     */
    fun getLiveEventUseCase(program: Program) {
        viewModelScope.launch {
            getLiveEventDetailUseCase(
                GetLiveEventDetailUseCase.Params(
                    program.id,
                    program.channelId,
                    program.start
                ),
                LiveEventSuccessHandler(program, this@EpgViewModel),
                LiveEventErrorHandler(this@EpgViewModel)
            )
        }
    }

    /**
     * Posts LOADING first, then hands the caller's params unchanged to the delete use case.
     */
    fun deleteRecord(params: DeleteRecordUseCase.Params) {
        mutableState.postValue(ViewState.LOADING)

        viewModelScope.launch {
            deleteRecordUseCase.invoke(
                params,
                DeleteRecordSuccessHandler(this@EpgViewModel),
                DeleteRecordErrorHandler(this@EpgViewModel)
            )
        }
    }

    /**
     * With no arguments this asks for channels with an empty filter type, no multiple types and
     * favourites off; note that fetchChannels takes these arguments in a different order than this
     * method declares them.
     */
    fun getChannels(
        filterType: String = "",
        filterMultipleType: List<String>? = null,
        isFavourites: Boolean = false
    ) {
        mutableState.postValue(ViewState.LOADING)

        viewModelScope.launch {
            fetchChannels(filterMultipleType, isFavourites, filterType)
        }
    }

    /**
     * Reading timer here creates it, and starts runTimer, if no earlier code had read it.
     */
    fun removeAllObservers(viewLifecycleOwner: LifecycleOwner) {
        timer.removeObservers(viewLifecycleOwner)
        selectedFilter.removeObservers(viewLifecycleOwner)
        filters.removeObservers(viewLifecycleOwner)
        channels.removeObservers(viewLifecycleOwner)
        channelsDials.removeObservers(viewLifecycleOwner)
        focusedItemPosition.removeObservers(viewLifecycleOwner)
        selectedProgram.removeObservers(viewLifecycleOwner)
        emptyFavourites.removeObservers(viewLifecycleOwner)
        selectedChannelProgramList.removeObservers(viewLifecycleOwner)
        selectedRecordingProgram.removeObservers(viewLifecycleOwner)
        cancelledRecordedProgram.removeObservers(viewLifecycleOwner)
        recordings.removeObservers(viewLifecycleOwner)
        channelList.removeObservers(viewLifecycleOwner)
    }
}
