/*
 * Requests one channel's programs for the configured now-and-next time window, and sends the
 * outcome into a LiveData that the caller supplies.
 */
package com.galnevex.core.viewmodels.tv.epg

import androidx.lifecycle.MutableLiveData
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramFilter
import com.galnevex.core.event.Event
import timber.log.Timber

internal suspend fun EpgViewModel.loadProgramsOfChannel(
    channelId: String,
    channelIsPayPerView: Boolean?,
    mutablePrograms: MutableLiveData<Event<List<Program>>>
) {
    Timber.d("PPV_FLOW call GetEpgEventsUseCase EpgViewModel getProgramsOfSelectedChannel: $channelId")
    // The success and error handlers share that LiveData, so observers get both outcomes in one
    // place. A null pay-per-view flag is passed on unchanged.
    getEpgEventsNoFlowUseCase(
        ProgramFilter(
            clientConfiguration.nowAndNextProgramsRequestStartDate,
            clientConfiguration.nowAndNextProgramsRequestEndDate,
            channelId,
            channelIsPayPerView
        ),
        ProgramsSuccessHandler(mutablePrograms),
        ProgramsErrorHandler(mutablePrograms)
    )
}
