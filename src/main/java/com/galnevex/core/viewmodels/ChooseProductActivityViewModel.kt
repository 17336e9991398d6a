/*
 * Runs the device use case in viewModelScope and reports its progress through the inherited state
 * as loading, success or error, publishing the returned status string on its own LiveData.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.core.usecases.PostDevicesBranUseCase
import kotlinx.coroutines.launch

class ChooseProductActivityViewModel(
        private val postDevicesBranUseCase: PostDevicesBranUseCase
) :
        ViewModalBase() {

    private val mutableStateDevices = MutableLiveData<String>()
    val stateDevices: LiveData<String>
        get() {
            return mutableStateDevices
        }


    fun postDevicesBran() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            postDevicesBranUseCase(Unit, {
                mutableState.postValue(ViewState.SUCCESS)
                // The status is posted only on success, so after an error stateDevices keeps its
                // previous value.
                mutableStateDevices.postValue(it.response.status)
            }, {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

}
