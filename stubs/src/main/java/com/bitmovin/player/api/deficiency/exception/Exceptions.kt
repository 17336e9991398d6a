// Stand-in for the Bitmovin Player SDK exceptions (com.bitmovin.player.api.deficiency.exception).
package com.bitmovin.player.api.deficiency.exception

class NoConnectionException(message: String? = null) : Exception(message)

class DrmLicenseKeyExpiredException(message: String? = null) : Exception(message)
