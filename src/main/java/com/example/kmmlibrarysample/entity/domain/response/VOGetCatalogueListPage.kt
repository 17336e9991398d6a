/*
 * Serializable reply that pairs metadata, overriding the ApiResponse member, with a list of VOPage
 * entries that kotlinx.serialization encodes and decodes.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOPage
import kotlinx.serialization.Serializable

@Serializable
data class VOGetCatalogueListPage(
    override var metadata: VOMetadata,
    var response: List<VOPage>,
): ApiResponse()
