/*
 * Immutable pair holding a serial number and a MAC address.
 */
package com.galnevex.common.domain.login

data class SilentAuthenticationParams(
    val serialNumber: String,
    val macAddress: String
)
