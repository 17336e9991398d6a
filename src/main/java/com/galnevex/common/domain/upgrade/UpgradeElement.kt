/*
 * Describes one package upgrade: its package, version, upgrade path and a MAC range that is blank
 * by default.
 */
package com.galnevex.common.domain.upgrade

data class UpgradeElement(
        val packageName: String,
        val versionName: String,
        val versionCode: Int,
        val pathToUpgrade: String,
        val initMacRange: String = "",
        val endMacRange: String = "") {
    /**
     * The no-argument form gives empty strings and version code 0.
     */
    constructor() : this("", "", 0, "")
}
