package com.mirovio.mkplayer.net.model

import com.google.gson.annotations.SerializedName

/**
 * State data class.
 */
data class State(
    @SerializedName("in_home") val in_home: String,
    @SerializedName("in_country") val in_country: Boolean
)
