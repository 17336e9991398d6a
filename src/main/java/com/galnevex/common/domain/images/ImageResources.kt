/*
 * ImageResources holds fourteen image strings, each defaulting to empty, and can be
 * Java-serialized. joinAsList flattens them into a fixed-order list, and toImageResources rebuilds
 * an instance from such a list by position. Both orders must change together whenever a field is
 * added or moved.
 */
package com.galnevex.common.domain.images

import java.io.Serializable

data class ImageResources(
    var posterVerticalImage: String = "",
    var posterHorizontalImage: String = "",
    var contentBannerImage: String = "",
    var fullscreenImage: String = "",
    var channelLogoImage: String = "",
    var adBannerImage: String = "",
    var titleLogo: String = "",
    var miniInfoImage: String = "",
    var channelBannerImage: String = "",
    var channelImage: String = "",
    var defaultImage: String = "",
    var mobileCarouselImage: String = "",
    var episodeThumbnail: String = "",
    var posterPortraitImage: String = ""
) : Serializable {
    /**
     * The list extension lives in the companion, so callers need it in scope. A list shorter than
     * fourteen throws IndexOutOfBoundsException, and entries past index 13 are ignored.
     */
    companion object {
        // Inverse of joinAsList: expects the fields in constructor order
        fun List<String>.toImageResources() = ImageResources(
            this[0],
            this[1],
            this[2],
            this[3],
            this[4],
            this[5],
            this[6],
            this[7],
            this[8],
            this[9],
            this[10],
            this[11],
            this[12],
            this[13]
        )
    }

    /**
     * This order fixes the positions 0 to 13 that toImageResources reads, for example titleLogo at
     * index 6. The list always has fourteen entries.
     */
    fun joinAsList() : List<String> {
        return listOf(
            posterVerticalImage,
            posterHorizontalImage,
            contentBannerImage,
            fullscreenImage,
            channelLogoImage,
            adBannerImage,
            titleLogo,
            miniInfoImage,
            channelBannerImage,
            channelImage,
            defaultImage,
            mobileCarouselImage,
            episodeThumbnail,
            posterPortraitImage
        )
    }

    override fun toString(): String {
        // trimIndent drops the blank first and last lines and the shared indentation, so the text
        // starts at "posterVerticalImage:".
        return """
            posterVerticalImage: $posterVerticalImage,
            posterHorizontalImage: $posterHorizontalImage,
            contentBannerImage: $contentBannerImage,
            fullscreenImage: $fullscreenImage,
            channelLogoImage: $channelLogoImage,
            adBannerImage: $adBannerImage,
            titleLogo: $titleLogo,
            miniInfoImage: $miniInfoImage,
            channelBannerImage: $channelBannerImage,
            channelImage: $channelImage,
            defaultImage: $defaultImage,
            mobileCarouselImage: $mobileCarouselImage,
            episodeThumbnail: $episodeThumbnail,
            posterPortraitImage: $posterPortraitImage
        """.trimIndent()

    }
}
