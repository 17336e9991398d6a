/*
 * Callbacks from the player layer to its host for back navigation, asset loading, ad control state
 * and ad video info.
 */
package com.normevik.players

import com.normevik.players.manager.AdControlState
import com.galnevex.common.domain.channel.AdvertisementTypes

interface IPlayerCallbackInterface {
    fun onBackPressed()
    fun loadAsset()
    fun adsControlStates(adControlState: AdControlState)

    fun getAdVideoInfo(id: String, adType: AdvertisementTypes)
}
