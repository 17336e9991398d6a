/*
 * Keeps DeviceItem entries in a companion-object list, so every DeviceLocalDataSource instance
 * reads and changes the same data for the life of the process.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.device.DeviceItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Devices are kept in memory only
class DeviceLocalDataSource : DeviceInterface {

    companion object {
        var list: MutableList<DeviceItem> = mutableListOf()
    }

    init {
        if (list.isEmpty()) {
            list = mutableListOf()
        }
    }

    /**
     * The list is read when the flow is collected and emitted once, so later changes only reach
     * collectors that start afterwards.
     */
    override fun getDevices(): Flow<List<DeviceItem>> = flow {
        emit(list)
    }

    override fun removeDevice(deviceId: String) {
        // Builds a new list without the matching id instead of editing the old one, so a list
        // already handed out is left unchanged.
        list = list.filter { it.id != deviceId }.toMutableList()
    }

    override fun saveDevices(toSave: List<DeviceItem>): List<DeviceItem> {
        list = mutableListOf()
        list = toSave.toMutableList().apply { addAll(list.filter { toSave.any { item -> item.id == it.id } }) }
        return list
    }

    override fun removeAllDevices() {
        list = mutableListOf()
    }

    override fun updateNameDevice(deviceId: String, name: String) {
        // Renames the matching item in place; an unknown id does nothing.
        list.find { it.id == deviceId }?.name = name
    }
}
