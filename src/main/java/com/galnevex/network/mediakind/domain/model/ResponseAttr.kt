/*
 * Gson-mapped response status whose msg comes from the JSON "message" key; only code is declared
 * nullable.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

data class ResponseAttr(
    @SerializedName("message")
    var msg: String, //description

    @SerializedName("code")
    var code: String?, //code

    @SerializedName("status")
    var status: String //status
)
