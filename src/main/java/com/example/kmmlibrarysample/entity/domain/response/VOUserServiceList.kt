/*
 * Carries a decoded reply: ApiResponse metadata plus a list of VOServiceSubscription entries.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOServiceSubscription
import kotlinx.serialization.Serializable

/**
 * Both fields are Required: an empty response list decodes, but an absent one throws.
 */
@Serializable
data class VOUserServiceList(

    @kotlinx.serialization.Required
    override var metadata: VOMetadata,

    @kotlinx.serialization.Required
    var response: List<VOServiceSubscription>,

    ) : ApiResponse()
