package com.normevik.players.manager

import com.normevik.players.IPlayer
import com.normevik.players.PlayerDomain
import com.galnevex.common.domain.player.PlayerSdkType

/**
 * Order matters: the first entry is the fallback for unmatched types, and with no players first()
 * throws NoSuchElementException.
 */
class PlayerProviderManager(vararg val players: PlayerDomain) :
    IPlayerProvider {
    // Falls back to the first registered player when no match (or no player) is found
    override fun getPlayerByProvider(type: PlayerSdkType): IPlayer =
        players.firstOrNull { it.type == type }?.player ?: players.first().player
}
