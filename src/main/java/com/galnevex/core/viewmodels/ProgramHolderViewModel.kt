/*
 * Loads program schedules and VOD extra info for a channel and publishes them through LiveData
 * wrapped in events, while the inherited state LiveData moves through LOADING, SUCCESS and ERROR.
 * getProgram remembers the channel id, and doReloadProgram depends on it: a reload is only
 * scheduled once that id is non-empty. The reload posts a delayed runnable on a Handler, which
 * then runs a fresh schedule query for the current instant. The initial query and the reload query
 * keep separate jobs so that each can be cancelled on its own, and onCleared cancels both together
 * with any pending runnable.
 */
package com.galnevex.core.viewmodels

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramFilter
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.event.ExtraInfoEventParams
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ProgramHolderViewModel(
    private val getExtraInfoUseCase: GetExtraInfoUseCase,
    private val getChannelScheduleUseCase: GetChannelScheduleUseCase,
    private val getCurrentProgramsUseCase: GetCurrentProgramsUseCase
) : ViewModalBase() {


    init {
        Timber.d("ProgramHolderViewModel_init")
    }

    private var job: Job? = null
    private var programJob: Job? = null

    /**
     * Both bounds are taken once, when the view model is created, and every filter except
     * reloads reuses them.
     */
    private val startTime = currentTimeMillis()
    private val endTime = currentTimeMillis()


    private val mutablePrograms = MutableLiveData<Event<List<Program>>>()
    private val mutableVodInfo = MutableLiveData<Event<AssetVod>>()
    private val mutableReloadPrograms = MutableLiveData<Event<List<Program>>>()

    /**
     * Created without a Looper argument, so the Handler binds to the looper of the thread that
     * builds the view model, and the reload runnable runs on that thread.
     */
    private val getProgramsHandler = Handler()
    private val getProgramsRunnable = Runnable {
        doGetProgramsForReloadViewHolder()
    }

    /**
     * Stays empty until getProgram sets it, and doReloadProgram uses that emptiness to skip
     * scheduling.
     */
    private var channelId = ""

    /**
     * Removes the pending reload runnable and cancels both jobs before the base cleanup, because
     * these jobs run in their own scopes rather than viewModelScope.
     */
    override fun onCleared() {
        Timber.d("ProgramHolderViewModel_onCleared")
        stopReloadProgram()
        cancelProgramJob()
        super.onCleared()
    }

    fun getPrograms(): MutableLiveData<Event<List<Program>>> {
        return mutablePrograms
    }

    fun getVodInfo(): MutableLiveData<Event<AssetVod>> {
        return mutableVodInfo
    }

    fun getReloadPrograms(): LiveData<Event<List<Program>>> {
        return mutableReloadPrograms
    }

    /**
     * The runnable takes no arguments, so the ghost flag from the latest doReloadProgram call is
     * stored here for it to read.
     */
    private var requestGhostChannelsOnRunnable = false
    fun getProgram(channelId: String, requestGhostChannels: Boolean = false) {

        // Returns before any state change, so the previously stored channelId and the current view
        // state are kept.
        if (channelId == "more_asset") {
            return
        }

        this.channelId = channelId
        mutableState.postValue(ViewState.LOADING)


        // Cancelling the earlier job while it is still inside its 300 ms delay makes the delay act
        // as a debounce. For example, with calls at 0 ms and 100 ms, only the second call reaches
        // the schedule query.
        programJob?.cancel()

        programJob = CoroutineScope(Dispatchers.IO).launch {
            delay(300L)

            val filter = ProgramFilter(
                startDate = startTime, endDate = endTime, channelId = channelId
            )

            if (requestGhostChannels) {
                filter.addGhostFilter()
            }


            getChannelScheduleUseCase.invoke(
                params = filter,
                onSuccess = { response ->
                    programJob?.cancel()
                    mutableState.postValue(ViewState.SUCCESS)
                    mutablePrograms.postEvent(response)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }


    }

    fun getVodInfo(eventId: String, channelId: String) {

        // Stored in the field declared further down.
        this.eventId = eventId
        mutableState.postValue(ViewState.LOADING)

        // This runs in viewModelScope, so clearing the view model cancels it, unlike programJob.
        viewModelScope.launch {
            getExtraInfoUseCase.invoke(
                params = ExtraInfoEventParams(externalId = eventId, channelId = channelId),
                onSuccess = { response ->
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableVodInfo.postEvent(response as AssetVod)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }


    }

    private var eventId = ""

    fun doReloadProgram(requestGhostChannels: Boolean = false) {
        if (channelId.isNotEmpty()) {


            requestGhostChannelsOnRunnable = requestGhostChannels
            // Clearing any queued runnable first means repeated calls restart the wait instead of
            // stacking up. Calls at 0 s and 30 s therefore fire a single reload at 90 s.
            getProgramsHandler.removeCallbacks(getProgramsRunnable)

            val reloadProgramDelay = TimeUnit.MINUTES.toMillis(1)

            // the programs are reloaded once, one minute from now
            getProgramsHandler.postDelayed(getProgramsRunnable, reloadProgramDelay)

        } else {
            Timber.d("ReloadLiveObserver doReloadProgram channelId is empty")
        }

    }

    fun cancelProgramJob() {
        programJob?.cancel()
    }

    /**
     * Stops both a reload that is still waiting and one that is already running.
     */
    fun stopReloadProgram() {
        getProgramsHandler.removeCallbacks(getProgramsRunnable)
        job?.cancel()
    }

    private fun doGetProgramsForReloadViewHolder() {

        job?.cancel()
        // Both bounds are read from the clock when the job runs, unlike startTime and endTime, so
        // each reload asks for what is current at that moment.
        job = CoroutineScope(Dispatchers.IO).launch {

            val now = currentTimeMillis()
            val filter = ProgramFilter(
                startDate = now, endDate = now, channelId = channelId
            )

            if (requestGhostChannelsOnRunnable) {
                filter.addGhostFilter()
            }

            getChannelScheduleUseCase.invoke(
                params = filter,
                onSuccess = { response ->
                    mutableReloadPrograms.postEvent(response)
                    job?.cancel()
                    Timber.d("ReloadLiveObserver doGetProgramsForReloadViewHolder success for channelId = $channelId")
                },
                onError = {
                    job?.cancel()
                    Timber.d("ReloadLiveObserver doGetProgramsForReloadViewHolder error for channelId = $channelId errorMessage = ${it.message}")
                }
            )
        }
    }

    /**
     * Builds a cold flow that emits one list and then completes. The list is the response on
     * success or an empty list on error, and the bounds come from the view model's creation time.
     */
    fun getProgramFlow(channel: AssetLive): Flow<List<Program>> {

        return callbackFlow {
            val filter = ProgramFilter(
                startDate = startTime, endDate = endTime, channelId = channel.idAsset, channel = channel
            )

            getCurrentProgramsUseCase.invoke(
                params = filter,
                onSuccess = { response ->
                    Timber.d("ProgramFastChannelViewHolder_onAttach getProgramFlow: ${response.firstOrNull()?.channelId}")
                    trySend(response).isSuccess
                    close()
                },
                onError = {
                    trySend(emptyList()).isSuccess
                    close()
                }
            )

            // Keeps the producer suspended until a callback calls close(). callbackFlow throws if
            // its block returns without awaitClose.
            awaitClose()
        }
    }

}
