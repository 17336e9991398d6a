/*
 * Holds one Gson-parsed contributor, and every field is nullable, so absent JSON keys leave it
 * null.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

data class Contributors(
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("inRole")
    val inRole: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("role")
    val role: String?
)
