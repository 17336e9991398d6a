/*
 * Contract for device facts such as orientation, identifiers and form factor, where tablet and
 * folded default to false.
 */
package com.galnevex.network.cloud.utils

interface DeviceUtilsInterface {
    val isLandscapeMode: Boolean
    val deviceId: String
    val serialNumber: String
    val isTablet: Boolean
        get() = false
    val isFolded: Boolean
        get() = false
    val macAddress: String
}
