package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every flag is nullable and defaults to null, so a missing key stays distinct from an explicit
 * false.
 */
@Serializable
data class MKChannelAction (
    @SerialName("IsGeoBlocked")
    val isGeoBlocked: Boolean? = null,
    @SerialName("IsPurchased")
    val isPurchased: Boolean? = null,
    @SerialName("IsFree")
    val isFree: Boolean? = null,
    @SerialName("IsPinned")
    val isPinned: Boolean? = null
)
