/*
 * Holds a response's message, status and HTTP status code as Gson maps them.
 */
package com.galnevex.common.domain.api

import com.google.gson.annotations.SerializedName

class ResponseAttr(
    @SerializedName(value = "msg", alternate = ["message"])
    var msg: String?,

    var status: String,

    @SerializedName(value = "httpStatusCode")
    var httpStatusCode: String? = null
) {
    constructor() : this("", "", "")

    fun isSuccess(): Boolean {
        // Case is ignored, so "success" also counts as success.
        return status.equals("SUCCESS", ignoreCase = true)
    }

}
