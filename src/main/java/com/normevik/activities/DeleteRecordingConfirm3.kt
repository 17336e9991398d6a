/*
 * Confirmation action that asks the view model to delete the recording, then clears the activity's
 * list of actions.
 */
package com.normevik.activities

import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.IAsset

class DeleteRecordingConfirm3(val activity: InfoChapterActivity, val asset : IAsset) : () -> Unit {
    override fun invoke() {
        // A non-AssetRecording asset makes the cast throw; a missing contentId is replaced by an
        // empty string.
        activity.infoChapterViewModel.deleteRecording((asset as AssetRecording).contentId ?: "")
        activity.actionList.clear()
    }
}
