/*
 * Asks CheckProgramPlayRightsStatus for a program's pay-per-view rights and delivers the result to
 * the UI. Both checkProgram overloads write to the shared programRights LiveData, while
 * validateProgramEvent returns a new LiveData of Event for each call. On failure, all three paths
 * post a SimpleResponse with false and the error's message to mutableSimpleEvent, which comes from
 * ViewModalBase. Each call runs in viewModelScope, so pending work is cancelled when the ViewModel
 * is cleared.
 */
package com.galnevex.core.viewmodels.subscriptions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.media.ProgramPayPerViewStatus
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.CheckProgramPlayRightsStatus
import com.galnevex.core.viewmodels.ViewModalBase
import kotlinx.coroutines.launch

class ProgramSubscriptionViewModel(
    private val checkProgramPlayRightsStatus: CheckProgramPlayRightsStatus
) : ViewModalBase() {

    private val mutableLiveData = MutableLiveData<ProgramPayPerViewStatus<AbstractMediaElement>>()

    val programRights: LiveData<ProgramPayPerViewStatus<AbstractMediaElement>> = mutableLiveData

    fun checkProgram(program: Program) {
        viewModelScope.launch {
            checkProgramPlayRightsStatus.invoke(
                CheckProgramPlayRightsStatus.Params(program),
                {
                    mutableLiveData.postValue(it)
                },
                {
                    postEvent(mutableSimpleEvent, SimpleResponse(false, it.message))
                }
            )
        }
    }

    /**
     * Each call creates its own LiveData, so the caller must observe the instance returned here;
     * results never reach programRights.
     */
    fun validateProgramEvent(program: Program): LiveData<Event<ProgramPayPerViewStatus<AbstractMediaElement>>> {
        val validateProgramEvent = MutableLiveData<Event<ProgramPayPerViewStatus<AbstractMediaElement>>>()
        viewModelScope.launch {
            checkProgramPlayRightsStatus.invoke(
                CheckProgramPlayRightsStatus.Params(program),
                { postEvent(validateProgramEvent, it) },
                { postEvent(mutableSimpleEvent, SimpleResponse(false, it.message)) }
            )
        }
        return validateProgramEvent
    }

    /**
     * Passes null for the Program slot and the media element second, so the same use case serves
     * items known only as AbstractMediaElement.
     */
    fun checkProgram(program: AbstractMediaElement) {
        viewModelScope.launch {
            checkProgramPlayRightsStatus.invoke(
                CheckProgramPlayRightsStatus.Params(null, program),
                { mutableLiveData.postValue(it) },
                {
                    postEvent(mutableSimpleEvent, SimpleResponse(false, it.message))
                }
            )
        }
    }

    /**
     * Removes only the observers of programRights that are tied to the given owner.
     */
    fun removeAllObservers(viewLifecycleOwner: LifecycleOwner) {
        programRights.removeObservers(viewLifecycleOwner)
    }
}
