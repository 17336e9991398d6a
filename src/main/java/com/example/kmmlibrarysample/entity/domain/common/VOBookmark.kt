/*
 * Serializable bookmark record that pairs an optional VOBookmarkEvent with viewing progress and
 * source details.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOBookmark(
    val content: VOBookmarkEvent? = null,
    val status: String? = null,
    val viewDuration: Int? = null,
    val viewPercentage: Int? = null,
    val lastViewTime: String? = null,
    val viewSource: String? = null,
    val contentType: String? = null
)
