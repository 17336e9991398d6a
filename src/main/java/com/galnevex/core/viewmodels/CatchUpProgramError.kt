/*
 * On a failed catch-up program request, ignores the error and posts the channel unchanged to the
 * play-live event for live playback.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.core.event.postEvent

class CatchUpProgramError(private val model: ExtraInfoAssetViewModel,
                          private val channel: AssetLive) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {

        //catchup program failed, start direct livetv
        model.mutablePlayLive.postEvent(channel)

    }

}
