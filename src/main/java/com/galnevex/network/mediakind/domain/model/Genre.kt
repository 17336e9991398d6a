/*
 * Gson maps the JSON keys id, externalId and name onto three nullable strings.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

data class Genre(
    @SerializedName("id")
    val id: String?,
    @SerializedName("externalId")
    val externalId: String?,
    @SerializedName("name")
    val name: String?
)
