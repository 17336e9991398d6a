package com.normevik.fragments

import com.normevik.dialogs.DeleteRecordingDialog
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.IAsset

internal class DeleteRecordingPrompt(
    private val asset: IAsset,
    private val fragment: EpgFragment
) : () -> Unit {
    override fun invoke() {
        // asset must be an AssetRecording, or the cast throws ClassCastException; its status is
        // passed as the recording type.
        DeleteRecordingDialog.createDialog(
            recordingType = (asset as AssetRecording).status,
            isCancel = false,
            context = fragment.requireContext(),
            onAcceptListener =DeleteRecordingConfirmed(fragment,asset),
        )
    }
}
