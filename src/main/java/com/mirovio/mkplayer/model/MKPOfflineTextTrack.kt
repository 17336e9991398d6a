package com.mirovio.mkplayer.model

import com.google.gson.annotations.SerializedName

/**
 * Data class for defining the text track to be selected during an offline event.
 */
data class MKPOfflineTextTrack(
    /**
     * The language of the text track to be selected.
     */
    @SerializedName("language")
    val language: String,
    /**
     * The label of the text track to be selected.
     */
    @SerializedName("label")
    val label: String
)
