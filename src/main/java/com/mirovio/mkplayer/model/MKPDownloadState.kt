package com.mirovio.mkplayer.model

import com.google.gson.annotations.SerializedName

/**
 * Data class represents the state, downloaded bytes and percentage of the download of a media item.
 */
data class MKPDownloadState(
    @SerializedName("mediaId")
    val mediaId: String,

    @SerializedName("downloadLocation")
    val downloadLocation: String,

    @SerializedName("state")
    val state: MKPOfflineState,

    @SerializedName("downloadedBytes")
    val downloadedBytes: Long,

    @SerializedName("downloadedPercentage")
    val downloadedPercentage: Float
) {

}
