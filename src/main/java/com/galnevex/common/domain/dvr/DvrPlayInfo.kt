/*
 * Holds a media id, owner id, recording token and entitlements; Gson fills them from capitalized
 * JSON keys, and absent keys stay null.
 */
package com.galnevex.common.domain.dvr

import com.google.gson.annotations.SerializedName

data class DvrPlayInfo(
    @SerializedName("MediaId")
    val mediaId: String? = null,
    @SerializedName("OwnerId")
    val ownerId: String? = null,
    @SerializedName("RecordingToken")
    val recordingToken: String? = null,
    @SerializedName("Entitlements")
    val entitlements: List<String>? = null
)
