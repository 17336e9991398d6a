/*
 * Resolves a filter's display title from the translation group encoded in its id, and keeps the
 * original name when no translation is found.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.helper.Controller
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKPivotFilter(
    @SerialName("Id")
    val id: String? = null,
    @SerialName("Name")
    val name: String? = null
) {
    fun toDomain(): MKPivotFilter {
        // The id has the form "<translation group>|<filter key>"
        val indexOfSecondValue = id?.indexOf("|") ?: 0
        // For "Genre|Drama", key is "Genre" and filterName is "Drama", which is looked up as
        // "drama".
        val key = id?.substring(0, indexOfSecondValue)
        val filterName = id?.substring(indexOfSecondValue + 1)

        var title = name
        val filterMap = Controller.getTranslations(key ?: "")
        if (filterMap != null) {
            val filterTitle = filterMap[filterName?.lowercase()]
            if (filterTitle != null) title = filterTitle
        }

        // Returns a new instance with the id unchanged and only the title replaced.
        return MKPivotFilter(id, title)
    }
}
