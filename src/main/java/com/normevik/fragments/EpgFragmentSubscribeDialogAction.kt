/*
 * Opens the delete-recording dialog for the captured asset, with EpgFragmentDeleteRecordingConfirm
 * as its confirmation action.
 */
package com.normevik.fragments

import com.normevik.dialogs.DeleteRecordingDialog
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.IAsset

class EpgFragmentSubscribeDialogAction(
  private val it: IAsset,
  private val epgFragment: EpgFragment
) : () -> Unit {
  override fun invoke() {
    // Needs an AssetRecording, since the cast throws otherwise, and an attached fragment for
    // requireContext.
    DeleteRecordingDialog.createDialog(
      (it as AssetRecording).status,
      false,
      epgFragment.requireContext(),
      EpgFragmentDeleteRecordingConfirm(epgFragment, it)
    )
  }
}
