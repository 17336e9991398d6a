package com.galnevex.network.mediakind.domain.device

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.device.DeviceItem
import java.text.SimpleDateFormat
import java.util.Date

class DeviceItemClient {

    @SerializedName("id")
    val id: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("model")
    val model: ModelTerminal? = null

    @SerializedName("registrationDate")
    val registeredDate: Long? = null

    @SerializedName("serialNumber")
    val serialNumber: String? = null

    /**
     * Formats the millisecond timestamp with the default locale and time zone, and throws when
     * registrationDate was absent.
     */
    fun getRegisteredDate(): String {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(Date(registeredDate!!))
    }

    fun toDomain(): DeviceItem {
        // last_time_used gets the raw millis as text, or "null" when absent, not the formatted
        // getRegisteredDate value.
        return DeviceItem(
            id = id ?: "",
            name = name,
            last_time_used = registeredDate.toString(),
            type = model?.getDeviceType() ?: "",
            externalId = serialNumber ?: ""
        )
    }

}
