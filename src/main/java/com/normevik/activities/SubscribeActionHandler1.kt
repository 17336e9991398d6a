/*
 * For DeleteRecording, opens the delete-recording dialog with RecordingType.NEW, a series flag and
 * a DeleteRecordingConfirm1 callback that deletes the recording; other actions are ignored.
 */
package com.normevik.activities

import com.normevik.dialogs.DeleteRecordingDialog
import com.galnevex.common.domain.SimpleAction
import com.galnevex.common.domain.SimpleActionTypes
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType

class SubscribeActionHandler1(val asset: IAsset, val activity: InfoChapterActivity) : (SimpleAction) -> Unit {
    override fun invoke(action: SimpleAction) {
        when (action.id) {
            SimpleActionTypes.DeleteRecording -> {
                // The series flag is true only when serieIDAsset is neither null nor empty.
                DeleteRecordingDialog.createDialog(RecordingType.NEW, !asset.serieIDAsset.isNullOrEmpty(), activity, DeleteRecordingConfirm1(activity, asset))
            }
            else -> {
            }
        }

    }
}
