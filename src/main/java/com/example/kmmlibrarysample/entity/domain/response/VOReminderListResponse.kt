/*
 * Models a reminder list response for kotlinx.serialization: metadata overrides ApiResponse's own
 * member, and response holds the reminders, possibly none.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOReminder
import kotlinx.serialization.Serializable

@Serializable
data class VOReminderListResponse(
    override var metadata: VOMetadata,
    var response: List<VOReminder>
): ApiResponse()
