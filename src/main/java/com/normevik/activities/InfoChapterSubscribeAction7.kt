/*
 * Handles the action picked for a live chapter. Record asks the view model to record the current
 * event and then clears the adapter's items. StartOver plays the live asset from five minutes
 * before its program began, and other ids are ignored.
 */
package com.normevik.activities

import com.galnevex.common.domain.SimpleAction
import com.galnevex.common.domain.SimpleActionTypes
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import java.util.concurrent.TimeUnit

internal class InfoChapterSubscribeAction7(
    private val activity: InfoChapterActivity,
    private val asset: IAsset
) : (SimpleAction) -> Unit {
    override fun invoke(action: SimpleAction) {
        when (action.id) {
            SimpleActionTypes.Record -> {
                // An empty id is passed when asset has no current event.
                activity.infoChapterViewModel.recordProgram((asset.currentEvent?.id ?: ""))
                activity.actionsAdapter.items.clear()
            }
            SimpleActionTypes.StartOver -> {
                // Nothing happens without a program, and asset must be an AssetLive or the cast
                // throws.
                asset.program?.let {

                    // Start five minutes before the program; the start time is right-padded to 17 digits
                    val assetLive = (asset as AssetLive).copy()
                    // Example: start 1000000000000 minus 300000 ms gives 999999700000, which
                    // padding turns into 99999970000000000.
                    assetLive.startOverUrl = assetLive.startOverUrl.replace("<startTime>",
                        (it.start - TimeUnit.MINUTES.toMillis(5))
                            .toString().padEnd(17, '0')
                    )
                    // The guard time and type are set on the result of copy() before it is given
                    // to goToVideo.
                    assetLive.setGuardTimeUIPosition(it.guardTimeUI)
                    assetLive.typeAsset = "LIVE_START_OVER"

                    activity.navigator.goToVideo(
                        assetLive,
                        true
                    )
                }
            }
            else -> {}
        }
    }
}
