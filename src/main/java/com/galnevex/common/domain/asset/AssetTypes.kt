/*
 * String constants that tag assets and catalogue items by type, such as recording, live, VOD or
 * series.
 */
package com.galnevex.common.domain.asset

object AssetTypes {
    const val RECORDING = "RECORDING"
    const val LIVE = "LIVE"
    const val LIVE_START_OVER = "LIVE_START_OVER"
    const val CATCHUP_VOD = "CATCHUP_VOD"
    const val VIDEO_TICKET = "VIDEOTICKET"
    const val VOD = "VOD"
    const val VOD_GIFT = "VodGift"
    const val PACKAGE = "PACKAGE"
    const val LIVE_CATCHUP = "LIVE_CATCHUP"
    const val EPISODE = "EPISODE"
    const val SERIES = "SERIES"
    const val TRAILER = "TRAILER"
    const val ASSET = "ASSET"
    const val SUBSCRIPTION = "SUBSCRIPTION"
    const val CAST = "CAST"
    const val SEARCH = "SEARCH"
    const val FOLDER = "FOLDER"
    /**
     * The value is lower case, unlike most entries here, so plain equals comparisons must match
     * this case.
     */
    const val SEASON = "season"

    const val FILTER = "FILTER"
    const val MORE = "MORE"

    const val CONTENT = "content"
    const val APP = "APP"

    const val PREVIEW = "PREVIEW"

    /**
     * The value drops the CATALOGUE_ prefix, so it reads EVENT rather than the constant's name.
     */
    const val CATALOGUE_EVENT = "EVENT"
    const val CATALOGUE_SHOW = "TV_SHOW"

}
