/*
 * Keeps a RecordSaveState (program, callback interface and record state) in LiveData.
 * setRecordState replaces the whole state, and updateInterface swaps only the callback on the
 * stored state and then emits it again.
 */
package com.normevik.dialogs.saveState

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.normevik.dialogs.RecordProgramTypeDialog
import com.galnevex.common.domain.channel.Program

class RecordingSavedStateViewModel: ViewModel() {

    private val mutableRecordState = MutableLiveData<RecordSaveState>()
    val recordState: LiveData<RecordSaveState>
        get() = mutableRecordState

    fun setRecordState(state: RecordSaveState){
        mutableRecordState.value = state
    }

    /**
     * Changes the stored object in place, then assigns the same instance back so observers are
     * notified again. If no state was set yet, nothing happens.
     */
    fun updateInterface(recordingInterface: RecordProgramTypeDialog.RecordProgramInterface?){
        val recordState = mutableRecordState.value
        recordState?.recordingInterface = recordingInterface
        recordState?.let {
            mutableRecordState.value = it
        }
    }

    data class RecordSaveState(
        val program: Program,
        var recordingInterface: RecordProgramTypeDialog.RecordProgramInterface?,
        var recordState: RecordProgramTypeDialog.RecordState
    )


}
