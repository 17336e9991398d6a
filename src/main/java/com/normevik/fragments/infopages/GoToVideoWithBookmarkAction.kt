/*
 * Takes a bookmark position string and stores it on the asset first, so the navigator gets the
 * updated asset when it opens the video.
 */
package com.normevik.fragments.infopages

import com.galnevex.common.domain.channel.IAsset

internal class GoToVideoWithBookmarkAction(
    private val updatedAsset: IAsset,
    private val fragment: SeriesInfoPageFragment
) : (String) -> kotlin.Unit {
    override fun invoke(it: String) {
        updatedAsset.setBookmarkPosition(it)
        fragment.navigator.goToVideo(updatedAsset)
    }
}
