/*
 * Serializable OAuth credentials, every field optional and null by default, so callers may supply
 * any subset.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.Serializable

@Serializable
data class OAuthAccessToken(
    val channelPartnerID: String? = null,
    val apiUser: String? = null,
    val apiPassword: String? = null,
    val authCode: String? = null,
    val locale: String? = null
) {
    /**
     * Each method here hands this same instance to a new request object.
     */
    fun getToken() = GetOAuthAccessTokenRequest(this)
    fun deleteToken() = LogOutUserRequest(this)
    fun deleteAccount() = AnonymizeAccountRequestMessage(this)
}
