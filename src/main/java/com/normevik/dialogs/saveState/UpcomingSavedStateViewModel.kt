/*
 * Holds a list of Program events in LiveData for observers. setEvents accepts null and stores it,
 * so observers can receive null.
 */
package com.normevik.dialogs.saveState

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galnevex.common.domain.channel.Program

class UpcomingSavedStateViewModel : ViewModel() {

    private val mutableLiveEvents = MutableLiveData<List<Program>>()
    val liveEvents: LiveData<List<Program>>
        get() = mutableLiveEvents

    fun setEvents(events: List<Program>?){
        mutableLiveEvents.value = events
    }

}
