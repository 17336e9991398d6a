/*
 * Immutable data holder wrapping a map of string keys to token strings.
 */
package com.galnevex.common.domain.login.refreshLogin

data class RefreshTokenResponse(
    val tokens: Map<String, String>
)
