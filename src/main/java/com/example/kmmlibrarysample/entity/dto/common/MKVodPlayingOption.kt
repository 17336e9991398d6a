/*
 * Deserializes a VOD playing option from capitalized JSON keys and maps its purchase actions, one
 * plan each, to service-plan domain objects.
 */
package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOServicePlan
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKVodPlayingOption(
    @SerialName("Id") val id: String? = null,
    @SerialName("PlayActions") val playActions: List<MKPlayAction>? = null,
    @SerialName("PurchaseActions") val purchaseActions: List<MKPurchaseAction>? = null,
    @SerialName("CatalogInfo") val catalogInfo: MKCatalogInfo? = null,
) {
    fun toServiceDomain(): List<VOServicePlan> {
        // Absent purchase actions give an empty list rather than null.
        return this.purchaseActions?.map { it.toServicePlanDomain() } ?: listOf()
    }
}
