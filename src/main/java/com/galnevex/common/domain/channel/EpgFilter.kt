/*
 * Describes a selectable EPG filter whose values and selection state can change, plus a factory
 * that turns a search genre into a plain filter.
 */
package com.galnevex.common.domain.channel

import com.galnevex.common.domain.search.SearchGenre

/**
 * values, selected and isAll are var, so a filter's state changes in place.
 */
data class EpgFilter(
        val id: String,
        val title: String,
        var values: List<String>,
        val type: String = FILTER,
        var selected: Boolean = false,
        val name: String,
        val imageResource: String = "",
        var isAll: Boolean = false) {
    companion object {
        const val LIVE = "LIVE_FILTER"
        const val EPG = "EPG_FILTER"
        const val MOSAIC = "MOSAIC_FILTER"
        const val FILTER = "FILTER"
        const val WATCH_TV = "WATCH_TV"
        const val FAVOURITES = "FAVOURITES"


        /**
         * Uses the genre's externalId as id and its name as both title and name, with no values,
         * no image, FILTER type and nothing selected.
         */
        fun mapSearchGenreToEpgFilter(searchGenre: SearchGenre): EpgFilter {
            return EpgFilter(
                searchGenre.externalId,
                searchGenre.name,
                emptyList(),
                FILTER,
                false,
                searchGenre.name,
                "",
                false
            )
        }

    }
}
