/*
 * Serializable wrapper whose list is written under the name "RecordingsToDelete"; the list
 * defaults to null.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecordingToDeleteRequest(
    @SerialName("RecordingsToDelete")
    val recordingsToDelete: List<StopRecordingRequest>? = null
)
