package com.normevik

import com.galnevex.common.domain.restrictions.PBRInterface

class PBRImpl :PBRInterface {

    private val androidPBR = listOf("android_blocked", "ph", "phone_blocked", "tb", "tablet_blocked", "blackout_channel")
    override fun isPlaybackRestricted(restrictions: List<String>?):Boolean {
        // A tag must match exactly to restrict playback; an empty or missing list never restricts.
        return restrictions?.any { androidPBR.contains(it) } == true
    }

}
