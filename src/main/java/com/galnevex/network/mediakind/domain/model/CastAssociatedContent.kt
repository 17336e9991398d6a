/*
 * Maps Gson-deserialized cast JSON into domain objects. CastAssociatedContent becomes an AssetVod
 * and CastInfo becomes a CastInfoItem. Both send their attachment list to ImageParser, wrapped as
 * a one-element list.
 */
package com.galnevex.network.mediakind.domain.model

import com.galnevex.common.domain.channel.VodInfo

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ParentalFactoryObject
import com.galnevex.common.domain.cast.CastInfoItem
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.images.ImageParser
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.subscription.Attachment

/**
 * data class for a content associated with a cast member
 */

data class CastAssociatedContent(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("externalContentId")
    val externalContentId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("images")
    val images: List<Attachment>? = null,
    @SerializedName("prName")
    val prName: String? = null,
    @SerializedName("contentPropierties")
    val contentProperties: List<Property>? = null,
    @SerializedName("contentType")
    val contentType: String? = null,
) {
    fun toDomainAsset(client: Client): AssetVod {
        val title = name ?: ""
        val pic = getImageResources(client, "")
        // Falls back from id to externalContentId, then to an empty string. For example, a null id
        // with externalContentId "x" gives "x".
        val id = id ?: externalContentId ?: ""
        // Kotlin's toString on a null prName yields the text "null", so definePRLevel always
        // receives a non-null string.
        val rate = ParentalFactoryObject.parentalFactoryCreator.definePRLevel(prName.toString()).value
        val avail = AssetStatus.GUEST
        // Shows and seasons are both handled as seasons, anything unknown as VOD
        val type = when (contentType) {
            "episode" -> "EPISODE"
            "TVShow" -> "season"
            "season" -> "season"
            else -> "VOD"
        }
        // Arguments are positional: the fixed "VOD" comes before the mapped type, and
        // externalContentId is reused as the VodInfo genre.
        return AssetVod(
            title,
            "",
            "",
            "",
            id,
            rate,
            avail,
            "VOD",
            type,
            pic,
            VodInfo(genre = externalContentId ?: "", seasonId = "")
        )
    }

    /**
     * The images list is wrapped in a single-element list even when it is null, so ImageParser
     * receives that null inside the list.
     */
    fun getImageResources(client: Client, type: String): ImageResources =
        ImageParser(type).getImageResources(client, listOf(this.images))
}

data class CastInfo(
    @SerializedName("castExternalId")
    val castExternalId: String,
    @SerializedName("castName")
    val castName: String,
    @SerializedName("roleName")
    val roleName: String,
    @SerializedName("images")
    val imagesResources: List<Attachment>?,
) {
    /**
     * Copies the three text fields unchanged and adds images parsed with ImageParser's default
     * constructor.
     */
    fun toDomain(client: Client): CastInfoItem =
        CastInfoItem(castExternalId, castName, roleName, getImageResources(client))

    private fun getImageResources(client: Client): ImageResources =
        ImageParser().getImageResources(client, listOf(imagesResources))
}
