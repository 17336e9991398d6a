/*
 * Decodes a device-deleted notification and converts it into a VONotification with a fixed type.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VONotification
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKContentDuplexDeviceDeletedNotification(
    @SerialName("deviceId") val deviceID: String? = null
) {
    fun toDomain(): VONotification {
        return VONotification(
            id = deviceID,
            type = "DeviceDeleted"
        )
    }
}
