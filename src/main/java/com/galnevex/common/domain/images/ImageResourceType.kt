/*
 * Names the fourteen image slots that ImageParser resolves, each mapped to its own configured
 * source list.
 */
package com.galnevex.common.domain.images

enum class ImageResourceType {
    POSTER_VERTICAL,
    POSTER_HORIZONTAL,
    CONTENT_BANNER,
    INFOPAGE_FULLSCREEN,
    TITLE_LOGO,
    AD_BANNER,
    CHANNEL_LOGO,
    CHANNEL_BANNER,
    CHANNEL_IMAGE,
    DEFAULT_IMAGE,
    MINI_INFO,
    MOBILE_CAROUSEL_IMAGE,
    EPISODE_THUMBNAIL,
    POSTER_PORTRAIT
}
