/*
 * Holds the device list for a devices screen and runs list, rename, single-delete and bulk-delete
 * actions. Each action posts LOADING to mutableState, then launches a use case on viewModelScope
 * with success and error callbacks that post SUCCESS or ERROR. Successful deletions call
 * getDevices_2, which reloads the list into devices. deleteAllDevices builds its request from the
 * last loaded list, so getDevices_2 must have run first for it to send any ids.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.device.DeviceItem
import com.galnevex.common.domain.device.UpdateNameDeviceParams
import com.galnevex.core.usecases.DeleteAllDevicesUseCase
import com.galnevex.core.usecases.DeleteDevicesUseCase
import com.galnevex.core.usecases.GetDevicesUseCase
import com.galnevex.core.usecases.UpdateNameDeviceUseCase

import kotlinx.coroutines.launch

class DevicesViewModel(
    private val getDevicesUseCase: GetDevicesUseCase,
    private val deleteDeviceUseCase: DeleteDevicesUseCase,
    private val updateNameDeviceUseCase: UpdateNameDeviceUseCase,
    private val deleteAllDevicesUseCase: DeleteAllDevicesUseCase,
    private val preferenceService: PreferenceService,
) : ViewModalBase() {
    /**
     * Written only by getDevices_2; deleteAllDevices reads its current value to pick which ids to
     * delete.
     */
    private val mutableDevices = MutableLiveData<List<DeviceItem>>()
    /**
     * Receives the result's isSuccess flag from every completed single deletion, whether it is
     * true or false.
     */
    private val mutableDeletedDevice = MutableLiveData<Boolean>()
    val devices: LiveData<List<DeviceItem>>
        get() = mutableDevices
    val deletedDevice: LiveData<Boolean>
        get() = mutableDeletedDevice

    fun delDevice(device: String) {
        mutableState.postValue(ViewState.LOADING)

        viewModelScope.launch {
            deleteDeviceUseCase(
                params = device,
                onSuccess = {
                    if (it.isSuccess){
                        mutableState.postValue(ViewState.SUCCESS)
                        // Reloads the list so the deleted device disappears, posting LOADING and
                        // then SUCCESS again.
                        getDevices_2()
                    }
                    mutableDeletedDevice.postValue(it.isSuccess)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun updateName(device: String, newName: String, token: String) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            val params = UpdateNameDeviceParams(device, newName, token)
            // The list is not reloaded here, so devices keeps the old name until getDevices_2 runs
            // again.
            updateNameDeviceUseCase(
                params = params,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun getDevices_2() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getDevicesUseCase(
                params = true,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableDevices.postValue(it.devices)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun deleteAllDevices() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // Every device except the current one
            val devices = mutableDevices.value?.filter {
                // Matching is case-insensitive, so "AB1" and "ab1" both count as the current
                // device and are kept.
                !checkCurrentDevice(it)
            }?.map {
                it.id
            } ?: emptyList()
            // If no list has been loaded yet, the value is null and an empty list is sent.
            deleteAllDevicesUseCase(
                params = devices,
                onSuccess = {
                    getDevices_2()
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    private fun checkCurrentDevice(device: DeviceItem): Boolean {
        // When no current device is stored, the id is compared with the default "".
        val currentDevice =
            device.id.equals(preferenceService.getPreference(PreferenceService.CURRENT_DEVICE, ""), true)
        return currentDevice
    }
}
