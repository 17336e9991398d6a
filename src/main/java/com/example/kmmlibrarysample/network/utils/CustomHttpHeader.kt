/*
 * Holds custom HTTP header names as compile-time string constants for request code.
 */
package com.example.kmmlibrarysample.network.utils

object CustomHttpHeader {
    const val refreshToken = "RefreshToken"
    const val redirectUri = "RedirectUri"
    const val selectedTenant = "X-Tv3-TenantId"
    const val selectedProfile = "X-Tv3-Profiles"
}
