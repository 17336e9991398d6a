/*
 * Error callback for the catch-up license request that switches the asset to catch-up playback
 * rather than reporting failure. It posts SUCCESS, marks the asset LIVE_CATCHUP, fills the asset's
 * catchUpUrl template with the program's start and end, and passes the resulting LiveInfo with the
 * asset to fillAssetWithLiveInfo.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramType

class GetCatchUpLicenseOnError(
    private val viewModel: VideoActivityViewModel,
    private val asset: AssetLive,
    private val program: Program,
) : Function1<Throwable, Unit>{
    override fun invoke(it: Throwable) {
        viewModel.mutableState.postValue(ViewState.SUCCESS)
        asset.type = "LIVE_CATCHUP"
        // A guard time already set on the asset is kept; only 0 is replaced by the program's
        // guardTimeUI.
        if (asset.guardTime == 0) {
            asset.setGuardTimeUIPosition(program.guardTimeUI)
        }
        viewModel.fillAssetWithLiveInfo(
            if (asset is AssetLive) {
                val ini: String = program.start.toString().let {
                    // padEnd pads but never truncates, so a start of 12345 becomes
                    // 12345000000000000, and a value of 17 or more characters stays as it is.
                    it.padEnd(17, padChar = '0')
                }
                val endTime: String = (program.end).toString().let {
                    it.padEnd(17, padChar = '0')
                }
                val liveInfo: LiveInfo =
                    LiveInfo(
                        (asset as AssetLive).catchUpUrl.replace("<startTime>", ini)
                            .replace("<endTime>", endTime)
                    )
                // isLive is true only when the program's type is LIVE.
                liveInfo.isLive = program.programType == ProgramType.LIVE
                liveInfo
            } else {
                LiveInfo()
            },
            asset
        )
    }
}
