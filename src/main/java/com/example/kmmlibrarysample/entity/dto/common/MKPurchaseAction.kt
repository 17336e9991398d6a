/*
 * Decodes a purchase offer from JSON with capitalized keys and maps it to two domain values: a
 * service availability and a service plan. Every property is nullable and defaults to null, so
 * absent keys decode cleanly. The mappers then fill gaps with empty strings, zero or empty lists.
 * Both mappers turn hours to expiry into milliseconds, with a missing value giving 0.
 */
package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOServiceAvailability
import com.example.kmmlibrarysample.entity.domain.common.VOServicePlan
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

/**
 * Each property is bound to its JSON key through SerialName. Restrictions is kept as a raw
 * JsonArray rather than a typed list.
 */
@Serializable
data class MKPurchaseAction(
    @SerialName("OfferId") val offerId: String? = null,
    @SerialName("ExternalOfferId") val externalOfferId: String? = null,
    @SerialName("VideoProfiles") val videoProfiles: List<MKVideoProfile>? = null,
    @SerialName("QualityLevels") val qualityLevels: List<String>? = null,
    @SerialName("Price") val price: Double? = null,
    @SerialName("Currency") val currency: String? = null,
    @SerialName("TransactionType") val transactionType: String? = null,
    @SerialName("Terms") val terms: String? = null,
    @SerialName("ExpirationUtc") val expirationUtc: String? = null,
    @SerialName("TimeToExpiry") val timeToExpiry: String? = null,
    @SerialName("HoursToExpiry") val hoursToExpiry: Long? = null,
    @SerialName("RentalWindow") val rentalWindow: String? = null,
    @SerialName("PackageId") val packageId: String? = null,
    @SerialName("ExternalPackageId") val externalPackageId: String? = null,
    @SerialName("PackageName") val packageName: String? = null,
    @SerialName("ResourceType") val resourceType: String? = null,
    @SerialName("ResourceId") val resourceId: String? = null,
    @SerialName("ExternalResourceId") val externalResourceId: String? = null,
    @SerialName("ExternalName") val externalName: String? = null,
    @SerialName("PackageTitleCount") val packageTitleCount: Long? = null,
    @SerialName("Restrictions") val restrictions: JsonArray? = null,
    @SerialName("StreamLimits") val streamLimits: MKStreamLimits? = null,
    @SerialName("OfferPrice") val offerPrice: Double? = null,
) {
    // Hours to expiry are converted to milliseconds
    fun toDomain() = VOServiceAvailability(
        offerId,
        externalOfferId,
        (hoursToExpiry ?: 0L) * 60 * 60 * 1000
    )

    // The transaction type becomes "Package" whenever resourceType is exactly "Package". Quality
    // levels drop each case-sensitive "Reach" substring, are uppercased, then de-duplicated, so
    // ["ReachHD", "hd"] becomes ["HD"]. An hoursToExpiry of 48 gives 48 × 3,600,000 = 172,800,000
    // ms.
    fun toServicePlanDomain() = VOServicePlan(
        offerId ?: "",
        packageName ?: "",
        (price ?: 0.0),
        (hoursToExpiry ?: 0L) * 60 * 60 * 1000,
        externalOfferId ?: "",
        if (resourceType == "Package") "Package" else (transactionType ?: ""),
        terms,
        currency,
        qualityLevels?.map { it.replace("Reach", "").uppercase() }?.distinct() ?: emptyList(),
        streamLimits?.toDomain(),
        expirationUtc,
        hoursToExpiry.toString(),
        timeToExpiry
    )
}
