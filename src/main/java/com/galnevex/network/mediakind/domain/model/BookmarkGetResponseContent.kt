/*
 * Gson model of a bookmark answer's content block; each field is nullable and is read from the
 * JSON key named on it.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.subscription.Attachment

data class BookmarkGetResponseContent(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("episodeNumber") val episodeNumber: String?,
    @SerializedName("seasonName") val seasonName: String?,
    @SerializedName("seasonNumber") val seasonNumber: String?,
    @SerializedName("seriesName") val seriesName: String?,
    @SerializedName("seriesId") val seriesId: String?,
    @SerializedName("images") val images: List<Attachment>?,
    @SerializedName("seriesImages") val seriesImages: List<Attachment>?,
)
