/*
 * Contract for looking up a player implementation by its SDK type.
 */
package com.normevik.players.manager

import com.normevik.players.IPlayer
import com.galnevex.common.domain.player.PlayerSdkType

interface IPlayerProvider {

    fun getPlayerByProvider(type: PlayerSdkType): IPlayer

}
