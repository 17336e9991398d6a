/*
 * Success callback that posts the received program list to mutableEvents unchanged, without
 * touching the view state.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.Program

class GetEventsOnSuccess(
    private val viewModel: VideoActivityViewModel
) : Function1<List<Program>, Unit>{
    override fun invoke(it: List<Program>) {
        viewModel.mutableEvents.postValue(it)
    }
}
