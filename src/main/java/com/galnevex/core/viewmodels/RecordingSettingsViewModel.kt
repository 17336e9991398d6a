/*
 * Deletes all recordings and signals listeners to refresh through refreshEvent. A refresh is
 * posted only from the use case's success callback.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.galnevex.core.event.Event
import com.galnevex.core.usecases.DeleteAllRecordingUseCase

import kotlinx.coroutines.launch

class RecordingSettingsViewModel constructor(private val deleteAllRecordingUseCase: DeleteAllRecordingUseCase) :
    ViewModalBase() {

    private val _refreshEvent = MutableLiveData<Event<Unit>>()
    val refreshEvent: LiveData<Event<Unit>>
        get() = _refreshEvent

    fun deleteAll() {
        viewModelScope.launch {
            try {
                // Both the empty error callback and the catch leave refreshEvent untouched, so a
                // failed deletion posts nothing.
                deleteAllRecordingUseCase.invoke(Unit, {
                    _refreshEvent.postValue(Event(Unit))
                }, {})
            } catch (ex: Exception) {
                // Failures are silently ignored
            }
        }
    }


}
