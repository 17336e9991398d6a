/*
 * Implements VideoActivityManager by passing the current asset straight through to
 * VideoActivityViewModel.
 */
package com.normevik.players.manager

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.viewmodels.VideoActivityViewModel

internal class DefaultVideoActivityManagerImpl(private val videoActivityViewModel: VideoActivityViewModel) :
    VideoActivityManager {

    override fun setCurrentAsset(asset: IAsset) {
        videoActivityViewModel.setCurrentAsset(asset)
    }
}
