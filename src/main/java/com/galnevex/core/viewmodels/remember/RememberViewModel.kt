/*
 * Holds the username typed on a remember screen and submits it through GetRememberUseCase,
 * exposing the outcome as one-shot success or failure events. Text comes in through setUsername,
 * drives enableButton, and remember reads whichever value is stored when its coroutine runs.
 */
package com.galnevex.core.viewmodels.remember

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galnevex.common.domain.isEmailValid
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetRememberUseCase

import kotlinx.coroutines.launch

class RememberViewModel(
    private val getRememberUseCase: GetRememberUseCase
) : ViewModel() {

    private val _username: MutableLiveData<String> = MutableLiveData("")
    val username: LiveData<String> = _username

    private val _successEvent = MutableLiveData<Event<Unit>>()
    val successEvent: LiveData<Event<Unit>> = _successEvent

    private val _failureEvent = MutableLiveData<Event<Throwable>>()
    val failureEvent: LiveData<Event<Throwable>> = _failureEvent

    /**
     * Recomputed on every username change, so it stays true only while the current text passes
     * isEmailValid.
     */
    val enableButton: LiveData<Boolean> = username.map {
        return@map it.isEmailValid()
    }

    fun setUsername(string: String) {
        _username.postValue(string)
    }

    fun remember() {
        viewModelScope.launch {
            val params = GetRememberUseCase.Params(_username.value.toString().trim())
            getRememberUseCase.invoke(
                params = params,
                onSuccess = {
                    _successEvent.postEvent(t = Unit)
                },
                onError = {
                    _failureEvent.postEvent(it)
                }
            )
        }
    }

}
