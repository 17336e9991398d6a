/*
 * Serializable reply with the same shape as the page list, except that its response list holds
 * VOVideo entries, and its metadata again overrides ApiResponse.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOVideo
import kotlinx.serialization.Serializable

@Serializable
data class VOGetCatalogueListVideo(
    override var metadata: VOMetadata,
    var response: List<VOVideo>,
): ApiResponse()
