/*
 * Handles actions when both a recording asset and a program asset exist. DeleteRecording opens the
 * delete dialog for the recording with a DeleteRecordingConfirm2 callback. StartOver builds a
 * start-over copy of the live program asset and opens it in the player. Other ids are ignored.
 */
package com.normevik.activities

import com.normevik.dialogs.DeleteRecordingDialog
import com.galnevex.common.domain.SimpleAction
import com.galnevex.common.domain.SimpleActionTypes
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType
import java.util.concurrent.TimeUnit

class SubscribeActionHandler2(val recordingAsset: IAsset, val activity: InfoChapterActivity, val programAsset: IAsset) : (SimpleAction) -> Unit {
    override fun invoke(action: SimpleAction) {
        when (action.id) {
            SimpleActionTypes.DeleteRecording -> {
                DeleteRecordingDialog.createDialog(RecordingType.NEW, !recordingAsset.serieIDAsset.isNullOrEmpty(), activity, DeleteRecordingConfirm2(activity, recordingAsset))
            }
            SimpleActionTypes.StartOver -> {
                val program = programAsset.program
                // Without program data there is no start time, so StartOver then does nothing.
                if (program != null) {
                    // programAsset must be an AssetLive; for a start of 1,700,000,000,000 ms the
                    // inserted value is 1699999700000 padded to 16999997000000000.
                    val copy = (programAsset as AssetLive).copy()
                    // Start time is five minutes before the program start, right-padded with zeros to 17 digits
                    copy.startOverUrl = copy.startOverUrl.replace("<startTime>", (program.start - TimeUnit.MINUTES.toMillis(5L)).toString().padEnd(17, '0'))
                    // The copy also takes the program's UI guard time and is tagged
                    // LIVE_START_OVER before playback opens.
                    copy.setGuardTimeUIPosition(program.guardTimeUI)
                    copy.typeAsset = "LIVE_START_OVER"
                    activity.navigator.goToVideo(copy, true)
                }
            }
            else -> {
            }
        }
    }
}
