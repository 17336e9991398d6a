/*
 * Drives a device-management screen: it loads the device list, deletes a device and posts a device
 * request, reporting each through the shared mutableState as LOADING, then SUCCESS or ERROR. Every
 * operation posts LOADING before launching its use case in viewModelScope, and results reach the
 * UI only through the read-only devices and postDevices streams.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.device.DeviceItem
import com.galnevex.common.domain.error.ErrorEvent
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.DeleteDevicesUseCase
import com.galnevex.core.usecases.GetDevicesUseCase
import com.galnevex.core.usecases.PostDeviceUseCase
import kotlinx.coroutines.launch

class RemoveDevicesActivityViewModel(
    private val getDevicesUseCase: GetDevicesUseCase,
    private val deleteDeviceUseCase: DeleteDevicesUseCase,
    private val postDevicesUseCase: PostDeviceUseCase
): ViewModalBase() {

    fun delDevice(device: String){
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // Both a result whose isSuccess is false and the error callback end in ERROR; unlike
            // the post request, a failed delete raises no error event.
            deleteDeviceUseCase.invoke(device,
                onSuccess = {
                    if(it.isSuccess){
                        mutableState.postValue(ViewState.SUCCESS)
                        // A successful delete writes to the same stream as the device-post status,
                        // so observers of postDevices receive values from both.
                        mutablePostDevices.postValue(it.code)
                    }else{
                        mutableState.postValue(ViewState.ERROR)
                    }
                }, {
                    mutableState.postValue(ViewState.ERROR)
                })
        }
    }


    /**
     * The list is replaced as a whole on each successful load, and callers get it only as
     * read-only LiveData.
     */
    val devices: LiveData<List<DeviceItem>>
        get() = mutableDevices

    val postDevices: LiveData<String>
        get() = mutablePostDevices

    /**
     * The getters above read these fields only when called, so declaring them later is harmless.
     */
    private val mutableDevices = MutableLiveData<List<DeviceItem>>()
    private val mutablePostDevices = MutableLiveData<String>()

    private fun postDeviceBran(){
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // Sends no payload; on failure it raises an error event carrying the failure's message
            // as well as setting ERROR.
            postDevicesUseCase.invoke(
                Unit,
                onSuccess =  {
                    if(it.response.isSuccess()){
                        mutableState.postValue(ViewState.SUCCESS)
                        mutablePostDevices.postValue(it.response.status)
                    }else{
                        mutableState.postValue(ViewState.ERROR)
                    }
                },
                onError =  {
                    mutableErrorEvent.postEvent(ErrorEvent("", it.message))
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }


    fun loadDevices(){
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // Only the success callback writes devices, so after an error the previously loaded
            // list stays in the LiveData.
            getDevicesUseCase.invoke(
                true,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableDevices.postValue(it.devices)
                },
                {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

}
