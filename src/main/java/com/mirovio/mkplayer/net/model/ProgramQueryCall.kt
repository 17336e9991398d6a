/*
 * Wraps a program query reply as a result string plus the parsed ProgramQueryResponse.
 */
package com.mirovio.mkplayer.net.model

import com.google.gson.annotations.SerializedName

/* Call result from ProgramQuery API */
data class ProgramQueryCall(
    @SerializedName("result") val result: String,
    @SerializedName("response") val response: ProgramQueryResponse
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
