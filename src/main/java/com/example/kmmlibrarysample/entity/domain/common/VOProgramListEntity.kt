/*
 * Serializable channel record with an editable programs list; a missing channelExternalId decodes
 * as empty.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOProgramListEntity(
    val responseElementType: String,
    val channelExternalId: String = "",
    val channelId: String,
    var programs: MutableList<VOProgram>
)
