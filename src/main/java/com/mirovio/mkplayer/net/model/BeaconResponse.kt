package com.mirovio.mkplayer.net.model

import com.google.gson.annotations.SerializedName

/**
 * Entity Class for nested Beacon response.
 */
data class BeaconResponse(
    @SerializedName("checksum")
    val checksum: String,
    @SerializedName("version")
    val version: String,
    @SerializedName("hostname")
    val hostname: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("interval")
    val interval: Long,
    @SerializedName("state")
    val state: State
)
