/*
 * Gson-mapped TV series record whose attachments list supplies its images; each image getter picks
 * the first attachment with a fixed id and turns its value into a sized image URL.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.ImageResolutionConstants
import com.galnevex.common.domain.subscription.Attachment

data class TvShowSeries(
    @SerializedName("attachments")
    val attachments: List<Attachment>,
    @SerializedName("name")
    val name: String,
    @SerializedName("externalId")
    val externalId: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("year")
    val year: String?,
    @SerializedName("prName")
    val prName: String?,
    @SerializedName("prLevel")
    val prLevel: Int?,
    @SerializedName("genres")
    val genre: List<com.galnevex.network.mediakind.domain.asset.Genre>?,
    @SerializedName("contributors")
    val contributors: List<com.galnevex.network.mediakind.domain.asset.Contributors>?,
) {
    /**
     * Returns null when no attachment has id HorizontalImage or its value is null.
     */
    fun getLandscapeImage(): String? {
        return attachments.find { it.id == "HorizontalImage" }?.value?.let {
            // run makes ImageResolutionConstants the receiver for the getImageUrl call; the
            // requested size is 1920 by 1080.
            ImageResolutionConstants.run { it.getImageUrl(1920, 1080) }
        }
    }

    fun getPosterImage(): String? {
        // The poster uses VerticalImage at 220 by 330, a portrait shape.
        return attachments.find { it.id == "VerticalImage" }?.value?.let {
            ImageResolutionConstants.run { it.getImageUrl(220,
                330) }
        }
    }

    fun getCarouselImage(): String? {
        // The carousel banner uses long_banner at 1280 by 654.
        return attachments.find { it.id == "long_banner" }?.value?.let {
            ImageResolutionConstants.run { it.getImageUrl(1280,
                654) }
        }
    }
}
