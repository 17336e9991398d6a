package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * --------------------------------------------------
 * MKPlayInfo
 * --------------------------------------------------
 * Play info が含まれるオブジェクト
 */
@Serializable
data class MKPlayInfo (
    @SerialName("MediaId")
    val mediaId: String? = null,
    @SerialName("OwnerId")
    val ownerId: String? = null,
    @SerialName("RecordingToken")
    val recordingToken: String? = null,
    @SerialName("Entitlements")
    val entitlements: List<String>? = null,
    @SerialName("DrmProtectionSettings")
    val drmProtectionSettings: MKDRMProtectionSettings? = null,
)
