/*
 * Lists the ad placement kinds, each keyed by a wire string, and looks them up by that string.
 */
package com.galnevex.common.domain.channel

enum class AdvertisementTypes(val value: String) {
    PRE_ROLL_IMAGE("pre_roll"),
    MID_ROLL_IMAGE("mid_roll"),
    POST_ROLL_IMAGE("post_roll"),
    PRE_ROLL_VIDEO("pre_roll_v"),
    MID_ROLL_VIDEO("mid_roll_v"),
    POST_ROLL_VIDEO("post_roll_v"),
    UNKNOWN("");

    companion object {
        /**
         * Exact, case-sensitive match on value; no match gives UNKNOWN.
         */
        fun fromName(name: String) : AdvertisementTypes {
            return AdvertisementTypes.values().find { it.value == name } ?: UNKNOWN
        }

        /**
         * True only for the three "_v" values.
         */
        fun hasAdsVideo(value: String) = (value == PRE_ROLL_VIDEO.value
                || value == MID_ROLL_VIDEO.value
                || value == POST_ROLL_VIDEO.value)
    }
}
