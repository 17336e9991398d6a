/*
 * Attaches the fetched program as the channel's single event and sets its asset type before
 * posting the channel for playback.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.extensions.isPastFromNow
import com.galnevex.core.event.postEvent

class CatchUpProgramSuccess(private val channel: AssetLive,
                            private val model: ExtraInfoAssetViewModel) : (Program) -> Unit {

    override fun invoke(program: Program) {

        channel.events = listOf(program)

        // LIVE_CATCHUP needs both catch-up enabled and isPastFromNow true for the program's end;
        // if either is false, the type is LIVE.
        val isOnCatchUpWindow = program.isCatchupEnabled() && program.end.isPastFromNow()

        channel.typeAsset = when (isOnCatchUpWindow) {
            true -> "LIVE_CATCHUP"
            false -> "LIVE"
        }

        model.mutablePlayLive.postEvent(channel)
    }

}
