/*
 * Models an API reply that pairs the metadata ApiResponse requires with a single
 * VOHouseholdTerminals object rather than a list.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOHouseholdTerminals
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

@Serializable
data class VOTerminalList(
    override var metadata: VOMetadata,
    var response: VOHouseholdTerminals
) : ApiResponse()
