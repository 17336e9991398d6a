/*
 * Keeps a playback session alive by calling the open-session use case again and again, and closes
 * it on request. openSession runs a loop under a child job of the view model scope and stores the
 * session id and refresh delay that each reply returns. closeSession cancels that job and then
 * calls the close use case with the stored session id. Both paths clear the stored ids through
 * resetControlVars.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.viewModelScope

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.sessionmanager.SessionRequest
import com.galnevex.core.usecases.CloseSessionUseCase
import com.galnevex.core.usecases.OpenSessionUseCase

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SessionManagerViewModel(internal val openSessionUseCase: OpenSessionUseCase,
                              private val closeSessionUseCase: CloseSessionUseCase,
                              internal val preferenceService: PreferenceService
): ViewModalBase() {

    internal var currentId: String = ""
    internal var sessionId: String = ""
    internal var refreshSessionTime = TimeUnit.MINUTES.toMillis(DEFAULT_REFRESH_TIME)
    /**
     * This parent job for refresh loops is a child of the view model's job. Once it is cancelled,
     * the getter swaps in a fresh job, so openSession can start again after closeSession.
     */
    private var refreshSessionJob: Job = Job(viewModelScope.coroutineContext[Job])
        get() {
            if (field.isCancelled) field = Job(viewModelScope.coroutineContext[Job])
            return field
        }


    fun openSession(
        id: String,
        onError: (errorCode:Int, message:String) -> Unit
    ) {
        viewModelScope.launch(refreshSessionJob) {
            while (isActive) {
                // An empty id skips the request, but the loop still waits and repeats.
                if (id.isNotEmpty()) {
                    openSessionUseCase(
                        SessionRequest(
                            videoId = id,
                            terminalId = preferenceService.getPreference(PreferenceService.CURRENT_DEVICE) ?: "",
                            purchaseType = preferenceService.getPreference(PreferenceService.SM_OFFER, "BASIC"),
                            consumptionType = CONSUMPTION_TYPE
                        ),
                        onSuccess = {
                            currentId = id
                            sessionId = it.sessionId
                            if (it.delay > 0) {
                                // The delay from the reply is passed to delay(), so it is read as
                                // milliseconds. Zero or a negative value keeps the previous
                                // interval, which starts at 10 minutes (600,000 ms).
                                refreshSessionTime = it.delay
                            }
                            if (sessionId.isNotEmpty()) {
                                sessionId = it.sessionId
                            }
                            if (!it.errorMessage.isNullOrEmpty()) {
                                // Cancels this loop's coroutine and clears the stored ids, so a
                                // reply carrying an error message ends the refreshing.
                                cancel()
                                resetControlVars()
                                // A 503 code ends the session without a report. A missing code or
                                // any other code reaches onError, with 0 and an empty message as
                                // defaults.
                                if (it.errorCode == null || it.errorCode != CODE_SERVICE_UNAVAILABLE) {
                                    onError(it.errorCode ?: 0, it.errorMessage ?: "")
                                }
                            }
                        },
                        onError = { }
                    )
                }
                delay(refreshSessionTime)
            }
        }
    }

    fun closeSession() {
        viewModelScope.launch {
            // Stops any running refresh loop before the close request is sent.
            refreshSessionJob.cancel()
            // The ids are cleared only when closing succeeds, so a failure leaves them set.
            closeSessionUseCase(
                params = sessionId,
                onSuccess = {
                    //Session Closed
                    resetControlVars()
                },
                onError = {}
            )
        }
    }

    internal fun resetControlVars() {
        this.sessionId = ""
        this.currentId = ""
    }

    companion object {
        private const val CODE_SERVICE_UNAVAILABLE = 503
        private const val CONSUMPTION_TYPE = "STREAMING"
        private const val DEFAULT_REFRESH_TIME = 10L
    }
}
