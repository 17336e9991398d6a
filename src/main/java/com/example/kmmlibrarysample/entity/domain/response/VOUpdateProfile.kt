/*
 * Carries a decoded profile-update reply: ApiResponse metadata plus one ResultResponse payload.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.ResultResponse
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * Both fields are Required, so decoding throws when either is missing.
 */
@Serializable
data class VOUpdateProfile(

    @kotlinx.serialization.Required
    override var metadata: VOMetadata,

    @kotlinx.serialization.Required
    val response: ResultResponse,

    ) : ApiResponse()
