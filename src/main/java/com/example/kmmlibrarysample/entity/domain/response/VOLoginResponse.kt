/*
 * Serializable API response that pairs metadata with a single VOLogin payload.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOLogin
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * Same shape as VOItemList, but response holds one object instead of a list.
 */
@Serializable
data class VOLoginResponse (
    override var metadata: VOMetadata,
    var response: VOLogin,
): ApiResponse()
