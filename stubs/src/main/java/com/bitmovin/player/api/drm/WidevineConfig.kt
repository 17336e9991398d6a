// Stand-in for the Bitmovin Player SDK Widevine DRM config (com.bitmovin.player.api.drm).
package com.bitmovin.player.api.drm

class WidevineConfig(val licenseUrl: String?) {
    var httpHeaders: Map<String, String>? = null
    var preferredSecurityLevel: String? = null
    var isLicenseRenewable: Boolean = true
}
