package com.example.kmmlibrarysample.helper

import com.example.kmmlibrarysample.entity.DeeplinkAssetType
import com.example.kmmlibrarysample.entity.DeeplinkSection
import com.example.kmmlibrarysample.extension.toCombinedId

object AssetHelper {
    /**
     * The type parameter is added only for "movie" or "tvshow", compared case-insensitively. A
     * null or other type gives a link with just section and externalId.
     */
    fun createDeeplink(section: DeeplinkSection, assetType: String?, externalId: String): String {
        var deeplink = "app://mediakind?section=${section.rawValue}&externalId=$externalId"
        if (assetType?.lowercase() == "movie") {
            deeplink += "&type=${DeeplinkAssetType.MOVIE.rawValue}"
        } else if (assetType?.lowercase() == "tvshow") {
            deeplink += "&type=${DeeplinkAssetType.SERIES.rawValue}"
        }
        return deeplink
    }

    fun createDeeplinkNotifications(customClickAction: String?): String {
        var deeplink: String? = null
        var externalId: String? = null
        var assetType: String? = null
        // With no '#', the empty default makes the section "", which falls to the else branch. A
        // null action skips the whole when block, and the method returns "".
        val fullDynamicUrl = customClickAction?.substringAfter('#',"")
        val urlComponents: List<String> = fullDynamicUrl?.split("/") ?: listOf<String>()
        val section: String? = if (urlComponents.indices.contains(0)) urlComponents[0] else null
        section?.let {
            when (it) {
                "details" -> {
                    // A details path needs at least three segments, and the id comes from the
                    // third. Example: "details/x/42?type=movie&title=T" gives externalId 42, type
                    // movie and title T.
                    if (urlComponents.indices.contains(2)) {
                        val queryItems: List<String> = urlComponents[2].split("?")
                        externalId  = queryItems[0]
                        var title: String? = null
                        if (queryItems.indices.contains(1)) {
                            val queryParameters: List<String> = queryItems[1].split("&")
                            queryParameters.forEach {
                                val keyValue: List<String> = it.split("=")
                                when (keyValue[0]) {
                                    "type" -> assetType = keyValue.getOrNull(1)
                                    "title" -> title = keyValue.getOrNull(1)
                                }
                            }
                        }

                        // A missing type or title is written into the link as the text "null".
                        deeplink = "app://mediakind?" +
                                "section=${DeeplinkSection.APPINFO.rawValue}" +
                                "&externalId=${externalId}" +
                                "&type=${assetType}" +
                                "&title=${title}"

                    } else {
                        deeplink = "app://mediakind?"
                    }
                }
                "bootstrap-playback" -> {
                    var channelId: String? = null
                    var startDate: String? = null
                    var endDate: String? = null
                    // The id comes from the second segment. Without one, every value stays null
                    // and appears as "null" in the link.
                    if (urlComponents.indices.contains(1)) {
                        val queryItems: List<String> = urlComponents[1].split("?")
                        externalId  = queryItems[0]
                        if (queryItems.indices.contains(1)) {
                            val queryParameters: List<String> = queryItems[1].split("&")
                            queryParameters.forEach {
                                val keyValue: List<String> = it.split("=")
                                when (keyValue[0]) {
                                    "stationId" -> channelId = keyValue.getOrNull(1)
                                    "startUtc" -> startDate = keyValue.getOrNull(1)
                                    "endUtc" -> endDate = keyValue.getOrNull(1)
                                }
                            }
                        }
                    }

                    deeplink = "app://mediakind?" +
                            "section=${DeeplinkSection.PLAYBACK.rawValue}" +
                            "&externalId=${externalId}" +
                            "&channelId=${channelId?.toCombinedId()}" +
                            "&startUtc=${startDate}" +
                            "&endUtc=${endDate}"
                }
                "messageApp" -> {
                    // Gives the same empty result as a null action.
                    deeplink = ""
                }
                else -> {
                    // Any other section gives a link with only the movie type.
                    deeplink = "app://mediakind?&type=${DeeplinkAssetType.MOVIE.rawValue}"
                }
            }
        }

        return deeplink ?: ""
    }
}
