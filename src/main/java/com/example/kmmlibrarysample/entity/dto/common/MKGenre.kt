package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOGenre
import com.example.kmmlibrarysample.helper.Controller
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys are capitalized, and missing fields decode as null.
 */
@Serializable
data class MKGenre(
    @SerialName("Id") val id: String? = null,
    @SerialName("Name") val name: String? = null
) {
    fun toDomain(): VOGenre {
        // Outside en-us the genre name is looked up in the translations by id, falling back to the raw name
        val localizedName = if (Controller.locale.lowercase() != "en-us") Controller.getTranslations("genre")
            ?.get(id) ?: name else name
        // Null names and ids become empty strings, and the localized name fills both the second
        // and third fields.
        return VOGenre(
            "Genre",
            localizedName ?: "",
            localizedName ?: "",
            "",
            id ?: ""
        )
    }
}
