/*
 * When start-over fails, still posts SUCCESS, marks the asset as start-over and fills it with an
 * empty LiveInfo.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.Program

class StartOverErrorHandler(
        private val viewModel: VideoActivityViewModel,
        private val iAsset: AssetLive,
        private val program: Program?
) : (Throwable) -> Unit {
    override operator fun invoke(it: Throwable) {
        val state = ViewState.SUCCESS
        viewModel.mutableState.postValue(state)
        iAsset.type = "LIVE_START_OVER"
        // Only a zero guard time is replaced, by the program's value, or by 0 when the program is
        // null.
        if (iAsset.guardTime == 0) {
            iAsset.setGuardTimeUIPosition(program?.guardTimeUI ?: 0)
        }
        viewModel.fillAssetWithLiveInfo(LiveInfo(), iAsset)
    }
}
