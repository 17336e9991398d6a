/*
 * Models a single-reminder response: metadata overrides ApiResponse's member, and response holds
 * exactly one non-null VOReminder rather than a list.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOReminder
import kotlinx.serialization.Serializable

@Serializable
data class VOReminderResponse(
    override var metadata: VOMetadata,
    var response: VOReminder
): ApiResponse()
