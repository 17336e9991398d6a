/*
 * Holds a device sign-in response read from the JSON keys AccessToken and ExpiryTime, and turns it
 * into the domain login value.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOLogin
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKJwtDeviceSignin(
    @SerialName("AccessToken")
    val accessToken: String? = null,
    @SerialName("ExpiryTime")
    val expiryTime: String? = null,
){
    /**
     * Passes both values on unchanged, so a key missing from the JSON reaches VOLogin as null.
     */
    fun toDomain(): VOLogin {
        return VOLogin(
            accessToken = this.accessToken,
            tokenExpires = this.expiryTime
        )
    }
}
