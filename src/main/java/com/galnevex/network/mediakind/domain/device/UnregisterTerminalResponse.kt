package com.galnevex.network.mediakind.domain.device

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.terminal.UnregisterTerminal

class UnregisterTerminalResponse {

    private class Metadata {
        @SerializedName("timestamp")
        var timestamp: Long = 0
    }

    private class Response {
        @SerializedName("status")
        var status: String? = null

        @SerializedName("code")
        var code: String? = null

        @SerializedName("message")
        var msg: String? = null
    }

    @SerializedName("metadata")
    private var metadata: Metadata? = null

    @SerializedName("response")
    private var response: Response? = null

    fun getTimestamp(): Long = metadata!!.timestamp

    /**
     * True only for the exact uppercase status "SUCCESS". Any other status, or null, gives false.
     */
    fun isSuccess(): Boolean = response!!.status == "SUCCESS"

    fun getMsg(): String? = response!!.msg

    /**
     * Unlike the other getters, a missing response or code gives an empty string instead of
     * throwing.
     */
    fun getCode(): String = response?.code ?: ""

    fun toDomain() : UnregisterTerminal{
        return UnregisterTerminal(
            timestamp = getTimestamp(),
            isSuccess = isSuccess(),
            msg = getMsg(),
            code = getCode()
        )
    }
}
