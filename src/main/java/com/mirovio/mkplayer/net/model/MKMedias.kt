/*
 * Describes one program entry that Gson fills from the JSON keys named in each @SerializedName,
 * with a hash built from every constructor property.
 */
package com.mirovio.mkplayer.net.model

import com.google.gson.annotations.SerializedName

/* Program node from ProgramQueryResponse's "medias" array */
data class MKMedias(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("rating") val rating: Int,
    @SerializedName("uid") val uid: String,
    @SerializedName("creation_date") val creation_date: String,
    @SerializedName("activation_date") val activation_date: Int,
    @SerializedName("deactivation_date") val deactivation_date: Int,
    @SerializedName("expiration_date") val expiration_date: String,
    @SerializedName("duration") val duration: Int,
    @SerializedName("live") val live: Boolean,
    @SerializedName("channel_uid") val channel_uid: String,
    @SerializedName("start_time") var start_time: String,
    @SerializedName("end_time") var end_time: String,
    @SerializedName("program_entitlements") val program_entitlements: ProgramEntitlements
) {
    /**
     * Covers all fourteen properties, as the generated equals does, so equal entries hash alike;
     * start_time and end_time are var, so changing either after the entry is a hash set member or
     * map key changes its hash.
     */
    override fun hashCode(): Int {
        // With id 1, result starts at 1 and then becomes 31 plus the hash of name.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        // Int properties are added as they are; each 31 * step may overflow and silently wraps,
        // which only mixes bits.
        result = 31 * result + rating
        result = 31 * result + uid.hashCode()
        result = 31 * result + creation_date.hashCode()
        result = 31 * result + activation_date
        result = 31 * result + deactivation_date
        result = 31 * result + expiration_date.hashCode()
        result = 31 * result + duration
        result = 31 * result + live.hashCode()
        result = 31 * result + channel_uid.hashCode()
        result = 31 * result + start_time.hashCode()
        result = 31 * result + end_time.hashCode()
        result = 31 * result + program_entitlements.hashCode()
        return result
    }
}
