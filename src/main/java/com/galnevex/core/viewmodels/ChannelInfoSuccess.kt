/*
 * Replaces the channel's events with the fetched program list, then posts the channel to the
 * play-live event, so observers receive the channel with its schedule already set.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.Program
import com.galnevex.core.event.postEvent

class ChannelInfoSuccess(private val channel: AssetLive,
                         private val model: ExtraInfoAssetViewModel) : (List<Program>) -> Unit {

    override fun invoke(programs: List<Program>) {

        channel.events = programs
        model.mutablePlayLive.postEvent(channel)

    }

}
