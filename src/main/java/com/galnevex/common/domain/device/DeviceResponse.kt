/*
 * Carries a device-list result: status attributes, an optional device list and the current device
 * identifier.
 */
package com.galnevex.common.domain.device

import com.galnevex.common.domain.api.ResponseAttr

class DeviceResponse(
    var response: ResponseAttr,
    var devices: MutableList<DeviceItem>?,
    var currentDevice: String? = ""
) {
    /**
     * Passes null for currentDevice instead of the empty-string default.
     */
    constructor(): this(ResponseAttr(), null, null)
}
