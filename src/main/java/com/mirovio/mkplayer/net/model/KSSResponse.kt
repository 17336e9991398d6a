package com.mirovio.mkplayer.net.model

import com.google.gson.annotations.SerializedName

/**
 * Entity Class for KSS Api's  response.
 */
data class KSSResponse(
    @SerializedName("SignedKey")
    val signedKey: String
)
