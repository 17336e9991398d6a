/*
 * Holds an image decoded from the JSON keys "Size", "ImageType" and "Uri", and maps it into
 * attachment and bookmark-image domain objects.
 */
package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOAttachment
import com.example.kmmlibrarysample.entity.domain.common.VOBookmarkImage
import com.example.kmmlibrarysample.helper.Image
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKImage(
    @SerialName("Size") val size: String,
    @SerialName("ImageType") val imageType: String,
    @SerialName("Uri") val url: String
) {
    /**
     * The url goes through Image.formattedImage, and the third argument is an empty string.
     */
    fun toDomain() =
        VOAttachment(imageType, Image.formattedImage(url), "", size)

    /**
     * Keeps the url unformatted and stores size as assetName.
     */
    fun toBookmarkImageDomain() = VOBookmarkImage(name = imageType, assetName = size, path = url)
}
