/*
 * String keys naming the built-in channel filter categories.
 */
package com.galnevex.common.domain.channel

object EpgFilterTypes {
    const val ALL = "ALL"
    const val FAVOURITES = "FAVOURITES"
    const val HD = "HD"
    const val LIVE_CHANNELS = "LIVE_CHANNELS"
}
