package com.mirovio.mkplayer.model

import com.google.gson.annotations.SerializedName

/**
 * Data class to get Offline audio track information
 */
data class MKPOfflineAudioTrack(
    @SerializedName("language")
    val language: String,

    @SerializedName("label")
    val label: String,
) {

}
