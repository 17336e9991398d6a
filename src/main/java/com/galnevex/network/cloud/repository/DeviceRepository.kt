/*
 * Declares device reads, removal of one device or a list of devices, and registration of a device.
 * Each call returns a Flow of a response type, except removeAllDevices, which returns nothing.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.device.DeviceResponse
import com.galnevex.common.domain.terminal.UnregisterTerminal

import kotlinx.coroutines.flow.Flow

interface DeviceRepository {
    /**
     * fetchAlways is a nullable Boolean with no default, so every caller must pass true, false or
     * null.
     */
    suspend fun getDevices(fetchAlways: Boolean?): Flow<DeviceResponse>

    suspend fun deleteDevice(device: String): Flow<UnregisterTerminal>

    suspend fun deleteAllDevices(devices: List<String>): Flow<BaseResponseApi>

    /**
     * macAddress is the only optional argument and defaults to null.
     */
    suspend fun postDevice(
        serialName: String,
        name: String,
        token: String,
        macAddress: String? = null
    ): Flow<BaseResponseApi>

    suspend fun removeAllDevices()

}
