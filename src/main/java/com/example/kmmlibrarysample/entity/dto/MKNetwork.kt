package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The network (broadcaster) of a catalogue item.
 */
@Serializable
data class MKNetwork(
    @SerialName("Id") val id: String? = null,
    @SerialName("Name") val name: String? = null
)
