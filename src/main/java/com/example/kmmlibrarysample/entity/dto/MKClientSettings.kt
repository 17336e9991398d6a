/*
 * Decodes client settings from JSON and converts them to the domain settings object, passing the
 * DVR padding on as text.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOClientSettings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKClientSettings(
    @SerialName("DefaultDvrSchedulePadding") val defaultDvrSchedulePadding: Int? = null,
) {
    fun toDomain(): VOClientSettings {
        // A padding of 15 becomes "15"; a missing padding becomes the text "null", because
        // toString on a nullable Int never returns null.
        return VOClientSettings(defaultDvrSchedulePadding.toString())
    }
}
