/*
 * Holds one service record as a serializable value; every field is nullable and defaults to null,
 * so keys missing on decoding become null.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * The generated serializer uses these property names as keys, so renaming a property changes the
 * encoded format.
 */
@Serializable
data class VOService(
    val attachments: List<VOAttachment>? = null,
    val description: String? = null,
    val externalId: String? = null,
    val name: String? = null,
    val price: Double? = null,
    val id: String? = null,
    val timeToExpiry: String? = null,
    val currency: String? = null,
    val isPurchased: Boolean? = null,
    val isFree: Boolean? = null,
    val itemType: String? = null
)
