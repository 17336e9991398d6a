/*
 * Serializable response model carrying ApiResponse metadata and a list of VOPackage items; the
 * list is fixed at construction, while metadata stays reassignable.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOPackage
import kotlinx.serialization.Serializable

@Serializable
data class VOGetPackagesResponse(
    override var metadata: VOMetadata,
    val response: List<VOPackage>
) : ApiResponse()
