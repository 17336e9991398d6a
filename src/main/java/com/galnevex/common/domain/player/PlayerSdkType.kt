/*
 * Player SDK choices; PlayableItem defaults sdkPlayer to MEDIAKIND.
 */
package com.galnevex.common.domain.player

enum class PlayerSdkType {
    MEDIAKIND,
    ESPN,
    DISNEY
}
