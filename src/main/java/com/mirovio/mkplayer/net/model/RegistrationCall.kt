/*
 * Wraps a registration reply as a result string plus the parsed RegistrationResponse.
 */
package com.mirovio.mkplayer.net.model

import com.google.gson.annotations.SerializedName

/* Call result from Registration API */
data class RegistrationCall(
    @SerializedName("result") val result: String,
    @SerializedName("response") val response: RegistrationResponse
) {
    /**
     * The local is named result1 because result already names the property.
     */
    override fun hashCode(): Int {
        var result1 = result.hashCode()
        result1 = 31 * result1 + response.hashCode()
        return result1
    }
}
