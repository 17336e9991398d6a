/*
 * Holds a username and password for a login, plus three optional string fields that callers may
 * omit.
 */
package com.galnevex.network.cloud.domain

data class LoginFilter(
    val username: String,
    val password: String,
    val householdExternalId: String = "",
    val pinCode:String = "",
    val macAddress:String=""
)
