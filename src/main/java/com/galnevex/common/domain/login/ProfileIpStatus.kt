/*
 * Two optional status strings; isInHome() is true only for "Yes", ignoring case.
 */
package com.galnevex.common.domain.login

data class ProfileIpStatus(
    val inHome: String? = null,
    val inCountry: String? = null
) {
    fun isInHome(): Boolean = inHome != null && inHome.equals("Yes", ignoreCase = true)
}
