/*
 * Holds one image media playlist entry. Gson maps the upper-case attribute names BANDWIDTH,
 * AVERAGE-BANDWIDTH, RESOLUTION, CODECS and URI onto its fields.
 */
package com.mirovio.mkplayer.thumbnail.model

import com.google.gson.annotations.SerializedName

data class MKPImageMediaPlaylist(
    @SerializedName("BANDWIDTH")
    val bandwidth: Int,
    @SerializedName("AVERAGE-BANDWIDTH")
    val averageBandwidth: Int,
    @SerializedName("RESOLUTION")
    val resolution: String,
    @SerializedName("CODECS")
    val codec: String,
    @SerializedName("URI")
    val uri: String
) {
    /**
     * Two entries are equal only when their runtime classes match and all five fields are equal,
     * checked in order with an early return on the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MKPImageMediaPlaylist

        if (bandwidth != other.bandwidth) return false
        if (averageBandwidth != other.averageBandwidth) return false
        if (resolution != other.resolution) return false
        if (codec != other.codec) return false
        if (uri != other.uri) return false

        return true
    }

    /**
     * Folds the same five fields, in the same order, with a multiplier of 31, so equal entries
     * always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = bandwidth
        result = 31 * result + averageBandwidth
        result = 31 * result + resolution.hashCode()
        result = 31 * result + codec.hashCode()
        result = 31 * result + uri.hashCode()
        return result
    }
}
