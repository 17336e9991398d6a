/*
 * Handles a successful channel lookup for the player. It requests a license for the media element
 * given at construction, mapped to an IAsset, but only while the lookup job exists and is still
 * active. It then cancels that job. The returned channel list is only logged and otherwise unused.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.media.AbstractMediaElement
import timber.log.Timber

private class ChannelsForPlayerResponseHandler(
    private val viewModel: PlayerFragmentViewModel,
    private val abstractMediaElement: AbstractMediaElement
) : (List<AssetLive>) -> Unit {
    override fun invoke(response: List<AssetLive>) {
        Timber.d("getChannelsForPlayer success: $response")
        // The job is a lateinit property; an uninitialized one is treated as absent
        val job = try {
            viewModel.getChannelsForPlayerJob
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // If the job was already cancelled or completed when this response arrives, no license is
        // requested.
        if (job != null && job.isActive) {
            viewModel.getLicense(AbstractMediaElement.mapAbstractMediaElementToIAsset(abstractMediaElement))
        }
        // The job is read again and cancelled whether or not a license was requested.
        val currentJob = try {
            viewModel.getChannelsForPlayerJob
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        if (currentJob != null) {
            currentJob.cancel()
        }
    }
}
