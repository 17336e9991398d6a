/*
 * Writes to the programs LiveData it is given, not to the view model, so a failed load posts an
 * empty program list as an event and sets no error state.
 */
package com.galnevex.core.viewmodels.tv.epg

import androidx.lifecycle.MutableLiveData

import com.galnevex.common.domain.channel.Program
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent

import kotlin.collections.emptyList

internal class ProgramsErrorHandler(
    private val mutablePrograms: MutableLiveData<Event<List<Program>>>
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        mutablePrograms.postEvent(emptyList())
    }
}
