/*
 * Holds one catalog item decoded by kotlinx.serialization, including nested catalog info and lists
 * of purchase and play actions.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.dto.common.MKPlayAction
import com.example.kmmlibrarysample.entity.dto.common.MKPurchaseAction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a null default, so a missing key decodes to null instead of failing, and
 * SerialName maps the PascalCase keys to camelCase properties.
 */
@Serializable
data class MKVOD(
    @SerialName("Id") val id: String? = null,
    @SerialName("ItemType") val itemType: String? = null,
    @SerialName("IsPinned") val isPinned: Boolean? = null,
    @SerialName("CatalogInfo") val catalogInfo: MKCatalogInfo? = null,
    @SerialName("IsContentRestrictedForGeolocation") val isContentRestrictedForGeolocation: Boolean? = null,
    @SerialName("PurchaseActions") val purchaseActions: List<MKPurchaseAction>? = null,
    @SerialName("PlayActions") val playActions: List<MKPlayAction>? = null
)
