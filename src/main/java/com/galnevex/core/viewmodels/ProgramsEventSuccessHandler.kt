/*
 * On success, stores the loaded program list on the element and then posts that same element on
 * the given LiveData.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.MutableLiveData

import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent

class ProgramsEventSuccessHandler(
    private val abstractMediaElement: AbstractMediaElement,
    private val mutableLiveEvent: MutableLiveData<Event<AbstractMediaElement>>
) :
    Function1<List<Program>, Unit> {
    override fun invoke(it: List<Program>) {
        // The list is assigned before posting so observers get the element with its events already
        // set. The element is changed in place, so anything else holding it sees the new events
        // too.
        abstractMediaElement.events = it
        postEvent(mutableEvent = mutableLiveEvent, value = abstractMediaElement)
    }
}
