/*
 * Models a serializable API reply carrying metadata and a list of pivots; neither property has a
 * default, so both keys must be present when decoding.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOPivot
import kotlinx.serialization.Serializable

@Serializable
data class VOGetVodFilters(
    override var metadata: VOMetadata,
    var response: List<VOPivot>
) : ApiResponse()
