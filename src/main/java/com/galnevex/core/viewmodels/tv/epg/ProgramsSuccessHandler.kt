/*
 * Posts the loaded programs as an event on the LiveData it is given, while ProgramsErrorHandler
 * posts an empty list there on failure.
 */
package com.galnevex.core.viewmodels.tv.epg

import androidx.lifecycle.MutableLiveData

import com.galnevex.common.domain.channel.Program
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent

internal class ProgramsSuccessHandler(
    private val mutablePrograms: MutableLiveData<Event<List<Program>>>
) : (List<Program>) -> Unit {
    override fun invoke(it: List<Program>) {
        mutablePrograms.postEvent(it)
    }
}
