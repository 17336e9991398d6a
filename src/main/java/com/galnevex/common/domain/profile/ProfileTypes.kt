/*
 * Defines three profile type names as compile-time string constants.
 */
package com.galnevex.common.domain.profile

object ProfileTypes {
    const val CLASSIC = "Classic"
    const val NORMAL = "Normal"
    const val KIDS = "Kids"
}
