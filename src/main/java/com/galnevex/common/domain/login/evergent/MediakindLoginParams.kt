/*
 * Device id, type and host for a login; token and tenant id default to null.
 */
package com.galnevex.common.domain.login.evergent

data class MediakindLoginParams(
    val deviceType: String,
    val deviceId: String,
    val host: String,
    val accessToken: String? = null,
    val tenantId: String? = null
)
