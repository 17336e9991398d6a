/*
 * Declares device management calls: listing devices, deleting one or several, and registering a
 * device by serial and name.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.device.DeviceResponse
import com.galnevex.common.domain.terminal.UnregisterTerminal
import kotlinx.coroutines.flow.Flow

interface DevicesRemoteDataSource {
    suspend fun getDevices(): Flow<DeviceResponse>
    suspend fun deleteDevice(device: String): Flow<UnregisterTerminal>
    suspend fun deleteAllDevices(devices: List<String>): Flow<BaseResponseApi>
    /**
     * macAddress is optional and defaults to null.
     */
    suspend fun postDevice(serialName:String, name:String, macAddress:String? = null): Flow<BaseResponseApi>
}
