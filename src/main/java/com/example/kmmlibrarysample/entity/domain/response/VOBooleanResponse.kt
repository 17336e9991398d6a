package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

/**
 * Boolean ответ сервера
 */
@Serializable
data class VOBooleanResponse(
    override var metadata: VOMetadata,
    val response: Boolean
): ApiResponse()
