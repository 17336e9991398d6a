/*
 * Approves every event: it ignores the event type, playable item and media element, and returns
 * true with the given id unchanged.
 */
package com.galnevex.core.analytics

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.player.PlayableItem

class DefaultCheckAnalyticsInterface : CheckAnalyticsInterface {
        override fun checkIfSendEvent(
            eventType: AnalyticsEvents,
            id: String,
            playableItem: PlayableItem,
            abstractMediaElement: AbstractMediaElement,
        ): Pair<Boolean, String> {
            return Pair(true, id)
        }
}
