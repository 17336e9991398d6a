package com.galnevex.network.mediakind.domain.device

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.api.ResponseAttr
import com.galnevex.common.domain.device.DeviceResponse

class GetTerminalResponse {


    private class Response {
        @SerializedName("householdId")
        val currentDevice : String? = null
        @SerializedName("terminals")
        var terminals : List<DeviceItemClient>? = null
    }

    @SerializedName("response")
    private var response : Response? = null

    /**
     * A missing response object or terminals array gives an empty list rather than null.
     */
    fun getTerminals() : List<DeviceItemClient> {
        return response?.terminals ?: listOf()
    }

    fun getCurrentDevice() : String = response?.currentDevice ?: ""


    fun toDomain() : DeviceResponse {
        return DeviceResponse(
            response = ResponseAttr("OK","0"),
            devices = getTerminals().map { it.toDomain() }.toMutableList(),
            currentDevice = getCurrentDevice()
        )
    }
}
