/*
 * Maps a DRM error's numeric code and message from JSON through Gson.
 */
package com.mirovio.mkplayer.net.model

import com.google.gson.annotations.SerializedName

data class DRMError(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String
)
