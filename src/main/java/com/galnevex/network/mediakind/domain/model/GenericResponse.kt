/*
 * Generic Gson envelope pairing response metadata with a payload of type T.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

data class GenericResponse<T>(
    @SerializedName("metadata")
    val metadata: Metadata,
    @SerializedName("response")
    val response: T
)
