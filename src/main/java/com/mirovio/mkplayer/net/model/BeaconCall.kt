package com.mirovio.mkplayer.net.model

import com.google.gson.annotations.SerializedName

/**
 * Entity Class for Beacon Api's  response.
 */
data class BeaconCall(
    @SerializedName("result")
    val result: String,
    @SerializedName("response")
    val response: BeaconResponse
)
