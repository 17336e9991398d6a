/*
 * Fetches help options as Settings through GetHelpOptionsUseCase and exposes them as read-only
 * LiveData. getHelpElements posts LOADING and then calls the use case inside viewModelScope.
 * Success posts SUCCESS followed by the result, while failure posts only ERROR.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.settings.Settings
import com.galnevex.core.usecases.GetHelpOptionsUseCase
import kotlinx.coroutines.launch

class HelpFragmentViewModel(
    private val getHelpOptionsUseCase: GetHelpOptionsUseCase
) : ViewModalBase() {

    private val mutableHelpOptions = MutableLiveData<Settings?>()
    val helpOptions: LiveData<Settings?>
        get() = mutableHelpOptions

    fun getHelpElements() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // SUCCESS is posted before the data, so a state observer can run before helpOptions
            // holds the new value.
            getHelpOptionsUseCase.invoke(
                params = Unit,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableHelpOptions.postValue(it)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

}
