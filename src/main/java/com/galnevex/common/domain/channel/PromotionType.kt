/*
 * Enumerates promotion kinds, with NONE marking that no promotion applies.
 */
package com.galnevex.common.domain.channel

enum class PromotionType {
    VOD,
    SUSBSCRIPTION,
    APP,
    PPV,
    NONE
}
