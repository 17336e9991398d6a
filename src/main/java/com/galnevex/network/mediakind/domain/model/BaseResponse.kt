package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The fields every CMS element carries: its id, its type and its name.
 */
open class BaseResponse {
    @SerializedName("id") var id: String = ""
    @SerializedName("type") var type: String? = null
    @SerializedName("name") var name: String? = null
}
