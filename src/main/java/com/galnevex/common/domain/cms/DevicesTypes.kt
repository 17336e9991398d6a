/*
 * Keeps device type strings as read-only properties of one singleton object, so callers can
 * compare against shared values.
 */
package com.galnevex.common.domain.cms

object DevicesTypes {
    val DEVICE_WEB = "PC"
    val DEVICE_MOBILE = "AndroidSmartphone"
    val DEVICE_TV = "TV"
    val DEVICE_TABLET = "Tablet"
    val DEVICE_ANDROID_TV = "AndroidRetail"
    val DEVICE_AOSP = "AOSP"
    val DEVICE_GENERAL_ANDROID = "Android"
    val DEVICE_SET_TOP_BOX = "Set-top box"
}
