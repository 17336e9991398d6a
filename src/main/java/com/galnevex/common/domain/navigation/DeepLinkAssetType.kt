/*
 * Each constant has a capitalised string value, and two lookups map input text onto constants.
 */
package com.galnevex.common.domain.navigation

enum class DeepLinkAssetType(val value: String) {
    MOVIE("Movie"),
    SERIES("Series"),
    EPISODE("Episode"),
    SEASON("Season"),
    PACKAGE("Package"),
    PROGRAM("Program"),
    LIVE("Live"),
    FOLDER("Folder"),
    ;
    companion object {
        /**
         * The match on value is case-sensitive, so "movie" or any unknown text falls back to the
         * first constant, MOVIE.
         */
        fun fromString(value: String): DeepLinkAssetType =
            DeepLinkAssetType.values().firstOrNull { it.value == value }
                ?: DeepLinkAssetType.values().first()

        /**
         * Null or unrecognised subtypes give MOVIE; "series", "season" and "Series" all give
         * SERIES, and "EVENT" and "CATCHUP_VOD" both give PROGRAM.
         */
        fun fromAssetType(subtype: String?): DeepLinkAssetType =
            when {
                subtype == "SUBSCRIPTION" -> PACKAGE
                subtype == "series" || subtype == "season" || subtype == SERIES.value -> SERIES
                subtype == "EPISODE" -> EPISODE
                subtype == "EVENT" -> PROGRAM
                subtype == "CATCHUP_VOD" -> PROGRAM
                subtype == "FOLDER" -> FOLDER
                else -> MOVIE
            }
    }
}
