/*
 * Player event carrying the program restrictions passed to its internal constructor.
 */
package com.mirovio.mkplayer.event.data

import com.mirovio.mkplayer.model.MKPProgramRestriction

/**
 * @suppress
 */
class MKPProgramRestrictionsEvent internal constructor(restrictions: List<MKPProgramRestriction>) :
    MKPlayerEvent<Any>() {
    /**
     *
     * @return list of MKPProgramRestriction
     */
    var restrictionList: List<MKPProgramRestriction>

    init {
        // The list reference is kept as given and can be reassigned later.
        restrictionList = restrictions
    }
}
