/*
 * Base view model holding shared screen state, a simple-response event and an error event, each
 * readable through a LiveData view of a mutable holder.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galnevex.common.domain.error.ErrorEvent
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent

open class ViewModalBase : ViewModel() {

    val mutableSimpleEvent = MutableLiveData<Event<SimpleResponse>>()
    val simpleEvent: LiveData<Event<SimpleResponse>> = mutableSimpleEvent
    val mutableState: MutableLiveData<ViewState> = MutableLiveData()

    open val state: LiveData<ViewState>
        get() = mutableState

    protected val mutableErrorEvent = MutableLiveData<Event<ErrorEvent>>()
    val errorEvent: LiveData<Event<ErrorEvent>> = mutableErrorEvent

    init {
        // Because postValue defers IDLE to the main thread, state can read null right after
        // construction.
        mutableState.postValue(ViewState.IDLE)
    }

    fun setErrorEvent(errorEvent: ErrorEvent) {
        // The raw error goes to postEvent, which publishes it on the Event-wrapped holder.
        postEvent(mutableErrorEvent, errorEvent)
    }

    fun refreshState(state: ViewState) {
        mutableState.postValue(state)
    }
}
