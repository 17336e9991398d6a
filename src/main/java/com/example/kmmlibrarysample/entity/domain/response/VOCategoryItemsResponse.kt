/*
 * Holds one metadata block and a list of category items as an ApiResponse that
 * kotlinx.serialization can encode and decode.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOCategoryItems
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

@Serializable
data class VOCategoryItemsResponse(
    override var metadata: VOMetadata,
    var response: List<VOCategoryItems>,
): ApiResponse()
