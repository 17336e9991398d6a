package com.normevik.fragments

import com.normevik.dialogs.DeleteRecordingDialog
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.IAsset

internal class DeleteRecordingRequest(
    private val asset: IAsset,
    private val fragment: EpgFragment
) : () -> Unit {
    override fun invoke() {
        // asset must be an AssetRecording, or the cast throws ClassCastException; its status_2 is
        // passed as isSeries.
        DeleteRecordingDialog.createDialog(
            isSeries = (asset as AssetRecording).status,
            isLoading = false,
            context = fragment.requireContext(),
            onConfirm =DeleteRecordingConfirmed(fragment,asset),
        )
    }
}
