/*
 * Loads two independent sets of playback data and exposes each as read-only LiveData, reporting
 * progress through the shared mutableState. Each public method posts LOADING, launches a coroutine
 * in viewModelScope and calls a use case with success and error callbacks. Success posts SUCCESS
 * and then the result, while error posts only ERROR. Both methods write the same state, so
 * overlapping calls leave it showing whichever finished last.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.cms.ConfigurationItem
import com.galnevex.common.domain.settings.Settings
import com.galnevex.core.usecases.GetConfigurationsUseCase
import com.galnevex.core.usecases.GetPlaybackOptionsSectionsUseCase
import kotlinx.coroutines.launch

class PlaybackOptionsViewModel(private val getPlaybackOptionsSectionsUseCase: GetPlaybackOptionsSectionsUseCase,
                               private val getConfigurationsUseCase: GetConfigurationsUseCase) : ViewModalBase() {

    /**
     * Only this class writes to it, through the public view on the next line, and it reads null
     * until the first successful load.
     */
    private val mutablePlaybackOptionsSections: MutableLiveData<Settings?> = MutableLiveData()
    val playbackOptionsSections: LiveData<Settings?> = mutablePlaybackOptionsSections
    private val mutablePlaybackOptions: MutableLiveData<List<ConfigurationItem>?> = MutableLiveData()
    val playbackOptions: LiveData<List<ConfigurationItem>?> = mutablePlaybackOptions

    fun getPlaybackOptionsSections() {
        // postValue can be called from any thread, but observers receive LOADING later, on the
        // main thread.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getPlaybackOptionsSectionsUseCase.invoke(Unit,
                    { response ->
                        /* ------------------- On Success ------------------ */
                        mutableState.postValue(ViewState.SUCCESS)
                        // SUCCESS is posted before the data, so an observer reacting to it may
                        // still read the old sections; on error the previous sections stay
                        // unchanged.
                        mutablePlaybackOptionsSections.postValue(response)
                    },
                    { _ ->
                        /* ------------------- On Error ------------------ */
                        mutableState.postValue(ViewState.ERROR)
                    })
        }
    }

    fun getPlaybackOptions() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getConfigurationsUseCase.invoke(Unit,
                    { response ->
                        /* ------------------- On Success ------------------ */
                        mutableState.postValue(ViewState.SUCCESS)
                        mutablePlaybackOptions.postValue(response)
                    },
                    { _ ->
                        /* ------------------- On Error ------------------ */
                        mutableState.postValue(ViewState.ERROR)
                    })
        }
    }
}
