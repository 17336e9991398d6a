/*
 * Gson maps the JSON keys primary, secondary and tracks onto these fields.
 */
package com.galnevex.common.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PlaybackOptionsResource(
    @SerializedName("primary") val defaultPrimary: String,
    @SerializedName("secondary") val defaultSecondary: String,
    @SerializedName("tracks") val tracks: List<String>
) : Serializable {
    /**
     * Builds an empty instance with blank strings and no tracks.
     */
    constructor() : this("", "", emptyList())
}
