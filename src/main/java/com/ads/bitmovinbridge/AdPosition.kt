package com.ads.bitmovinbridge

/**
 * Position of an ad break in the content, as the ad type strings name it.
 */
enum class AdPosition(val value: String) {
    PRE_ROLL("pre-roll"),
    MID_ROLL("mid-roll"),
    POST_ROLL("post-roll")
}
