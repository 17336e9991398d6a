/*
 * Maps a JSON body holding an access-token reply or a logout reply, both read into the same type,
 * and leaves a missing one null.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ORDEvergentAuthTokens(
    @SerialName("GetOAuthAccessTokenResponseMessage")
    val getOAuthAccessToken: ORDGetOAuthAccessToken? = null,
    @SerialName("LogOutUserResponseMessage")
    val logOutUser: ORDGetOAuthAccessToken? = null
)
