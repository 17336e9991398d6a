/*
 * Dispatches a clicked action for one asset. Record asks the view model to record the current
 * event, sending an empty id when there is none, then empties the actions adapter. StartOver loads
 * start-over for a copy of the live asset. Any other id does nothing.
 */
package com.normevik.activities

import com.galnevex.common.domain.SimpleAction
import com.galnevex.common.domain.SimpleActionTypes
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset

class LoadAssetActionHandler(val asset: IAsset, val activity: InfoChapterActivity) : (SimpleAction) -> Unit {
    override fun invoke(action: SimpleAction) {
        when (action.id) {
            SimpleActionTypes.Record -> {
                activity.infoChapterViewModel.recordProgram(asset.currentEvent?.id ?: "")
                activity.actionsAdapter.items.clear()
            }
            SimpleActionTypes.StartOver -> {
                // StartOver needs an AssetLive; a non-empty url is cleared before the copy is
                // made, so the copy carries an empty url.
                if ((asset as AssetLive).url.isNotEmpty()) {
                    (asset as AssetLive).url = ""
                }
                activity.infoChapterViewModel.loadStartOver((asset as AssetLive).copy())
            }
            else -> {
            }
        }

    }
}
