package com.normevik.players

import com.galnevex.common.domain.player.PlayerSdkType

/**
 * A player and the SDK type it plays, for choosing a player by type.
 */
data class PlayerDomain(val player: IPlayer, val type: PlayerSdkType)
