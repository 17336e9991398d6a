/*
 * Holds the auth code, locales, hosts and tenant id passed together for one login.
 */
package com.galnevex.common.domain.login.evergent

data class EvergentLoginParams(
    val authCode: String,
    val locale: String,
    val authHost: String,
    val tenantId: String,
    val mediakindHost: String,
    val mediakindLocale: String
)
