/*
 * Sets the view state to SUCCESS and posts the received program list unchanged, including an empty
 * list.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.common.domain.channel.Program
import com.galnevex.core.viewmodels.ViewState

internal class UpcomingEventsSuccess(private val viewModel: EpgViewModel) :
    (List<Program>) -> Unit {
    override fun invoke(it: List<Program>) {
        viewModel.mutableState.postValue(ViewState.SUCCESS)
        viewModel.mutableUpcomingEvents.postValue(it)
    }
}
