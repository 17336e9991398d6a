/*
 * Gson reads the JSON "name" key into id, and value reads from either "value" or "path".
 */
package com.galnevex.common.domain.subscription

import com.google.gson.annotations.SerializedName

data class Attachment(
    @SerializedName("assetId")
    val assetId: String?,
    @SerializedName("name")
    val id: String?,
    @SerializedName("assetName")
    val assetName: String?,
    @SerializedName(value = "value", alternate = ["path"])
    val value: String?
)
