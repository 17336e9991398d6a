/*
 * Exposes DVR operations to a screen. Each public method runs one use case inside viewModelScope
 * and turns its success and failure callbacks into LiveData updates. Five of the six methods post
 * LOADING to the inherited mutableState before launching, then post SUCCESS or ERROR. The
 * live-event lookup posts only ERROR. Each operation's result goes to its own private
 * MutableLiveData, which is exposed read-only through a getter. Every update uses postValue, so it
 * may come from any thread, and several posts made before delivery can collapse into the last one.
 */
package com.galnevex.core.viewmodels.dvr

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.dvr.DvrInfo
import com.galnevex.common.domain.dvr.EditRecord
import com.galnevex.common.domain.dvr.OMDvrAddedRecording
import com.galnevex.common.domain.dvr.OMRecordingOption
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.AddNewRecordingUseCase
import com.galnevex.core.usecases.DeleteRecordUseCase
import com.galnevex.core.usecases.EditRecordUseCase
import com.galnevex.core.usecases.GetDvrConfigUseCase
import com.galnevex.core.usecases.GetDvrInfoUseCase
import com.galnevex.core.usecases.GetLiveEventDetailUseCase
import com.galnevex.core.viewmodels.ViewModalBase
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch

class RecordingsFragmentViewModel(
    private val getDvrInfoUseCase: GetDvrInfoUseCase,
    private val getDvrConfigUseCase: GetDvrConfigUseCase,
    private val addNewRecordingUseCase: AddNewRecordingUseCase,
    private val editRecordUseCase: EditRecordUseCase,
    private val deleteRecordUseCase: DeleteRecordUseCase,
    private val getLiveEventDetailUseCase: GetLiveEventDetailUseCase
) : ViewModalBase() {

    /**
     * Starts with no value, so observers of dvrInfo receive nothing until the first successful
     * lookup.
     */
    private val mutableDvrInfo: MutableLiveData<DvrInfo> = MutableLiveData()
    val dvrInfo: LiveData<DvrInfo>
        get() = mutableDvrInfo

    /**
     * Holds the recording options returned by the config use case, replaced as a whole on each
     * success.
     */
    private val mutableDvrConfig: MutableLiveData<List<OMRecordingOption>> = MutableLiveData()
    val dvrConfig: LiveData<List<OMRecordingOption>>
        get() = mutableDvrConfig

    private val mutableAddNewRecord: MutableLiveData<OMDvrAddedRecording> = MutableLiveData()
    val addNewRecord: LiveData<OMDvrAddedRecording>
        get() = mutableAddNewRecord

    private val mutableEditRecord: MutableLiveData<EditRecord> = MutableLiveData()
    val editRecord: LiveData<EditRecord>
        get() = mutableEditRecord

    /**
     * The delete outcome is stored as an Event rather than a plain Boolean, and it is set through
     * postEvent instead of postValue.
     */
    private val mutableDeleteRecord: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val deleteRecord: LiveData<Event<Boolean>>
        get() = mutableDeleteRecord

    private val mutableProgramRecordedStatus: MutableLiveData<Program> = MutableLiveData()
    val programRecordedStatus: LiveData<Program>
        get() = mutableProgramRecordedStatus

    fun getDvrInfo(params: GetDvrInfoUseCase.Params){
        // LOADING is posted before the coroutine starts, so the screen sees it even if the use
        // case answers at once. Because all methods share mutableState, overlapping calls
        // interleave their states.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getDvrInfoUseCase(
                params,
                {
                    // SUCCESS is posted before the data, and each goes to a different LiveData, so
                    // a screen observing both gets two separate updates.
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableDvrInfo.postValue(it)
                },
                {
                    // On failure only the state changes, and mutableDvrInfo keeps whatever value
                    // it held before.
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun getDvrConfig(params: GetDvrConfigUseCase.Params) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getDvrConfigUseCase(
                params,
                {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableDvrConfig.postValue(it)
                },
                {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun addNewRecord(params: AddNewRecordingUseCase.Params) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            addNewRecordingUseCase(
                params,
                {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableAddNewRecord.postValue(it)
                },
                {
                    // A failed add leaves addNewRecord unchanged, so observers cannot tell which
                    // request failed except through ERROR.
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun editRecord(params: EditRecordUseCase.Params) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            editRecordUseCase(
                params,
                {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableEditRecord.postValue(it)
                },
                {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun deleteRecord(params: DeleteRecordUseCase.Params) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            deleteRecordUseCase(
                params,
                {
                    mutableState.postValue(ViewState.SUCCESS)
                    // A Boolean result is still treated as success here, so SUCCESS is posted even
                    // when the callback passes false.
                    mutableDeleteRecord.postEvent(it)
                },
                {
                    mutableState.postValue(ViewState.ERROR)
                }
            )

        }
    }

    /**
     * Refreshes one program's recording status. It posts no LOADING or SUCCESS, so a successful
     * result never changes mutableState.
     */
    fun getLiveEventUseCase(program: Program){
        viewModelScope.launch {
            getLiveEventDetailUseCase(
                GetLiveEventDetailUseCase.Params(program.id, program.channelId, program.start),
                {
                    // Mutates the passed Program in place, so the caller's instance changes too.
                    // That same instance, not a copy, is then posted.
                    program.recordingStatus = it.recordingStatus
                    mutableProgramRecordedStatus.postValue(program)
                },
                {
                    // Only the failure path touches shared state, and it can overwrite a SUCCESS
                    // posted by another operation.
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }
}
