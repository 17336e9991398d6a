/*
 * Forwards each current-asset change to the shared VideoActivityViewModel, which stores the asset
 * with its license.
 */
package com.normevik.players.manager

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.viewmodels.VideoActivityViewModel

class UnivisionVideoActivityManagerImpl
(
    private val videoActivityViewModel: VideoActivityViewModel
) : VideoActivityManager {
    override fun setCurrentAsset(asset: IAsset) {
        videoActivityViewModel.setCurrentAssetWithLicense(asset)
    }
}
