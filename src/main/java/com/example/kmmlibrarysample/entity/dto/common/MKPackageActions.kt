/*
 * Carries one package's availability and purchase state, decoded from JSON keys named by each
 * SerialName, including geo-blocking, quality levels, rent expiry and purchase actions.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON lacking any of these keys still decodes, and null means
 * the key was absent or null rather than false or empty.
 */
@Serializable
data class MKPackageActions(
    @SerialName("IsGeoBlocked")
    val isGeoBlocked: Boolean? = null,
    @SerialName("IsPurchased")
    val isPurchased: Boolean? = null,
    @SerialName("IsFree")
    val isFree: Boolean? = null,
    @SerialName("QualityLevels")
    val qualityLevels: List<String>? = null,
    @SerialName("RentExpires")
    val rentExpires: String? = null,

    @SerialName("PurchaseActions")
    val purchaseActions: List<MKPurchaseAction>? = null,

    @SerialName("IsPinned")
    val isPinned: Boolean? = null,
)
