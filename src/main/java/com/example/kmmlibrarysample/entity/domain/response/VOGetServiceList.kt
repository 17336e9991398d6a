/*
 * Carries a service-plan reply: shared metadata plus a list of VOServicePlan entries.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOServicePlan
import kotlinx.serialization.Serializable

/**
 * Both properties are var, so callers can replace them after decoding.
 */
@Serializable
data class VOGetServiceList(
    override var metadata: VOMetadata,
    var response:List<VOServicePlan>
):ApiResponse()
