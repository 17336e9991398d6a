/*
 * Plain enum of six card kinds, with no fields or behaviour.
 */
package com.galnevex.common.domain.media

enum class AssetCardType {
    RAILS_LIVE_CARD,
    SEARCH_LIVE_CARD,
    FCZ_LIVE_CARD,
    RAILS_VOD_CARD,
    SEARCH_VOD_CARD,
    RELATED_EVENT_CARD
}
