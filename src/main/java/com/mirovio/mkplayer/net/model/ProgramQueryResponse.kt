/*
 * Carries a reply's checksum, version and hostname together with the program entries parsed from
 * the medias array.
 */
package com.mirovio.mkplayer.net.model

import com.google.gson.annotations.SerializedName

data class ProgramQueryResponse(
    @SerializedName("checksum") val checksum: String,
    @SerializedName("version") val version: String,
    @SerializedName("hostname") val hostname: String,
    @SerializedName("medias") val medias: List<MKMedias>
) {
    override fun hashCode(): Int {
        var result = checksum.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + hostname.hashCode()
        // The list hash combines each entry's MKMedias hash in list order, so reordering entries
        // changes this hash.
        result = 31 * result + medias.hashCode()
        return result
    }
}
