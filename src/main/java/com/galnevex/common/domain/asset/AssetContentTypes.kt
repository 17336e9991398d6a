/*
 * Pairs each asset content kind with its string form, held in value.
 */
package com.galnevex.common.domain.asset

enum class AssetContentTypes(val value:String) {
        MOVIE("Movie"),
        SERIE("Series"),
        CHANNEL("Channel"),
        TVSHOW("TVShow")

}
