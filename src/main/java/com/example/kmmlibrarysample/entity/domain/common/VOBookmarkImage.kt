/*
 * Serializable bookmark image record whose four fields are all optional and default to null when
 * absent.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOBookmarkImage (
    val assetId: String? = null,
    val name: String? = null,
    val assetName: String? = null,
    val path: String? = null
)
