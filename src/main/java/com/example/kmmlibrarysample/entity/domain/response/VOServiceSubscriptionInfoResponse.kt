/*
 * Wraps one service subscription info payload with its metadata in a serializable response.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOServiceSubscriptionInfo
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding fails unless both metadata and response are present.
 */
@Serializable
data class VOServiceSubscriptionInfoResponse(
        override var metadata: VOMetadata,
        var response: VOServiceSubscriptionInfo
) : ApiResponse()
