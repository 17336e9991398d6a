/*
 * Holds one TV show series page as a serializable data class; every field is nullable and defaults
 * to null, so keys missing from the input decode without error.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * The generated serializer needs VOAttachment, VOExtrafield and VOTvShowSeries to be serializable
 * too.
 */
@Serializable
data class VOTvShowSeriesPage (
    val attachments: List<VOAttachment>? = null,
    val description: String? = null,
    val externalId: String? = null,
    val extrafields: List<VOExtrafield>? = null,
    val id: String? = null,
    val isBlockedBrowsing: Boolean? = null,
    val isSecured: Boolean? = null,
    val name: String? = null,
    val parentId: String? = null,
    val responseElementType: String? = null,
    val securityGroups: List<Boolean>? = null,
    val status: Int? = null,
    val template: String? = null,
    val tvShowSeries: VOTvShowSeries? = null
)
