/*
 * Declares a check that decides whether an analytics event is sent for a playable item and media
 * element, returning the decision paired with a string.
 */
package com.galnevex.core.analytics

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.player.PlayableItem

interface CheckAnalyticsInterface {
    fun checkIfSendEvent(
        eventType: AnalyticsEvents,
        id: String,
        playableItem: PlayableItem,
        abstractMediaElement: AbstractMediaElement
    ): Pair<Boolean, String>
}
