/*
 * Drives a program-guide screen: the UI calls these methods, each runs a use case (most of them
 * inside viewModelScope), and the results are posted to LiveData that the UI observes. Days,
 * hours, channels, the selected asset, combined program info, playback info and delete results
 * each have a private or internal MutableLiveData behind a read-only LiveData getter. Most async
 * calls share the parent's mutableState: they post LOADING first, then SUCCESS or ERROR from the
 * use-case callbacks. Recording actions call loadProgram on success, so the selected asset is
 * refreshed after every change. A coroutine started at construction publishes the time of day
 * every second until the scope is cancelled.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.channel.CombinedProgramInfo
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.event.ExtraInfoEventParams
import com.galnevex.common.domain.wishlist.WishlistTypes
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.AddContentToFavouritesUseCase
import com.galnevex.core.usecases.DeleteRecordUseCase
import com.galnevex.core.usecases.DeleteRecordingEvent
import com.galnevex.core.usecases.DoProgramRecordingEventUseCase
import com.galnevex.core.usecases.DoSeriesRecordingEventUseCase
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetChannelsWithFavouritesUseCase
import com.galnevex.core.usecases.GetCombinedProgramInfoUseCase
import com.galnevex.core.usecases.GetDaysUseCase
import com.galnevex.core.usecases.GetHoursUseCase
import com.galnevex.core.usecases.GetJumpFiltersUseCase
import com.galnevex.core.usecases.GetLiveFiltersUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetMosaicLiveFiltersUseCase
import com.galnevex.core.usecases.GetPlayingLicenseUseCase
import com.galnevex.core.usecases.GetRecordingByIdUseCase
import com.galnevex.core.usecases.RemoveContentFromFavouritesUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The filter use cases and the preference service are only handed on to LiveFiltersViewModel,
 * together with the fixed key "EPG_FILTER"; of the three filter use cases, only getLiveInfoUseCase
 * is also kept here.
 */
class EpgViewModel(
    private val getDaysUseCase: GetDaysUseCase,
    private val getChannelUseCase: GetChannelUseCase,
    private val getHoursUseCase: GetHoursUseCase,
    private val getPlayingLicenseUseCase: GetPlayingLicenseUseCase,
    private val getLiveInfoUseCase: GetLiveInfoUseCase,
    getMosaicLiveFiltersUseCase: GetMosaicLiveFiltersUseCase,
    getLiveFiltersUseCase: GetLiveFiltersUseCase,
    getJumpFiltersUseCase: GetJumpFiltersUseCase,
    val preferenceService: PreferenceService,
    private val doProgramRecordingEventUseCase: DoProgramRecordingEventUseCase,
    private val doSeriesRecordingEventUseCase: DoSeriesRecordingEventUseCase,
    private val deleteRecordingEvent : DeleteRecordingEvent,
    private val getRecordingsUseCase: GetRecordingByIdUseCase,
    private val deleteRecordUseCase : DeleteRecordUseCase,
    private val getCombinedProgramInfoUseCase: GetCombinedProgramInfoUseCase,
    internal val getChannelsWithFavouritesUseCase: GetChannelsWithFavouritesUseCase,
    private val addContentToFavouritesUseCase: AddContentToFavouritesUseCase,
    private val removeContentFromFavouritesUseCase: RemoveContentFromFavouritesUseCase,
    internal val clientConfigurationProvider: ClientConfigurationProvider
) : LiveFiltersViewModel(
    getLiveFiltersUseCase,
    getMosaicLiveFiltersUseCase,
    getJumpFiltersUseCase,
    getLiveInfoUseCase,
    preferenceService,
    "EPG_FILTER"
) {

    private val mutableDays = MutableLiveData<List<String>>()
    private val mutableHours = MutableLiveData<List<String>>()
    /**
     * Internal, so other code in the same module can post to it directly, as well as this class's
     * own callbacks.
     */
    internal val mutableChannels = MutableLiveData<List<AssetLive>>()
    internal val mutableSelected = MutableLiveData<IAsset?>()
    internal val mutableSelectedProgramUrl = MutableLiveData<Event<LiveInfo>>()
    /**
     * Public and mutable; updateProgram reads its current value, so a caller must set it before
     * asking for a refresh.
     */
    val selectedProgram = MutableLiveData<Program>()
    internal val mutableCombinedProgramInfo = MutableLiveData<CombinedProgramInfo>()
    internal val mutableDeleteRecord = MutableLiveData<Boolean>()

    private val mutableCurrentTime = MutableLiveData<Float>()
    val currentTime: LiveData<Float>
        get() = mutableCurrentTime

    init {
        // Publishes the seconds elapsed since the start of the day, once per second
        viewModelScope.launch{
            while (true) {
                // The clock is read twice, once for each calendar. If restartDay moves the
                // calendar back to midnight, 10:30:15.5 gives 37815500 ms, which is 37815.5 after
                // dividing by 1000f.
                val currentTime = (DateUtils.getCalendarFromCurrent(0).timeInMillis
                        - (DateUtils.restartDay(DateUtils.getCalendarFromCurrent(0)).timeInMillis)
                        ).toFloat() / 1000f
                // postValue is used because the loop runs in a coroutine, not through a direct
                // main-thread assignment.
                mutableCurrentTime.postValue(currentTime)
                delay(1000)
            }
        }
    }

    val days: LiveData<List<String>>
        get() = mutableDays

    val hours: LiveData<List<String>>
        get() = mutableHours

    val channels: LiveData<List<AssetLive>>
        get() = mutableChannels

    val selected: LiveData<IAsset?>
        get() = mutableSelected

    val selectedProgramUrl: LiveData<Event<LiveInfo>>
        get() = mutableSelectedProgramUrl

    val combinedProgramInfo : LiveData<CombinedProgramInfo>
        get() = mutableCombinedProgramInfo

    val deleteRecord : LiveData<Boolean>
        get() = mutableDeleteRecord
    /**
     * Reloads only when a program is selected, it is nPVR, and the NPVR_PROFILE preference,
     * lowercased, contains "true". A missing preference defaults to "true", so "TRUE" or null
     * reloads and "false" does nothing.
     */
    fun updateProgram() {
        val program = selectedProgram.value
        if (program != null) {
            if(program.isnPvr) {
                val nPVR = preferenceService.getPreference(PreferenceService.NPVR_PROFILE)?.lowercase() ?: "true"
                if(nPVR.contains("true")) {
                    loadProgram(program.id)
                }
            }
        }
    }

    fun showMiniInfoWindow(){
        showingInfo.value = true
    }

    /**
     * Lazy, and it starts as false, so isShowingInfo reports hidden until showMiniInfoWindow is
     * called.
     */
    private val showingInfo: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>().apply { value = false } }
    val isShowingInfo: LiveData<Boolean> get() = showingInfo

    fun hideMiniInfoWindow(){
        showingInfo.value = false
    }

    /**
     * Unlike the other recording actions, this posts no LOADING and passes no error callback; on
     * success it reloads the same program id, which refreshes the selected asset.
     */
    fun deleteRecording(programId: String) {
        viewModelScope.launch {
            deleteRecordingEvent.invoke(
                programId,
                onSuccess = { loadProgram(programId) })
        }
    }

    fun removeSelected(){
        mutableSelected.value = null
    }

    /**
     * LOADING is posted at once, before the coroutine starts. On success the fetched recording
     * replaces the selected asset, and only then is SUCCESS posted, so observers see the new asset
     * first.
     */
    fun loadProgram(programId: String) {

        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getRecordingsUseCase(
                programId,
                onSuccess = {mutableSelected.postValue(it)
                    mutableState.postValue(ViewState.SUCCESS)
                })
        }
    }

    /**
     * On success it calls loadProgram, which posts LOADING again; SUCCESS therefore appears only
     * after the refreshed program arrives. A failed request ends in ERROR.
     */
    fun programRecording(programId: String) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            doProgramRecordingEventUseCase
                .invoke(programId, onSuccess = {
                    loadProgram(programId)
                },
                    onError = {
                        mutableState.postValue(ViewState.ERROR)
                    })
        }
    }

    /**
     * The series and program ids go together into Params, but the refresh afterwards uses only
     * programId.
     */
    fun programSeries(seriesId: String, programId: String) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            doSeriesRecordingEventUseCase
                .invoke(DoSeriesRecordingEventUseCase.Params(seriesId, programId),
                    onSuccess = { loadProgram(programId) },
                    onError = { mutableState.postValue(ViewState.ERROR) })
        }
    }

    /**
     * Runs synchronously on the caller's thread and posts a mutable copy of the list.
     */
    fun loadDays() {
        mutableDays.postValue(getDaysUseCase.execute().toMutableList())
    }

    /**
     * The flag is passed straight to the use case, which builds the hour labels; a copy of the
     * result is posted.
     */
    fun getHours(hasHalfHourIncrement: Boolean) {
        mutableHours.postValue(getHoursUseCase.execute(hasHalfHourIncrement).toMutableList())
    }

    /**
     * Chooses between two filter shapes. A non-null list takes the multi-filter path and marks it
     * as a settings section when isFavourites is set; otherwise the single filterType string is
     * converted. Either way isATV is true only on an Android TV device type.
     */
    fun getChannels(filterType: String = "",
                    filterMultipleType: List<String>? = null,
                    isFavourites: Boolean = false) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getChannelsWithFavouritesUseCase.invoke(
                params = if (filterMultipleType != null) {
                    ChannelFilter(
                        isSettingSection = isFavourites,
                        isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV
                    ).convertFiltersMultipleFilters(filterMultipleType)
                } else {
                    ChannelFilter(
                        isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV
                    ).convertFilters(filterType)
                },
                onSuccess = { response ->
                    mutableState.postValue(ViewState.SUCCESS)
                    if(isFavourites) {
                        // With isFavourites true, only channels flagged isFavourite are posted.
                        // Example: favourites requested with no filter list takes the
                        // single-filter branch and is then trimmed here.
                        mutableChannels.postValue(response.filter { it.isFavourite })
                    } else {
                        mutableChannels.postValue(response)
                    }
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                })
        }
    }

    /**
     * Both outcomes post SUCCESS and mark the asset as "LIVE_CATCHUP". Success builds LiveInfo
     * from the licence's bookmark, media id and token; failure falls back to a URL built from the
     * channel's template.
     */
    fun getCatchUpLicense(program: Program, asset: IAsset) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getPlayingLicenseUseCase.invoke(GetPlayingLicenseUseCase.Params(
                asset = asset,
                type = GetPlayingLicenseUseCase.Params.PlayingLicenseType.CATCH_UP
            ), onSuccess = { drmItem ->
                mutableState.postValue(ViewState.SUCCESS)
                asset.type = "LIVE_CATCHUP"
                val liveInfo = LiveInfo().apply {
                    // The bookmark position becomes the guard time, and it is copied onto the
                    // asset before fillAssetWithLiveInfo runs.
                    this.guardTimeUI = drmItem.bookmarkPosition
                    this.isLive = program.programType == ProgramType.LIVE
                    mediaUid = drmItem.mediaUid
                    token = drmItem.token
                }
                asset.setGuardTimeUIPosition(liveInfo.guardTimeUI)
                fillAssetWithLiveInfo(liveInfo, asset)
            },
                onError = {
                    mutableState.postValue(ViewState.SUCCESS)
                    asset.type = "LIVE_CATCHUP"
                    if(asset.guardTime == 0) asset.setGuardTimeUIPosition(program.guardTimeUI)
                    fillAssetWithLiveInfo(
                        if(asset is AssetLive){
                            // The placeholders are filled with the program's start and end, each
                            // right-padded with zeros to 17 characters: 12345 becomes
                            // "12345000000000000". Longer values stay unchanged. An asset that is
                            // not AssetLive gets an empty LiveInfo instead.
                            LiveInfo(
                                asset.catchUpUrl
                                    .replace("<startTime>", program.start.toString().padEnd(17, '0'))
                                    .replace("<endTime>", program.end.toString().padEnd(17, '0')))
                                .apply { this.isLive = program.programType == ProgramType.LIVE}
                        } else LiveInfo(), asset)
                })
        }
    }

    /**
     * Success sets typeAsset, the start-over URL and the DRM token (null becomes ""), then posts
     * the asset as an event on the parent's mutableInfoState. Failure instead sets type and passes
     * an empty LiveInfo. The program's guard time is used on failure only when the asset's own
     * guard time is 0.
     */
    fun getStartOver(iAsset: AssetLive, program: Program) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getPlayingLicenseUseCase.invoke(GetPlayingLicenseUseCase.Params(
                asset = iAsset,
                type = GetPlayingLicenseUseCase.Params.PlayingLicenseType.START_OVER
            ), onSuccess = {
                mutableState.postValue(ViewState.SUCCESS);
                iAsset.typeAsset = "LIVE_START_OVER"

                iAsset.setGuardTimeUIPosition(program.guardTimeUI)
                iAsset.setNewStartOverUrl(it.url ?: "")
                iAsset.drmToken = (it.token ?: "")
                postEvent(mutableInfoState, iAsset)

            },
                onError = {
                    mutableState.postValue(ViewState.SUCCESS)
                    iAsset.type = "LIVE_START_OVER"
                    if(iAsset.guardTime == 0) iAsset.setGuardTimeUIPosition(program.guardTimeUI)
                    fillAssetWithLiveInfo(
                        LiveInfo(), iAsset)
                })

        }
    }

    /**
     * The LiveInfo response is posted wrapped in a new Event, so each response arrives as a
     * separate event object on selectedProgramUrl.
     */
    fun getAssetUrl (assetLive: IAsset){
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getLiveInfoUseCase.invoke(
                assetLive,
                onSuccess = { response ->
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableSelectedProgramUrl.postValue(Event(response))
                },
                onError = { mutableState.postValue(ViewState.ERROR) })
        }
    }

    fun loadSeasons(seriesRef: String){
    }

    /**
     * programId is sent as the externalId, together with the channel and start time. The result is
     * posted before SUCCESS.
     */
    fun getCombinedProgramInfo(programId: String, channelId: String, startDate: Long) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getCombinedProgramInfoUseCase.invoke(
                ExtraInfoEventParams(
                    externalId = programId,
                    channelId = channelId,
                    startDate = startDate
                ),
                onSuccess = { mutableCombinedProgramInfo.postValue(it)
                    mutableState.postValue(ViewState.SUCCESS)
                },
                onError = { mutableState.postValue(ViewState.ERROR) })
        }
    }
    /**
     * The Boolean from the use case goes to deleteRecord unchanged, after SUCCESS is posted.
     */
    fun deleteRecord(params: DeleteRecordUseCase.Params){
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            deleteRecordUseCase.invoke(
                params,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableDeleteRecord.postValue(it)
                            },
                onError = { mutableState.postValue(ViewState.ERROR) })
        }
    }

    /**
     * isFavorite is the wanted state: false removes the channel and true adds it, keyed by dial
     * number as a live TV channel. No LOADING is posted, errors are only logged, and the channel
     * list is not reloaded here.
     */
    fun addRemoveFromFavorites(channelDial: String, isFavorite: Boolean) {
        if (!isFavorite) {
            viewModelScope.launch {
                removeContentFromFavouritesUseCase.invoke(Pair(channelDial, WishlistTypes.LIVE_TV_CHANNEL),
                    onSuccess = {
                        mutableState.postValue(ViewState.SUCCESS)
                    },
                    onError = {
                        Timber.e("FavouriteChannelsFragmentViewModel_RemoveFavourite: $it")
                    })
            }
        } else {
            viewModelScope.launch {
                addContentToFavouritesUseCase.invoke(Pair(channelDial, WishlistTypes.LIVE_TV_CHANNEL),
                    onSuccess = {
                        mutableState.postValue(ViewState.SUCCESS)
                    },
                    onError = {
                        Timber.e("FavouriteChannelsFragmentViewModel_AddFavourite: $it")
                    })
            }
        }
    }
}
