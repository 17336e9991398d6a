/*
 * Deletes a recording through the fragment's view model when invoked; the asset must be an
 * AssetRecording, or the cast throws.
 */
package com.normevik.fragments

import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.IAsset

internal class DeleteRecordingConfirmed(
    private val fragment: EpgFragment,
    private val asset: IAsset
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.deleteRecording((asset as AssetRecording).contentId ?: "")
    }
}
