/*
 * Contract for the device list: read it as a Flow, replace it, remove one device or all of them,
 * and rename a device by id.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.device.DeviceItem
import kotlinx.coroutines.flow.Flow

interface DeviceInterface {

    fun getDevices(): Flow<List<DeviceItem>>
    fun removeDevice(deviceId: String)
    fun saveDevices(toSave: List<DeviceItem>): List<DeviceItem>
    fun removeAllDevices()
    fun updateNameDevice(deviceId: String, name: String)
}
