/*
 * Handles the action picked for a recorded chapter. DeleteRecording opens a delete dialog typed
 * RECORDED whose confirm step is InfoChapterSubscribeDeleteConfirm5, and other ids do nothing.
 */
package com.normevik.activities

import com.normevik.dialogs.DeleteRecordingDialog
import com.galnevex.common.domain.SimpleAction
import com.galnevex.common.domain.SimpleActionTypes
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType

internal class InfoChapterSubscribeAction5(
    private val asset: IAsset,
    private val activity: InfoChapterActivity
) : (SimpleAction) -> Unit {
    override fun invoke(action: SimpleAction) {
        when (action.id) {
            SimpleActionTypes.DeleteRecording -> {
                // The flag is true only when asset has a non-null, non-empty serieIDAsset, and the
                // same asset goes to the confirm callback.
                DeleteRecordingDialog.createDialog(
                    RecordingType.RECORDED,
                    asset.serieIDAsset.isNullOrEmpty().not(),
                    activity,
                    InfoChapterSubscribeDeleteConfirm5(activity, asset)
                )
            }
            else -> {}
        }
    }
}
