/*
 * Holds the configuration's login block, where the JSON key "toggle" fills toggleLogin.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

data class ConfigurationLogin(
    @SerializedName("registerUri")
    var registerUri: String,
    @SerializedName("toggle")
    var toggleLogin: Boolean
)
