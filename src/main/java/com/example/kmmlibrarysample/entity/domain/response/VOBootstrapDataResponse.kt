package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOBootstrapData
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * Ответ сервера с bootstrap data
 */
@Serializable
data class VOBootstrapDataResponse(
    override var metadata: VOMetadata,
    var response: VOBootstrapData
): ApiResponse()
