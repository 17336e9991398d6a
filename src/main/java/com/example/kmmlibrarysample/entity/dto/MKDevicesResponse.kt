/*
 * Turns a serialized device list into household terminals by mapping each device and taking the
 * household id from the current device.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOHouseholdTerminals
import kotlinx.serialization.Serializable

@Serializable
internal data class MKDevicesResponse(
    val list: List<com.example.kmmlibrarysample.entity.dto.common.MKDevice>? = null,
) {
    fun toDomain(): VOHouseholdTerminals {
        // Uses the id of the first device marked current; a null flag counts as false, and a null
        // list or no match gives an empty string.
        val deviceID = list?.firstOrNull { it.currentDevice ?: false }?.id ?: ""

        return VOHouseholdTerminals(
            householdId = deviceID,
            terminals = list?.map { it.toDomain() } ?: emptyList()
        )
    }
}
