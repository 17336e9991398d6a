/*
 * Serializable cast entry pairing an external id and a name with a role and an optional image
 * list.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VOCast (
    @SerialName("castExternalId")
    val castExternalId: String? = null,
    @SerialName("castName")
    val castName: String? = null,
    @SerialName("roleName")
    val roleName: String? = null,
    @SerialName("images")
    val images: List<VOAttachment>? = null
)
