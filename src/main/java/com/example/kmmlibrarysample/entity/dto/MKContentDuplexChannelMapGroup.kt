/*
 * Serializable holder for a channel map group; every field defaults to null when its key is
 * absent.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.Serializable

@Serializable
data class MKContentDuplexChannelMapGroup(
    val groupType: String? = null,
    val groupId: Int? = null,
    val data: String? = null,
    val name: String? = null
)
