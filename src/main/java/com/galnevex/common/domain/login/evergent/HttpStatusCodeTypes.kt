/*
 * String constants for status codes, some pairing a number with an error name.
 */
package com.galnevex.common.domain.login.evergent

object HttpStatusCodeTypes {
    const val UNAUTHORIZED = "401"
    const val MAX_TERMINALS = "601LimitDevice"
    const val HALOERROR = "604HaloCustomError"
}
