package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOPage
import com.example.kmmlibrarysample.entity.domain.common.VOService
import com.example.kmmlibrarysample.entity.domain.common.VOServiceSubscriptionInfo
import com.example.kmmlibrarysample.helper.Image
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so keys absent from the input decode as null.
 */
@Serializable
data class MKPackage(
    @SerialName("Id") val id: String? = null,
    @SerialName("OriginalId") val originalId: String? = null,
    @SerialName("ItemType") val itemType: String? = null,
    @SerialName("ItemCount") val itemCount: Int? = null,
    @SerialName("HasSubcategories") val hasSubcategories: Boolean? = null,
    @SerialName("IsAdult") val isAdult: Boolean? = null,
    @SerialName("Name") val name: String? = null,
    @SerialName("Description") val description: String? = null,
    @SerialName("Images") val images: List<MKImage>? = null,
    @SerialName("SupportedImages") val supportedImages: List<String>? = null,
    @SerialName("ImageBucketId") val imageBucketId: String? = null,
    @SerialName("NetworkId") val networkId: String? = null,
    @SerialName("Layout") val layout: String? = null,
    @SerialName("Offers") val offers: List<MKOffer>? = null,
) {
    /**
     * Keeps only the id, name, layout and type; images and offers are not carried over.
     */
    fun toDomain() = VOPage(
        id = id,
        name = name,
        layout = layout,
        type = itemType,
    )

    fun toPackageDomain(actionInfo: MKPackageActions): VOServiceSubscriptionInfo {
        // Only the first offer supplies price and currency; a null or empty list leaves both null.
        val offer = offers?.firstOrNull()
        return VOServiceSubscriptionInfo(
            VOService(
                attachments = Image.toDomain(itemType, images, imageBucketId, id, supportedImages, null),
                description = description,
                id = this.id,
                name = name,
                price = offer?.price,
                currency = offer?.currency,
                isPurchased = actionInfo.isPurchased,
                isFree = actionInfo.isFree,
                itemType = itemType,
            ),
            // Expiry in epoch milliseconds, as text
            actionInfo.rentExpires?.let {
                // Instant.parse needs ISO-8601 text, so 1970-01-01T00:00:01Z gives 1000; a null
                // rentExpires skips this, and the outer toString then yields the text null.
                Instant.parse(it).toEpochMilliseconds()
            }.toString()
        )
    }
}
