/*
 * After a license succeeds, loads seasons and episodes for SERIES or EPISODE assets, then posts
 * the playable item and the SUCCESS state.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.player.PlayableItem

private class LicenseResponseHandler(
    private val iAsset: IAsset,
    private val viewModel: PlayerFragmentViewModel
) : (PlayableItem) -> Unit {
    override fun invoke(playableItem: PlayableItem) {
        // The comparison is exact and case-sensitive, so "series" would not trigger the load.
        if (iAsset.subType == "SERIES" || iAsset.subType == "EPISODE") {
            viewModel.getSeasonsAndEpisodes(iAsset.idSerie)
        }
        viewModel.mutablePlayableItem.postValue(playableItem)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
