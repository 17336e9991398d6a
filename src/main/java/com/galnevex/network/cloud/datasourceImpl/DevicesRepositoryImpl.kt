/*
 * Serves the device list from the local store, going to the remote source when the store is empty
 * or a refresh is forced, and writing a non-empty remote list back locally. Posting or deleting a
 * single device calls the remote source and then updates the local rows, while deleteAllDevices
 * touches only the remote side and removeAllDevices only the local side.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.api.ResponseAttr
import com.galnevex.common.domain.device.DeviceResponse
import com.galnevex.common.domain.terminal.UnregisterTerminal
import com.galnevex.network.cloud.datasource.DevicesRemoteDataSource
import com.galnevex.network.cloud.repository.DeviceRepository
import com.galnevex.network.db.datasource.DeviceInterface
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow

class DevicesRepositoryImpl(
    private val devicesRemoteDataSource: DevicesRemoteDataSource,
    private val deviceLocalDataSource: DeviceInterface
) : DeviceRepository {

    override suspend fun getDevices(fetchAlways: Boolean?):
            Flow<DeviceResponse> =
        deviceLocalDataSource.getDevices().flatMapConcat {
            flow {
                // Fetch from the remote source when nothing is stored locally or a refresh is forced
                if (it.isEmpty() || fetchAlways == true)
                    emit(
                        getRemoteDevice().flowFlatMap { devices ->
                            if (devices.devices?.isNotEmpty() == true) {
                                deviceLocalDataSource.removeAllDevices()
                                deviceLocalDataSource.saveDevices(devices.devices!!)
                            }
                            devices
                        }
                    )
                else {
                    // Local rows are wrapped with the fixed attributes "OK" and "0" so that both
                    // branches yield a DeviceResponse.
                    val devices = DeviceResponse(
                        ResponseAttr(
                            "OK",
                            "0"
                        ), it.toMutableList()
                    )
                    // Both branches emit a flow, so flattenConcat can unwrap either one into the
                    // returned stream.
                    emit(flow { emit(devices) })
                }
            }.flattenConcat()
        }

    override suspend fun postDevice(
        serialName: String, name: String, token: String, macAddress: String?
    ): Flow<BaseResponseApi> = postRemoteDevice(serialName, name, token, macAddress)

    private suspend fun postRemoteDevice(
        serialName: String, name: String, token: String, macAddress: String? = null
    ): Flow<BaseResponseApi> =
        devicesRemoteDataSource.postDevice(serialName, name, macAddress).also {
            // The local name is updated as soon as the remote flow is created, before that flow is
            // collected.
            deviceLocalDataSource.updateNameDevice(serialName, name)
        }

    private suspend fun getRemoteDevice(): Flow<DeviceResponse> = devicesRemoteDataSource.getDevices()

    override suspend fun removeAllDevices() {
        deviceLocalDataSource.removeAllDevices()
    }

    override suspend fun deleteDevice(device: String):
            Flow<UnregisterTerminal> = deleteRemoteDevice(device)

    private suspend fun deleteRemoteDevice(device: String):
            Flow<UnregisterTerminal> = devicesRemoteDataSource.deleteDevice(device).flowFlatMap {
        deviceLocalDataSource.removeDevice(device)
        it
    }

    override suspend fun deleteAllDevices(
        devices: List<String>
    ): Flow<BaseResponseApi> =
        devicesRemoteDataSource.deleteAllDevices(devices)
}
