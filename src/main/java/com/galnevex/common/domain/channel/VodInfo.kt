/*
 * Holds auxiliary VOD metadata as a serializable data class where every field has a default, so an
 * instance can be built with no arguments. It also has two helpers that turn the cast and creators
 * lists into comma-separated text in the same way.
 */
package com.galnevex.common.domain.channel

import java.io.Serializable

/**
 * la información auxiliar del Vod
 */
data class VodInfo(
    var synopsis: String = "",
    var cast: List<String> = emptyList(),
    var year: Int = 0,
    var rating: Int = 0,
    var genre: String = "",
    var subgenre: String = "",
    var type: String = "",
    var seriesId: String = "",
    var season: Int = 0,
    var episode: Int = 0,
    var origin: String = "",
    var originType: String = "",
    var bookmarkId: String = "",
    var ingestType: String = "",
    var eventStart: Long = 0L,
    var eventEnd: Long = 0L,
    var score: Int = 0,
    var definition: String = "",
    var creators: List<String> = emptyList(),
    var duration: Int = 0,
    var tvShowName: String = "",
    var vodType: VodType = VodType.DEFAULT,

    var internalId: String = "",
    var seasonId: String = "",
    var creditsPosition: String = "",
    var introPosition: Pair<String, String> = Pair("", ""),
    var hasTrailer: Boolean = false,
    var hasPreview: Boolean = false,
    var quality: List<String> = emptyList(),

) : Serializable {

    /**
     * Builds the text by appending each name in order, for example ["A","B"] gives "A, B " with a
     * trailing space, and an empty list gives "".
     */
    fun getFormattedCast(): String {
        var formattedCast = ""
        cast.forEachIndexed { index, genre ->
            formattedCast += genre
            if (index != cast.size - 1) formattedCast += ","
            // The space is added after every name, including the last one.
            formattedCast += " "
        }
        return formattedCast
    }

    /**
     * Works the same way as getFormattedCast, so ["X"] gives "X " with no comma.
     */
    fun getFormattedCreators(): String {
        var formattedCreators = ""
        creators.forEachIndexed { index, genre ->
            formattedCreators += genre
            if (index != creators.size - 1) formattedCreators += ","
            formattedCreators += " "
        }
        return formattedCreators
    }
}
