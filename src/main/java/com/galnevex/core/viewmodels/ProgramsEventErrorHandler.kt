/*
 * When loading programs fails, this posts the element unchanged on the given LiveData, so
 * listeners still get an event.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.MutableLiveData

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent

class ProgramsEventErrorHandler(
    private val mutableLiveEvent: MutableLiveData<Event<AbstractMediaElement>>,
    private val abstractMediaElement: AbstractMediaElement
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        // The element keeps whatever events it already held.
        postEvent(mutableEvent = mutableLiveEvent, value = abstractMediaElement)
    }
}
