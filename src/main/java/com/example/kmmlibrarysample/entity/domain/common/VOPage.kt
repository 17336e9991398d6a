/*
 * Holds one page record for kotlinx.serialization; every property is nullable and defaults to
 * null, so a field absent from the input decodes as null and callers must null-check each value.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * The generated serializer needs VOAttachment and VOExtrafield to be serializable too, since both
 * appear as list elements.
 */
@Serializable
data class VOPage(
    val id: String? = null,
    val externalId: String? = null,
    val parentId: String? = null,
    val feedType: String? = null,
    val uri: String? = null,
    val name: String? = null,
    val description: String? = null,
    val template: String? = null,
    val isSecured: Boolean? = null,
    val isBlockedBrowsing: Boolean? = null,
    val status: Int? = null,
    val attachments: List<VOAttachment>? = null,
    val extrafields: List<VOExtrafield>? = null,
    val securityGroups: List<Boolean>? = null,
    val responseElementType: String? = null,
    val filterId: String? = null,
    val layout: String? = null,
    val type: String? = null,
    val railId: String? = null,
    val showcardAspectRatio: String? = null
)
