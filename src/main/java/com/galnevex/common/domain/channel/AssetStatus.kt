/*
 * Login and access states, each carrying its own name as value.
 */
package com.galnevex.common.domain.channel

enum class AssetStatus(val value: String) {
    GUEST("GUEST"),
    LOGGED_ALLOWED("LOGGED_ALLOWED"),
    LOGGED_NOT_ALLOWED("LOGGED_NOT_ALLOWED")
}
