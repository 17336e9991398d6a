/*
 * Generic wrapper that reads a JSON payload of type T from its "response" key.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

data class BaseAbstractResponse<T>(
    @SerializedName("response")
    val response: T
)
