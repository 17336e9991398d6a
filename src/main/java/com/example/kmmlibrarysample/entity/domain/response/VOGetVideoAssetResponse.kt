/*
 * Models a serializable API reply that pairs the metadata required by ApiResponse with a single
 * video asset payload.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOVideoAsset
import kotlinx.serialization.Serializable

@Serializable
data class VOGetVideoAssetResponse(
    override var metadata: VOMetadata,
    var response: VOVideoAsset
) : ApiResponse()
