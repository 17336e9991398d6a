/*
 * Loads a channel's program details, VOD extra info and current schedule through three use cases.
 * getProgram and getVodInfo set the inherited mutableState to LOADING, then to SUCCESS or ERROR,
 * and post each result to its LiveData wrapped in an Event. getCurrentProgram returns its result
 * as a Flow instead. Its error path also writes ERROR to the same mutableState, so observers see
 * it as they would a failure of either other call.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramFilter
import com.galnevex.common.domain.event.ExtraInfoEventParams
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetChannelEventUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

class ProgramChannelHomeGridViewModel(
    private val getExtraInfoUseCase: GetExtraInfoUseCase,
    private val getChannelEventUseCase: GetChannelEventUseCase,
    private val getCurrentProgramsUseCase: GetCurrentProgramsUseCase,
) : ViewModalBase() {
    /**
     * Both bounds are read once at construction, so every getCurrentProgram call uses the same
     * instant for startDate and endDate, not the time of the call.
     */
    private val startTime = currentTimeMillis()
    private val endTime = currentTimeMillis()

    private val mutableCurrentPrograms = MutableLiveData<Event<List<Program>>>()
    val currentProgram: MutableLiveData<Event<List<Program>>>
        get() = mutableCurrentPrograms

    internal val mutableVodInfo = MutableLiveData<Event<AssetVod>>()
    val vodInfo: MutableLiveData<Event<AssetVod>>
        get() = mutableVodInfo

    internal val mutableProgram = MutableLiveData<Event<AssetLive>>()
    val program: MutableLiveData<Event<AssetLive>>
        get() = mutableProgram

    fun getProgram(programId: String, channelId: String) {
        mutableState.postValue(ViewState.LOADING)
        // If either id is empty, ERROR is posted right after LOADING and no coroutine is launched.
        if (programId.isNotEmpty() && channelId.isNotEmpty()) {
            viewModelScope.launch {
                val params = GetChannelEventUseCase.Params(programId, channelId)
                getChannelEventUseCase.invoke(params, { response ->
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableProgram.postEvent(response)
                }, {
                    mutableState.postValue(ViewState.ERROR)
                })
            }
        } else
            mutableState.postValue(ViewState.ERROR)
    }

    fun getVodInfo(eventId: String, channelId: String) {
        // Unlike getProgram, empty ids are not checked here and are passed to the use case as they
        // are.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            val params = ExtraInfoEventParams(eventId, channelId)
            getExtraInfoUseCase.invoke(params, { response ->
                mutableState.postValue(ViewState.SUCCESS)
                mutableVodInfo.postEvent(response as AssetVod)
            }, {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    // Emits a single result (empty list on error) and then closes the flow.
    fun getCurrentProgram(
        channel: AssetLive,
        requestGhostChannels: Boolean = false
    ): Flow<List<Program>> {
        return callbackFlow {
            Timber.tag("STEP_ISSUE").d("GetChannelScheduleUseCase called by --> ProgramChannelHomeGridViewModel: getCurrentProgram")
            val params = ProgramFilter(
                startDate = startTime,
                endDate = endTime,
                channelId = channel.getIdAsset(),
                channel = channel
            )
            getCurrentProgramsUseCase.invoke(params, {
                // Sending and then closing lets a collector get exactly one list and then complete
                // normally.
                trySend(it)
                close()
            }, {
                // On failure, collectors still get an empty list, so they finish instead of
                // waiting.
                mutableState.postValue(ViewState.ERROR)
                trySend(listOf())
                close()
            })
            // Suspends the producer until close is called; callbackFlow throws if its block
            // returns without awaitClose.
            awaitClose()
        }
    }
}
