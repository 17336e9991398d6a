/*
 * Holds a kotlinx-serializable reply that pairs the metadata property ApiResponse declares with a
 * single ResultResponse as its body.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.ResultResponse
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

@Serializable
data class VODeleteProfile (
    override var metadata: VOMetadata,
    val response: ResultResponse) : ApiResponse()
