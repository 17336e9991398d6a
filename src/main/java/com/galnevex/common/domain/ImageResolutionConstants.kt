/*
 * Builds image addresses that request a given size by appending width and height query parameters,
 * and holds the width and height pair used for each kind of artwork. The string helpers are
 * extension members of the object, so a caller needs the object in scope or an import of the
 * member before calling them on a String.
 */
package com.galnevex.common.domain

import android.net.Uri
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ImageResolutionConstants : KoinComponent {
    /**
     * Returns a url that satisfies the given height & width
     *
     * @param width the required image width
     * @param height the required image height
     * @return the image url with the size query, or the plain url when both are 0
     */

    fun String.getImageUrl(width: Int, height: Int): String =
        if (width == 0 && height == 0) {
            // Only the pair 0 and 0 skips the size query. Width 0 with height 300 still gives
            // "?width=0&height=300". Any query already on the string is kept, unlike
            // setImageDimens.
            getImageUrl()
        } else "%s?width=%s&height=%s".format(this, width, height)

    private fun String.getImageUrl(): String =
        "%s".format(this)

    /**
     * Removes any existing query first, so "x.jpg?a=1" with 220 and 330 becomes
     * "x.jpg?width=220&height=330".
     */
    fun String.setImageDimens(width: Int, height: Int): String =
        "%s?width=%s&height=%s".format(this.removeQueryIfExists(), width, height)

    /**
     * Parses with Android Uri and rebuilds the address without its query, keeping the path and any
     * fragment.
     */
    fun String.removeQueryIfExists() =
        Uri.parse(this).buildUpon().clearQuery().build().toString()

    /**
     * Pairs set to 0 make getImageUrl return the address with no size query.
     */
    const val CHANNEL_LOGO_WIDTH = 0
    const val CHANNEL_LOGO_HEIGHT = 0
    const val CHANNEL_IMAGE_WIDTH = 720
    const val CHANNEL_IMAGE_HEIGHT = 405
    const val AD_BANNER_WIDTH = 1920
    const val AD_BANNER_HEIGHT = 1080
    const val POSTER_VERTICAL_WIDTH = 220
    const val POSTER_VERTICAL_HEIGHT = 330
    const val POSTER_HORIZONTAL_WIDTH = 580
    const val POSTER_HORIZONTAL_HEIGHT = 300
    const val CATALOGUE_VERTICAL_WIDTH = 260
    const val CATALOGUE_VERTICAL_HEIGHT = 352
    const val CATALOGUE_HORIZONTAL_WIDTH = 468
    const val CATALOGUE_HORIZONTAL_HEIGHT = 269
    const val CAROUSEL_VERTICAL_WIDTH = 720
    const val CAROUSEL_VERTICAL_HEIGHT = 1280
    const val CAROUSEL_HORIZONTAL_WIDTH = 1280
    const val CAROUSEL_HORIZONTAL_HEIGHT = 506
    const val CAROUSEL_WIDTH = 1280
    const val CAROUSEL_HEIGHT = 506
    const val CONTENT_BANNER_WIDTH = 1280
    const val SUBSCRIPTION_CONTENT_BANNER_WIDTH = 960
    const val SUBSCRIPTION_CONTENT_BANNER_HEIGHT = 720
    const val CONTENT_BANNER_HEIGHT = 654
    const val INNER_BANNER_WIDTH = 0
    const val INNER_BANNER_HEIGHT = 0
    const val FULLSCREEN_WIDTH = 1920
    const val FULLSCREEN_HEIGHT = 1080
    const val TITLE_LOGO_WIDTH = 0
    const val TITLE_LOGO_HEIGHT = 0
    const val MINI_INFO_WIDTH = 704
    const val MINI_INFO_HEIGHT = 321

    private val clientConfigurationProvider: ClientConfigurationProvider by inject()
}
