/*
 * Maps one CDN entry from JSON through Gson, read into Cdns as items of its "cdn" list by the
 * SerializedName keys.
 */
package com.mirovio.mkplayer.net.model

import com.google.gson.annotations.SerializedName

data class Cdn(
    @SerializedName("name")
    val name: String,
    @SerializedName("retrieval_type")
    val retrieval_type: String,
    @SerializedName("base_uri")
    val base_uri: String,
    @SerializedName("priority")
    val priority: Int,
    @SerializedName("threshold")
    val threshold: Int
)
