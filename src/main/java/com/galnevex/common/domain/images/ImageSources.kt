/*
 * Holds image strings grouped by display role, one non-null list per role, such as vertical
 * posters, channel logos or episode thumbnails.
 */
package com.galnevex.common.domain.images

/**
 * As a data class, equality and copy compare every list by value.
 */
data class ImageSources(
    val posterVertical: List<String>,
    val posterHorizontal: List<String>,
    val contentBanner: List<String>,
    val infopageFullscreen: List<String>,
    val titleLogo: List<String>,
    val adBanner: List<String>,
    val channelLogo: List<String>,
    val channelBanner: List<String>,
    val channel: List<String>,
    val default: List<String>,
    val miniInfo: List<String>,
    val mobileCarouselImage: List<String>,
    val episodeThumbnail: List<String>,
    val posterPortraitImage: List<String>,
)
