/*
 * Holds one offer record read from JSON with kotlinx.serialization, mapping the JSON's capitalized
 * keys onto Kotlin properties.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key that is absent or set to null decodes
 * as null instead of failing. Keys must match each SerialName exactly, so "price" would not fill
 * the "Price" field.
 */
@Serializable
data class MKOffer(
    @SerialName("Id")
    val id: String? = null,
    @SerialName("Name")
    val name: String? = null,
    @SerialName("StartUtc")
    val startUTC: String? = null,
    @SerialName("EndUtc")
    val endUTC: String? = null,
    @SerialName("ProgramIds")
    val programIDS: List<String>? = null,
    @SerialName("PackageId")
    val packageID: String? = null,
    @SerialName("OfferType")
    val offerType: String? = null,
    @SerialName("Price")
    val price: Double? = null,
    @SerialName("RentalWindowSeconds")
    val rentalWindowSeconds: Long? = null,
    @SerialName("Currency")
    val currency: String? = null,
    @SerialName("Terms")
    val terms: String? = null,
    @SerialName("Groups")
    val groups: List<Long>? = null,
    @SerialName("OwnerId")
    val ownerID: String? = null,
    @SerialName("QualityLevels")
    val qualityLevels: List<String>? = null,
    @SerialName("ResourceId")
    val resourceID: String? = null,
    @SerialName("ResourceType")
    val resourceType: String? = null
)
