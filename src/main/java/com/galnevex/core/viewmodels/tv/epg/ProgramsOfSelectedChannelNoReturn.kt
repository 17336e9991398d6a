/*
 * Makes the same program request without a pay-per-view flag, and posts the outcome to the view
 * model's own selected-channel list.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.common.domain.channel.ProgramFilter
import timber.log.Timber

internal suspend fun EpgViewModel.loadProgramsOfChannelNoReturn(
    channelId: String
) {
    Timber.d("PPV_FLOW call GetEpgEventsUseCase EpgViewModel getProgramsOfSelectedChannel: $channelId")
    getEpgEventsUseCase(
        ProgramFilter(
            clientConfiguration.nowAndNextProgramsRequestStartDate,
            clientConfiguration.nowAndNextProgramsRequestEndDate,
            channelId,
        ), {
            mutableSelectedChannelProgramList.postValue(it)
        }, {
            // On failure an empty list is posted, so the list shown earlier is replaced rather
            // than kept.
            mutableSelectedChannelProgramList.postValue(listOf())
        }
    )
}
