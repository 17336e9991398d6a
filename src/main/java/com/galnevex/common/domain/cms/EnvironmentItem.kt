/*
 * Holds one environment's host, session tokens, player and login URLs, tenant and locale; only
 * TutorialUrl can be reassigned after construction.
 */
package com.galnevex.common.domain.cms

data class EnvironmentItem(
    val host: String,
    val AuthToken: String,
    var TutorialUrl: String?,
    val RefreshToken: String,
    val TokenExpiration: String,
    val playerUrl: String,
    val tenantId: String,
    val locale: String,
    val AuthUrl: String?,
    val SSOUrl: String?,
    val SSOChangePasswordUrl: String?,
    val originHeader: String?
)
