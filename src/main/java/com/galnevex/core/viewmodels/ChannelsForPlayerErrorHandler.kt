/*
 * Handles a failed channel lookup for the player. It logs the error, posts a failed SimpleResponse
 * with the error message and sets the state to ERROR. Finally it cancels the lookup job, if that
 * job was ever assigned.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.core.event.postEvent
import timber.log.Timber

private class ChannelsForPlayerErrorHandler(
    private val viewModel: PlayerFragmentViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.d("getChannelsForPlayer error: $throwable")
        viewModel.mutableSimpleEvent.postEvent(SimpleResponse(false, throwable.message))
        viewModel.mutableState.postValue(ViewState.ERROR)
        // The job is a lateinit property; an uninitialized one is treated as absent
        val job = try {
            viewModel.getChannelsForPlayerJob
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // A null here means the lookup job was never assigned, so nothing is cancelled.
        if (job != null) {
            job.cancel()
        }
    }
}
