/*
 * String constants naming device kinds; SET_TOP's value uses a hyphen.
 */
package com.galnevex.common.domain.player

object PlayerDevicesTypes {
    val MOBILE = "MOBILE"
    val TABLET = "TABLET"
    val SET_TOP = "SET-TOP"
}
