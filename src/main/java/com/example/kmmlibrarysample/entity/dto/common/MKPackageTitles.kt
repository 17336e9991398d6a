package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOProgram
import com.example.kmmlibrarysample.helper.Image
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKPackageTitles(
    @SerialName("Id")
    val id: String? = null,
    @SerialName("SeriesId")
    val seriesId: String? = null,
    @SerialName("Name")
    val name: String? = null,
    @SerialName("ItemType")
    val itemType: String? = null,
    @SerialName("ShowType")
    val showType: String? = null,
    @SerialName("ReleaseYear")
    val releaseYear: Long? = null,
    @SerialName("IsAdult")
    val isAdult: Boolean? = null,
    @SerialName("Images")
    val images: List<MKImage>? = null,
    @SerialName("SupportedImages")
    val supportedImages: List<String>? = null,
    @SerialName("ImageBucketId")
    val imageBucketID: String? = null,
    @SerialName("ContentRatings")
    val contentRatings: List<MKContentRating>? = null
) {
    /**
     * Only name, seriesId and the image-related fields carry over. A null name becomes an empty
     * string, prLevel is fixed at -1, and the other VOProgram fields get empty values.
     */
    fun toDomain(): VOProgram {
        return VOProgram(
            name = name ?: "",
            description = "",
            channelId = "",
            genres = emptyList(),
            prLevel = -1,
            attachments = Image.toDomain(itemType, images, imageBucketID, id, supportedImages, null, showType),
            seriesId = seriesId,
            contentType = "")
    }
}
