/*
 * Holds a code and message pair that Gson reads from JSON.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

data class Bookmark(
    @SerializedName("code") var code: String,
    @SerializedName("message") var message: String
)
