/*
 * Carries VOMetadata plus a list of VOSearchResult as a serializable ApiResponse.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOSearchResult
import kotlinx.serialization.Serializable

/**
 * response is reassignable, unlike VOResponse's val.
 */
@Serializable
data class VOSearchAll(
    override var metadata: VOMetadata,
    var response: List<VOSearchResult>
) : ApiResponse()
