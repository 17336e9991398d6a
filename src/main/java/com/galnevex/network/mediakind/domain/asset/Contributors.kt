/*
 * Holds one contributor's first and last name and role, each mapped to its JSON key through Gson's
 * SerializedName.
 */
package com.galnevex.network.mediakind.domain.asset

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
