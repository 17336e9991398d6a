/*
 * Base class for responses wrapping a payload of type T under response.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

abstract class UniqueBaseResponse<T>(
    @SerializedName("response")
    val response: T
)
