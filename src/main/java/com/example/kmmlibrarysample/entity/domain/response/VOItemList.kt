/*
 * Serializable API response that carries metadata and a list of VOItem entries as its payload.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOItem
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * metadata overrides the property declared by ApiResponse.
 */
@Serializable
data class VOItemList(
    override var metadata: VOMetadata,
    var response: List<VOItem>,
): ApiResponse()
