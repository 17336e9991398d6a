package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPProgramRestrictionsEvent

/**
 * This callback signals the availability of program related information:
 * ie, playback source and streaming XSignalling data.
 */
interface OnMKPProgramRestrictionListener : MKEventListener<MKPProgramRestrictionsEvent> {
    /**
     * Only callback of this listener; implementers receive the whole restrictions event.
     */
    fun onProgramRestrictions(event: MKPProgramRestrictionsEvent)
}
