/*
 * Carries a program's entitlements, whether a next program exists, and that program's media data,
 * with a hand-written hash over all three fields.
 */
package com.mirovio.mkplayer.model

import com.mirovio.mkplayer.net.model.MKMedias
import com.mirovio.mkplayer.net.model.ProgramEntitlements

data class MKProgramQueryData(
    val entitlements: ProgramEntitlements?,
    var nextProgram: Boolean,
    var nextProgramData: MKMedias?
){

    /**
     * Null fields contribute 0; for example, null entitlements, nextProgram true and null data
     * give (0*31+1231)*31+0 = 38161.
     */
    override fun hashCode(): Int {
        var result = entitlements?.hashCode() ?: 0
        result = result * 31 + nextProgram.hashCode()
        result = result * 31 + (nextProgramData?.hashCode() ?: 0)
        return result
    }
}
