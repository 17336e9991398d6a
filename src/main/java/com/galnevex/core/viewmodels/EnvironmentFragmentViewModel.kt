/*
 * Drives an environment-selection screen: it loads the list of configuration items, delays a focus
 * signal, and switches the saved environment. A switch first clears the database on the IO
 * dispatcher, optionally logs out, and only then saves the chosen item and posts true to
 * setEnvironment. Loading and failures go through the inherited mutableState, while a successful
 * switch is reported only through setEnvironment.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.Resource
import com.galnevex.common.domain.cms.ConfigurationItem
import com.galnevex.core.usecases.ClearAllDBUseCase
import com.galnevex.core.usecases.GetEnvironmentUseCase
import com.galnevex.network.cloud.DoLogoutUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EnvironmentFragmentViewModel(
    private val getEnvironmentUseCase: GetEnvironmentUseCase,
    private val clearAllDBUseCase: ClearAllDBUseCase,
    private val doLogoutUseCase: DoLogoutUseCase,
    private val preferenceService: PreferenceService
) : ViewModalBase() {

    private val mutableEnvironment = MutableLiveData<List<ConfigurationItem>>()
    private val mutableSetEnvironment = MutableLiveData<Boolean>()
    /**
     * Holds whatever ViewState the caller passes to focusCurrentEnvironment; nothing here derives
     * it.
     */
    private val mutableEnvironmentFocused = MutableLiveData<ViewState>()
    val environment: LiveData<List<ConfigurationItem>> = mutableEnvironment
    val setEnvironment: LiveData<Boolean> = mutableSetEnvironment
    val environmentFocused: LiveData<ViewState> = mutableEnvironmentFocused

    fun getEnvironment() {
        // postValue is used because the use case callbacks may run off the main thread, and
        // LOADING is posted before the launch so observers see it first.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getEnvironmentUseCase(params = Unit,
                onSuccess = { envs ->
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableEnvironment.postValue(envs)
                }, onError = {
                    mutableState.postValue(ViewState.ERROR)
                })
        }
    }

    fun focusCurrentEnvironment(state: ViewState) {
        viewModelScope.launch {
            // For example, a caller passing SUCCESS makes observers receive SUCCESS about 200 ms
            // later.
            delay(DELAY_TIME_FOCUS_ENV)
            mutableEnvironmentFocused.postValue(
                state
            )
        }
    }

    fun setEnvironment(item: Resource, hasEvergentLogout: Boolean = false) {
        // No SUCCESS is posted on this path, so after a successful switch mutableState stays
        // LOADING unless something else resets it.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch(Dispatchers.IO) {
            clearAllDBUseCase(params = Unit,
                onSuccess = {
                    if (hasEvergentLogout) {
                        // Logout starts only after the database clear succeeds, and the item is
                        // saved only if logout also succeeds, so a failed logout leaves the
                        // previous environment stored.
                        viewModelScope.launch {
                            doLogoutUseCase(params = Unit,
                                onSuccess = {
                                    preferenceService.saveEnvironment(item)
                                    mutableSetEnvironment.postValue(true)
                                }, onError = {
                                    mutableState.postValue(ViewState.ERROR)
                                })
                        }
                    } else {
                        preferenceService.saveEnvironment(item)
                        mutableSetEnvironment.postValue(true)
                    }
                }, onError = {
                    mutableState.postValue(ViewState.ERROR)
                })
        }
    }

    companion object {
        /**
         * Milliseconds, as passed to delay.
         */
        private const val DELAY_TIME_FOCUS_ENV = 200L
    }
}
