/*
 * Serializable response model that carries the metadata required by ApiResponse plus one VOPage
 * payload, both held in reassignable properties.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOPage
import kotlinx.serialization.Serializable

@Serializable
data class VOGetPackagesInfoResponse(
    override var metadata: VOMetadata,
    var response: VOPage
) : ApiResponse()
