/*
 * Suspend extension on the view model that queries EPG events for the asset's time window and
 * hands the result to the catch-up program callbacks.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.TimeUtils
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.ProgramFilter

import timber.log.Timber

suspend fun VideoActivityViewModel.loadCatchupProgram(assetLive: AssetLive) {
    Timber.d("PPV_FLOW call GetEpgEventsUseCase VideoActivityViewModel getCatchupProgram: $assetLive")
    // The window start falls back from startDate to the first event's start, then to the start of
    // the day. The end falls back from endDate to the last event's end, then to the end of the
    // day.
    getEpgEventsUseCase.invoke(
        params = ProgramFilter(
            assetLive.startDate ?: assetLive.events.firstOrNull()?.start ?: TimeUtils.getStartOfDay(),
            assetLive.endDate ?: assetLive.events.lastOrNull()?.end ?: TimeUtils.getEndOfDay(),
            assetLive.idAsset
        ),
        onSuccess = GetCatchupProgramOnSuccess(assetLive, this),
        onError = GetCatchupProgramOnError(this)
    )
}
