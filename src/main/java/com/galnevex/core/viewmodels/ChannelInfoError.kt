/*
 * On a failed schedule request, ignores the error and posts the channel, with whatever events it
 * already holds, to the play-live event.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.core.event.postEvent

class ChannelInfoError(private val model: ExtraInfoAssetViewModel,
                       private val channel: AssetLive) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {

        //channel schedule failed, start direct live tv
        model.mutablePlayLive.postEvent(channel)

    }

}
