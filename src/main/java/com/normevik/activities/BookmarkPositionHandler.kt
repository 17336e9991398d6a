/*
 * Stores the received string as the asset's bookmark position, then opens that asset's video
 * through the activity's navigator.
 */
package com.normevik.activities

import com.galnevex.common.domain.channel.IAsset

class BookmarkPositionHandler(val asset: IAsset, val activity: InfoChapterActivity) : (String) -> Unit {
    override fun invoke(t: String) {
        asset.bookmarkPosition = t
        activity.navigator.goToVideo(asset, false, false)
    }
}
