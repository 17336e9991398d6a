/*
 * Mutable request, full-length and timestamp values, which default to null and zeros.
 */
package com.galnevex.network.mediakind.domain.model

class Metadata {
    var request: String? = null
    var fullLength: Int = 0
    var timestamp: Long = 0L
}
