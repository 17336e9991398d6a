/*
 * Backs a video playback screen by turning user actions into use-case calls and publishing the
 * results through LiveData streams for the current asset, next episode, channels, EPG events,
 * season groups, start-over and account info. Each action launches a coroutine in viewModelScope.
 * The use case gets a success callback that posts a result and a failure callback that posts
 * ViewState.ERROR to mutableState. Most assets need a playing licence before they become current.
 * Episodes collect across getExtendedItem calls until resetEpisodes clears them, and
 * getNextAsset_2 reads them together with the current asset.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.TimeUtils
import com.galnevex.common.domain.asset.BookmarkAssetParams
import com.galnevex.common.domain.asset.ExtendedAssetParams
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramFilter
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.login.AccountInfo
import com.galnevex.core.usecases.DeleteRecordingEvent
import com.galnevex.core.usecases.DoBookmarkUseCase
import com.galnevex.core.usecases.DoProgramRecordingEventUseCase
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetEpgEventsUseCase
import com.galnevex.core.usecases.GetExtendedInfoUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetPlayingLicenseUseCase
import com.galnevex.core.usecases.GetRecordingByIdUseCase
import com.galnevex.core.usecases.GetSeasonsUseCase
import com.galnevex.core.usecases.RefreshTokenUseCase

import kotlinx.coroutines.launch

/**
 * getLiveInfoUseCase is kept here and also handed to the superclass. getSeasonsUseCase holds a
 * GetExtendedInfoUseCase and getEpisodesUseCase holds a GetSeasonsUseCase, so the series lookup
 * and the season lookup each go through the other's namesake.
 */
class VideoActivityViewModel(
    private val getChannelUseCase: GetChannelUseCase,
    private val getChannelScheduleUseCase: GetChannelScheduleUseCase,
    private val getLiveInfoUseCase: GetLiveInfoUseCase,
    private val doProgramRecordingEventUseCase: DoProgramRecordingEventUseCase,
    private val deleteRecordingEvent: DeleteRecordingEvent,
    private val getRecordingsUseCase: GetRecordingByIdUseCase,
    private val refreshTokenUseCase: RefreshTokenUseCase,
    private val doBookmarkUseCase: DoBookmarkUseCase,
    internal val getEpgEventsUseCase: GetEpgEventsUseCase,
    private val getSeasonsUseCase: GetExtendedInfoUseCase,
    private val getEpisodesUseCase: GetSeasonsUseCase,
    private val getPlayingLicenseUseCase: GetPlayingLicenseUseCase,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : NavigableToVideoViewModel(getLiveInfoUseCase) {

    /**
     * Every getExtendedItem result is added here until resetEpisodes clears it. getNextAsset_2
     * reads this list.
     */
    internal var episodes = mutableListOf<IAsset>()
    /**
     * Holds one pair per getExtendedItem result, the season id and its items, in the order the
     * results arrive. It is changed only while holding its own lock, so an add and its snapshot
     * post cannot interleave with a reset.
     */
    private val seasonGroups = mutableListOf<Pair<String, List<IAsset>>>()
    /**
     * Receives a copy made with toList, so later additions to seasonGroups do not change a list
     * that observers already hold.
     */
    internal val mutableEpisodes = MutableLiveData<List<Pair<String, List<IAsset>>>>()
    /**
     * Pairs the start-over asset with the position at which to start playing, which is 0.0 when
     * getStartOver gets no startTime.
     */
    internal val mutableStartOverAsset = MutableLiveData<Pair<AssetLive, Double>>()
    internal val mutableCurrentAsset = MutableLiveData<IAsset>()
    /**
     * Posted only by getNextAsset_2 and only when a following episode exists, so otherwise it
     * keeps its previous value.
     */
    private val mutableNextAsset = MutableLiveData<IAsset>()
    private val mutableStartOverVisible = MutableLiveData<Boolean>()
    internal val mutableChannels = MutableLiveData<List<IAsset>>()
    internal val mutableEvents = MutableLiveData<List<Program>>()
    internal val mutableProgram = MutableLiveData<Program>()
    internal val mutableChannelSelected = MutableLiveData<IAsset>()
    private val mutableDialog = MutableLiveData<String>()
    internal val mutableSelected = MutableLiveData<IAsset>()
    internal val mutableAccountInfo = MutableLiveData<AccountInfo>()

    fun getAllEpisodes() = mutableEpisodes as LiveData<List<Pair<String, List<IAsset>>>>


    fun getCurrentAsset() = mutableCurrentAsset as LiveData<IAsset>
    fun getStartOverAsset() = mutableStartOverAsset as LiveData<Pair<AssetLive, Double>>

    fun setCurrentAsset(iAsset: IAsset) = mutableCurrentAsset.postValue(iAsset)
    /**
     * Catch-up, start-over and preview types are posted at once without a licence. For any other
     * type the licence kind comes from the class: AssetLive gives LIVE and AssetRecording gives
     * RECORDING. Any other asset gives TRAILER when its type is "TRAILER" and VOD otherwise. For
     * example, an AssetVod with type "TRAILER" asks for a TRAILER licence.
     */
    fun setCurrentAssetWithLicense(iAsset: IAsset) {
        when (iAsset.type) {
            "LIVE_CATCHUP" -> setCurrentAsset(iAsset)
            "LIVE_START_OVER" -> setCurrentAsset(iAsset)
            "PREVIEW" -> setCurrentAsset(iAsset)
            else -> viewModelScope.launch {
                // LOADING is posted before the request starts. A failure replaces it with ERROR.
                mutableState.postValue(ViewState.LOADING)
                getPlayingLicenseUseCase.invoke(
                    GetPlayingLicenseUseCase.Params(
                        iAsset,
                        type = when (iAsset) {
                            is AssetLive -> GetPlayingLicenseUseCase.Params.PlayingLicenseType.LIVE
                            is AssetRecording -> GetPlayingLicenseUseCase.Params.PlayingLicenseType.RECORDING
                            else -> {
                                if (iAsset.type == "TRAILER") {
                                    GetPlayingLicenseUseCase.Params.PlayingLicenseType.TRAILER
                                } else {
                                    GetPlayingLicenseUseCase.Params.PlayingLicenseType.VOD
                                }
                            }
                        }
                    ), LicenseSuccessHandler(this@VideoActivityViewModel, iAsset),
                    { mutableState.postValue(ViewState.ERROR(it)) }
                )
            }
        }
    }

    fun getNextAsset() = mutableNextAsset as LiveData<IAsset>

    // Posts the episode that follows the current one, ordered by season and episode
    fun getNextAsset_2() {
        // Needs at least two episodes, and it casts every episode and the current asset to
        // AssetVod. The list is sorted by season and then by episode. For example, with (1,1),
        // (1,2) and (2,1) and a current episode of (1,2), the index is 1 and (2,1) is posted. If
        // the current episode is last or is not found, getOrNull or the -1 check gives null and
        // nothing is posted. With duplicate season and episode pairs, the first match is used.
        if (episodes.size > 1) {
            val sortedList = episodes.sortedWith(compareBy({ (it as AssetVod).vodInfo.season },
                { (it as AssetVod).vodInfo.episode }))
            val index =
                sortedList.indexOfFirst {
                    (it as AssetVod).vodInfo.season == (getCurrentAsset().value as AssetVod).vodInfo.season &&
                            it.vodInfo.episode == (getCurrentAsset().value as AssetVod).vodInfo.episode
                }
            val next = if (index > -1) sortedList.getOrNull(index + 1) else null
            next?.let { mutableNextAsset.postValue(it) }
        }
    }

    fun getStartOverVisible() = mutableStartOverVisible as LiveData<Boolean>
    fun getChannels() = mutableChannels as LiveData<List<IAsset>>
    fun getEvents() = mutableEvents as LiveData<List<Program>>
    fun getProgram() = mutableProgram as LiveData<Program>
    fun getAssetLiveSelected() = mutableChannelSelected as LiveData<IAsset>
    fun getDialog() = mutableDialog as LiveData<String>
    fun getSelected() = mutableSelected as LiveData<IAsset>
    fun getAccountInfo() = mutableAccountInfo as LiveData<AccountInfo>

    /**
     * Asks for today's schedule from start to end of day and posts the first program that
     * checKProgramType reports as LIVE. If none is live, mutableProgram is left unchanged.
     */
    fun getChannelProgram(assetLive: IAsset) {
        viewModelScope.launch {
            getChannelScheduleUseCase.invoke(
                ProgramFilter(
                    startDate = TimeUtils.getStartOfDay(),
                    endDate = TimeUtils.getEndOfDay(),
                    channelId = assetLive.idAsset,
                ), { programs ->
                    programs.firstOrNull { checKProgramType(it) == ProgramType.LIVE }
                        ?.let { mutableProgram.postValue(it) }
                }, { mutableState.postValue(ViewState.ERROR(it)) }
            )
        }
    }

    fun deleteRecording(programId: String) {
        viewModelScope.launch {
           // On success the recording is reloaded so that the selected asset shows the new state.
           // On failure the error state is posted.
           deleteRecordingEvent.invoke(
               programId,
               { loadRecording(programId) },
               { mutableState.postValue(ViewState.ERROR(it)) }
           )
        }
    }

    /**
     * No failure callback is passed, so a failed lookup posts no error and leaves mutableSelected
     * as it was.
     */
    fun loadRecording(programId: String) {
        viewModelScope.launch {
            getRecordingsUseCase.invoke(
                programId, { mutableSelected.postValue(it) }
            )
        }
    }

    /**
     * Works like deleteRecording: after scheduling succeeds, the recording is reloaded so that
     * mutableSelected reflects the new state.
     */
    fun programRecording(programId: String) {
        viewModelScope.launch {
            doProgramRecordingEventUseCase.invoke(
                programId,
                { loadRecording(programId) },
                { mutableState.postValue(ViewState.ERROR(it)) }
            )
        }
    }

    /**
     * The filter asks for the Android TV channel set only when the configured device type is
     * DEVICE_ANDROID_TV.
     */
    fun getChannels(currentAsset: AssetLive, s: String?) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getChannelUseCase.invoke(
                ChannelFilter(
                    isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV
                ), { channels ->
                    // Posts the channels and loads the channel's entry with its licence.
                    GetChannelsOnSuccess(this@VideoActivityViewModel, currentAsset)(channels)
                    // Runs after the success handler, so observers of the selected channel are
                    // notified once the channel list has been handled.
                    mutableChannelSelected.postValue(currentAsset)
                }, { mutableState.postValue(ViewState.ERROR(it)) }
            )
        }
    }

    /**
     * Limits today's EPG to programs that checKProgramType reports as PAST. It shares
     * mutableEvents with getEvents, so whichever result arrives last is the one observers see.
     */
    fun getCatchupProgram(assetLive: AssetLive) {
        viewModelScope.launch {
            getEpgEventsUseCase.invoke(
                ProgramFilter(
                    startDate = TimeUtils.getStartOfDay(),
                    endDate = TimeUtils.getEndOfDay(),
                    channelId = assetLive.idAsset
                ), { events ->
                    mutableEvents.postValue(events.filter { checKProgramType(it) == ProgramType.PAST })
                }, { mutableState.postValue(ViewState.ERROR(it)) }
            )
        }
    }


    fun setStartOverVisibility(value: Boolean) = mutableStartOverVisible.postValue(value)

    /**
     * On success only the account info is posted. This method posts no state after LOADING.
     */
    fun refreshToken() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            refreshTokenUseCase.invoke(
                Unit, { mutableAccountInfo.postValue(it) },
                { mutableState.postValue(ViewState.ERROR(it)) }
            )
        }
    }

    /**
     * A successful bookmark is ignored. Only a failure is reported, as ERROR.
     */
    fun doBookmark(
        asset: IAsset,
        position: Int,
        language: String
    ) {
        viewModelScope.launch {
            doBookmarkUseCase.invoke(
                BookmarkAssetParams(
                    position,
                    asset,
                    language
                ), { }, { mutableState.postValue(ViewState.ERROR(it)) }
            )
        }
    }


    /**
     * idCurrentChannel must not be null, or the !! throws inside the coroutine. Events in the
     * given window are posted unfiltered and without a LOADING state.
     */
    fun getEvents(idCurrentChannel: String?, start: Long, end: Long) {
        viewModelScope.launch {
            getEpgEventsUseCase.invoke(
                ProgramFilter(
                    startDate = start,
                    endDate = end,
                    channelId = idCurrentChannel!!
                ), { mutableEvents.postValue(it) }, { mutableState.postValue(ViewState.ERROR(it)) }
            )
        }
    }

    /**
     * Both bounds are strict. With start 100 and end 200, a now of 150 gives LIVE and 50 gives
     * FUTURE. A now of 200 gives PAST, and so does a now of exactly 100, because neither strict
     * comparison holds.
     */
    internal fun checKProgramType(program: Program): ProgramType {
        val now = DateUtils.getCalendarFromCurrent(0).timeInMillis
        return when {
            program.start < now && now < program.end -> ProgramType.LIVE
            now < program.start -> ProgramType.FUTURE
            else -> ProgramType.PAST
        }
    }

    /**
     * Each season found is cast to AssetVod and loaded through getExtendedItem, with its
     * originalId (or an empty string) as the lookup and its idAsset as the group label. Groups may
     * follow the order in which the responses arrive rather than the order of the seasons.
     * Episodes from an earlier series stay in place unless resetEpisodes runs first.
     */
    fun getSeasonsAndEpisodes(seriesId: String) {
        viewModelScope.launch {
            getSeasonsUseCase.invoke(
                ExtendedAssetParams(
                    "series",
                    seriesId
                ), { seasons ->
                    seasons.forEach { season -> getExtendedItem("season", (season as AssetVod).originalId.orEmpty(), season.idAsset) }
                }, { mutableState.postValue(ViewState.ERROR(it)) }
            )
        }
    }

    /**
     * id selects what to fetch, and season is only the label stored with the items in the posted
     * group.
     */
    fun getExtendedItem(type: String, id: String, season: String) {
        viewModelScope.launch {
            getEpisodesUseCase.invoke(
                ExtendedAssetParams(type, id),
                { items ->
                    episodes.addAll(items)
                    // The add and the post of a snapshot happen under the same lock that
                    // resetEpisodes takes.
                    synchronized(seasonGroups) {
                        seasonGroups.add(Pair(season, items))
                        mutableEpisodes.postValue(seasonGroups.toList())
                    }
                },
                { mutableState.postValue(ViewState.ERROR(it)) }
            )
        }
    }

    fun resetEpisodes() {
        // Clears the posted groups and the episodes list.
        episodes.clear()
        // A getExtendedItem result that arrives after this reset is still added, so a group can
        // appear again after clearing.
        synchronized(seasonGroups) {
            seasonGroups.clear()
            mutableEpisodes.postValue(mutableListOf())
        }
    }

    /**
     * On success, the asset and startTime (or 0.0 when it is null) are posted as the start-over
     * pair. The current asset is not changed.
     */
    fun getStartOver(iAsset: AssetLive, program: Program? = null, startTime: Double? = null) {
        viewModelScope.launch {
            mutableState.postValue(ViewState.LOADING)
            getPlayingLicenseUseCase.invoke(
                GetPlayingLicenseUseCase.Params(
                    iAsset,
                    type = GetPlayingLicenseUseCase.Params.PlayingLicenseType.START_OVER
                ),
                { mutableStartOverAsset.postValue(Pair(iAsset, startTime ?: 0.0)) },
                { mutableState.postValue(ViewState.ERROR(it)) }
            )
        }
    }

    /**
     * Asks for a CATCH_UP licence for the channel asset and, on success, posts that asset as
     * current.
     */
    fun getCatchUpLicense(program: Program, asset: AssetLive) {
        viewModelScope.launch {
            mutableState.postValue(ViewState.LOADING)
            getPlayingLicenseUseCase.invoke(
                GetPlayingLicenseUseCase.Params(
                    asset,
                    type = GetPlayingLicenseUseCase.Params.PlayingLicenseType.CATCH_UP
                ),
                { mutableCurrentAsset.postValue(asset) },
                { mutableState.postValue(ViewState.ERROR(it)) }
            )
        }
    }

    /**
     * The success callback does not use any value it receives. It posts the asset that was passed
     * in as current.
     */
    fun getLiveUrl(assetLive: IAsset) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getLiveInfoUseCase.invoke(
                assetLive,
                { mutableCurrentAsset.postValue(assetLive) },
                { mutableState.postValue(ViewState.ERROR(it)) }
            )
        }
    }
}
