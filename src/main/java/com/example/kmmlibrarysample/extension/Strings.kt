/*
 * Standalone string extensions that sort a string into domain enums (rail, filter and bookmark
 * types) by its contents or shape, check an ISO instant against the clock, and rewrite ids and
 * templates. They share no state. Each depends only on its receiver and arguments, except the
 * expiry check, which reads the system clock.
 */
package com.example.kmmlibrarysample.extension

import com.example.kmmlibrarysample.FilterType
import com.example.kmmlibrarysample.entity.BookmarkType
import com.example.kmmlibrarysample.entity.RailType

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

fun String.parseUri(): RailType {
    val componentsUDL = mutableListOf<String>()
    val componentsAPI = mutableListOf<String>()
    if (this.contains("udl://")|| this.contains("data://")) {
        componentsUDL.clear()
        componentsUDL.addAll(this.split("://").toMutableList())
        if (componentsUDL.size >= 2) {
            val list = componentsUDL[1].split("/")
            componentsAPI.clear()
            componentsAPI.addAll(list)
            // Drops one trailing empty segment so that a path ending in '/' still matches on its
            // real last segment. split always returns at least one element, so last() has
            // something to read.
            componentsAPI.takeIf { it.last().trim().isEmpty() }?.removeLast()

            // This check comes before the segment match and is case-sensitive, so any path
            // containing this feed prefix is TV channels whatever follows it.
            if (componentsUDL[1].contains("live/feeds/playableChannels/")) {
                return RailType.TVChannels
            } else {
                // Matching is case-insensitive on the last path segment, or on the last two for catchup items.
                when (componentsAPI.takeLast(2).joinToString("/").lowercase().let { if (it == "catchup/items") it else componentsAPI.last().lowercase() }) {
                    "movies" -> {
                        return RailType.Movies
                    }
                    "tvshows" -> {
                        return RailType.TVShows
                    }
                    "continue" -> {
                        return RailType.ContinueWatching
                    }
                    "events" -> {
                        return RailType.Events
                    }
                    "reminders" -> {
                        return RailType.Reminders
                    }
                    "mystations" -> {
                        return RailType.TVChannels
                    }
                    "playablechannels" -> {
                        return RailType.TVChannels
                    }
                    "hubrestarttvshowcards" -> {
                        return RailType.RecentlyAired
                    }
                    "playablechannelsnext" -> {
                        return RailType.UpcomingChannelEvent
                    }
                    "youmightlike" -> {
                        return RailType.YouMightLike
                    }
                    "trending" -> {
                        return RailType.Trending
                    }
                    "pins" -> {
                        return RailType.VODFavorites
                    }
                    "subscriptions" -> {
                        return RailType.SVODPackages
                    }
                    "catchup/items" -> {
                        return RailType.Unknown
                    }
                    "payperview" -> {
                        return RailType.PPV
                    }
                    "library" -> {
                        return RailType.Purchases
                    }
                    "favoritechannelsfeed" -> {
                        return RailType.ChannelFavorites
                    }
                    "moviesandtvshows" -> {
                        return RailType.MoviesAndTVShows
                    }

                    "packages" -> {
                        return RailType.Packages
                    }

                    "becauseyouwatched" ->{
                        return RailType.BecauseYouWatched
                    }

                    "favoritechannelsprogramsfeed" -> {
                        return RailType.ChannelFavorites
                    }
                    "downloadlist" -> {
                        return RailType.Downloads
                    }
                    "viewable-subscription-items" -> {
                        return RailType.Recordings
                    }
                    else -> {
                        // Only unmatched segments reach this point. Any other catchup feed path
                        // becomes customized catchup content, and everything else is a custom
                        // rail.
                        if (componentsAPI.joinToString("/").contains("live/feeds/catchup/")) {
                            return RailType.CatchupCustomizedContent
                        } else {
                            return RailType.CustomRail
                        }
                    }
                }
            }
        } else {
            return RailType.Unknown
        }
    } else if(contains("https://")) {
        return RailType.Unknown
    }
    return RailType.Unknown
}

/**
 * Input that cannot be parsed counts as expired, so a malformed or empty date never reads as still
 * valid. The comparison is strict, so an expiry equal to now is not yet expired.
 */
fun String.isDateStringExpired(): Boolean {
    return try {
        val currentDate = Clock.System.now()
        val expiryDate = Instant.parse(this)

        currentDate.toEpochMilliseconds() > expiryDate.toEpochMilliseconds()
    } catch (e: Exception) {
        true
    }
}

/**
 * The match is exact and case-sensitive, so a key such as "HD" maps to Unknown.
 */
fun String.getFilterType(): FilterType {
    return when (this) {
        "subscribed" -> FilterType.Subscribed
        "channelsIds" -> FilterType.ChannelsIds
        "storeId" -> FilterType.StoreId
        "hd" -> FilterType.Hd
        "sd" -> FilterType.Sd
        "ghost" -> FilterType.Ghost
        else -> FilterType.Unknown
    }
}

/**
 * Removes the text from the first '-' up to, but not including, the first '_', only when the dash
 * comes before the underscore. Example: "12-7_x" becomes "12_x". With no underscore the range
 * 0..<-1 is empty, and with no dash the index -1 is outside it, so the string comes back
 * unchanged.
 */
fun String.convertBookmarkWithCombinedId(): String {
    val recordingLimiter = indexOf("_", startIndex = 0, ignoreCase = false)
    val substr = indexOf("-", startIndex = 0, ignoreCase = false)
    if (substr in 0..<recordingLimiter) {
        return this.replaceRange(substr, recordingLimiter, "")
    }
    return this
}

/**
 * Each "{key}" is replaced by its mapped value, or removed when the key is missing. An unclosed
 * '{' copies the rest of the string verbatim. Keys are not nested: in "{a{b}" the key is "a{b".
 * Example: "id={id}&x" with id→"7" gives "id=7&x".
 */
fun String.replacePlaceholders(replacements: Map<String, String>): String {
    val result = StringBuilder()
    var startIndex = 0

    while (startIndex < this.length) {
        if (this[startIndex] == '{') {
            val endIndex = this.indexOf('}', startIndex)
            if (endIndex == -1) {
                result.append(this.substring(startIndex))
                break
            }
            val key = this.substring(startIndex + 1, endIndex)
            val value = replacements[key] ?: ""
            result.append(value)
            startIndex = endIndex + 1
        } else {
            result.append(this[startIndex])
            startIndex++
        }
    }

    return result.toString()
}

/**
 * A catchup bookmark needs exactly two underscores and exactly two each of 'T' and 'Z' anywhere in
 * the string, which fits two UTC timestamps joined by underscores. Otherwise "---", the shape
 * toPlayId builds, marks a recording, and anything else is a video.
 */
fun String.getBookmarkType(): BookmarkType {
    var underscoreCount = 0
    for (char in this) {
        if (char == '_') {
            underscoreCount++
        }
    }
    if (underscoreCount == 2) {
        val tCount = this.indices.count { this[it] == 'T' }
        val zCount = this.indices.count { this[it] == 'Z' }
        if (tCount == 2 && zCount == 2)
            return BookmarkType.CATCHUP
    }
    if (this.contains("---")) {
        return BookmarkType.RECORDING
    } else
        return BookmarkType.VIDEO
}
