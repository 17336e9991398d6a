/*
 * Holds a pivot record decoded by kotlinx.serialization from the capitalized keys named in
 * SerialName, and maps it to a VOPage. Every property is nullable with a null default, so absent
 * keys or JSON nulls decode without failing.
 */
package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOPage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKPivot(
    // ID
    @SerialName("Id")
    val id: String? = null,

    // Name
    @SerialName("Name")
    val name: String? = null,

    // Uri
    @SerialName("Uri")
    val uri: String? = null,

    // Language
    @SerialName("Language")
    val language: String? = null,

    // Showcard aspect ratio
    @SerialName("ShowcardAspectRatio")
    val showcardAspectRatio: String? = null,

    // Navigation target URI
    @SerialName("NavigationTargetUri")
    val navigationTargetURI: String? = null,

    // Navigation target text
    @SerialName("NavigationTargetText")
    val navigationTargetText: String? = null,

    // Navigation target visibility
    @SerialName("NavigationTargetVisibility")
    val navigationTargetVisibility: String? = null,

    // Layout
    @SerialName("Layout")
    val layout: String? = null
) {
    /**
     * Only id and name carry over, null values included; type is always the constant "Page",
     * whatever layout or language was received.
     */
    fun toDomain() = VOPage(
        id = id,
        name = name,
        type = "Page"
    )
}
