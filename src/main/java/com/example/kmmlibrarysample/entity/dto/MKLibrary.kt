package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A library named in a library-items reply.
 */
@Serializable
data class MKLibrary(
    @SerialName("Id") val id: String? = null,
    @SerialName("Name") val name: String? = null
)
