/*
 * Holds optional string-to-string tables by category, serializes them to JSON, and returns one
 * table by case-insensitive key, or an empty map.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
class MKTranslations(
    var genre: Map<String, String>?  = null,
    var language: Map<String, String>? = null,
    var sortby: Map<String, String>? = null,
    var licensewindow: Map<String, String>? = null,
    var filters: Map<String, String>? = null,
    val paddings: Map<String, String>? = null
    ) {

    /**
     * With the default Json settings, a table still null (its default) is left out of the output.
     */
    fun toJsonString(): String {
        return Json.encodeToString(this)
    }

    /**
     * "SortBy" matches "sortby"; an unknown id and a null table both give an empty map, so callers
     * never receive null.
     */
    fun getMap(id: String): Map<String, String> =
        when (id.lowercase()) {
            "language" -> {
                this.language
            }
            "sortby" -> {
                this.sortby
            }
            "licensewindow" -> {
                this.licensewindow
            }
            "filters" -> {
                this.filters
            }
            "genre" -> {
                this.genre
            }
            "paddings" -> {
                this.paddings
            }

            else -> null
        } ?: emptyMap()
}
