/*
 * Each constant carries a string value identical to its own name.
 */
package com.galnevex.common.domain.media

enum class PlayerMediaType(val value: String) {
    OTT("OTT"),
    MULTICAST("MULTICAST"),
    NONE("NONE"),
}
