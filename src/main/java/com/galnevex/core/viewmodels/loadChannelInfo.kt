/*
 * Requests EPG events between TimeUtils' start and end of day for the channel, delivering them to
 * ChannelInfoSuccess or, on error, to ChannelInfoError.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.TimeUtils
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.ProgramFilter

suspend fun ExtraInfoAssetViewModel.loadChannelInfo(channel: AssetLive) {

    // Uses the channel's idAsset, not the id matched in ChannelInfoHandler.
    val filter = ProgramFilter(
        startDate = TimeUtils.getStartOfDay(),
        endDate = TimeUtils.getEndOfDay(),
        channelId = channel.idAsset
    )
    epgEventsUseCase.invoke(filter,
        onSuccess = ChannelInfoSuccess(channel, this),

        //if errors ocurr, then play live channel without its schedule
        onError = ChannelInfoError(this, channel)
    )
}
