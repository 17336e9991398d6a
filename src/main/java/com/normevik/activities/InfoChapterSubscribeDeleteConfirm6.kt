/*
 * On confirm, deletes the recording by contentId, or an empty id if null, then clears the action
 * list; asset must be an AssetRecording.
 */
package com.normevik.activities

import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.IAsset

internal class InfoChapterSubscribeDeleteConfirm6(
    private val activity: InfoChapterActivity,
    private val asset: IAsset
) : () -> Unit {
    override fun invoke() {
        activity.infoChapterViewModel.deleteRecording((asset as AssetRecording).contentId ?: "")
        activity.actionList.clear()
    }
}
