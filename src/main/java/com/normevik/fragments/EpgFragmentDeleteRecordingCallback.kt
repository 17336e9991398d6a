/*
 * Deletes a recording through the fragment's view model, using the captured asset's content id.
 */
package com.normevik.fragments

import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.IAsset

class EpgFragmentDeleteRecordingCallback(
  private val epgFragment: EpgFragment,
  private val it: IAsset,
) : () -> Unit {
  override fun invoke() {
    // The asset must be an AssetRecording or the cast throws; a null contentId is sent as an empty
    // string.
    epgFragment.viewModel.deleteRecording(
      (it as AssetRecording).contentId.orEmpty(),
    )
  }
}
