/*
 * String constants naming the restriction values, gathered in one object so every check compares
 * against the same spelling.
 */
package com.galnevex.common.domain.restrictions

/**
 * Being const vals, these are compile-time constants and can serve as when-branch labels.
 */
object PBRTypes {
    const val BLACKOUT_CHANNEL: String = "blackout_channel"
    const val PH: String = "ph"
    const val HI: String = "hi"
    const val TB: String = "tb"
    const val HDMI_BLOCKED: String = "hdmi_blocked"
    const val ANDROID_BLOCKED: String = "android_blocked"
    const val PHONE_BLOCKED: String = "phone_blocked"
    const val TABLET_BLOCKED: String = "tablet_blocked"
}
