/*
 * Holds a registration reply's checksum, version, hostname, numeric code and message, hashed over
 * all five.
 */
package com.mirovio.mkplayer.net.model

import com.google.gson.annotations.SerializedName

data class RegistrationResponse(
    @SerializedName("checksum") val checksum: String,
    @SerializedName("version") val version: String,
    @SerializedName("hostname") val hostname: String,
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String
) {
    override fun hashCode(): Int {
        var result = checksum.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + hostname.hashCode()
        // code is an Int, so it is added directly without calling hashCode.
        result = 31 * result + code
        result = 31 * result + message.hashCode()
        return result
    }
}
