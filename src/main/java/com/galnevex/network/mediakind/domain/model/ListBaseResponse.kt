/*
 * Base for Gson responses that carry a typed list under the response key.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

abstract class ListBaseResponse<T>(
    @SerializedName("response")
    val response: List<T>
)
