/*
 * Handles the action picked for a chapter entry. DeleteRecording opens a delete dialog typed NEW,
 * and StartOver plays the live asset from five minutes before its program began. Any other action
 * id is ignored.
 */
package com.normevik.activities

import com.normevik.dialogs.DeleteRecordingDialog
import com.galnevex.common.domain.SimpleAction
import com.galnevex.common.domain.SimpleActionTypes
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType
import java.util.concurrent.TimeUnit

/**
 * clickedAsset feeds the delete dialog and asset feeds start-over, so the two can be different
 * assets.
 */
internal class InfoChapterSubscribeAction4(
    private val clickedAsset: IAsset,
    private val activity: InfoChapterActivity,
    private val asset: IAsset
) : (SimpleAction) -> Unit {
    override fun invoke(action: SimpleAction) {
        when (action.id) {
            SimpleActionTypes.DeleteRecording -> {
                // The flag passed is true only when clickedAsset has a serieIDAsset that is
                // neither null nor empty.
                DeleteRecordingDialog.createDialog(
                    RecordingType.NEW,
                    clickedAsset.serieIDAsset.isNullOrEmpty().not(),
                    activity,
                    DeleteRecordingConfirm4(activity, clickedAsset)
                )
            }
            SimpleActionTypes.StartOver -> {
                // Nothing happens when asset has no program, and asset must be an AssetLive or the
                // cast throws.
                asset.program?.let {

                    // Start five minutes before the program; the start time is right-padded to 17 digits
                    val assetLive = (asset as AssetLive).copy()
                    // Example: start 1000000000000 minus 300000 ms gives 999999700000, and padding
                    // makes it 99999970000000000 in place of each <startTime>.
                    assetLive.startOverUrl = assetLive.startOverUrl.replace("<startTime>",
                        (it.start - TimeUnit.MINUTES.toMillis(5))
                            .toString().padEnd(17, '0')
                    )
                    // The guard time and the LIVE_START_OVER type are set on the result of copy()
                    // before goToVideo receives it.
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
