/*
 * Bundles the device, its new name and a token for a rename request.
 */
package com.galnevex.common.domain.device

data class UpdateNameDeviceParams(
    val device: String,
    val newName: String,
    val token: String
)
