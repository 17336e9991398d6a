/*
 * Converts a loaded asset into an AbstractMediaElement and posts it as an event on the LiveData it
 * was given, not on a view model.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.MutableLiveData

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent

class ExtraInfoEpisodeSuccessHandler(
    private val mutableEpisode: MutableLiveData<Event<AbstractMediaElement>>
) : Function1<IAsset, Unit> {

    /**
     * Writes only to the injected mutableEpisode, so the caller decides which stream receives the
     * episode.
     */
    override fun invoke(it: IAsset) {
        postEvent(
            mutableEvent = mutableEpisode,
            value = AbstractMediaElement.mapIAssetToAbstractMediaElement(it)
        )
    }
}
