/*
 * Serializable response that pairs overridden metadata with a list of cast entries; here response
 * is a var and can be reassigned.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOCast
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

@Serializable
data class VOGetCastList(
    override var metadata: VOMetadata,
    var response: List<VOCast>
) : ApiResponse()
