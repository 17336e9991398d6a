/*
 * Returns a VOD asset's episode as the sort key; an asset of any other type throws
 * ClassCastException.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset

object EpisodeSortKey : (IAsset) -> Comparable<*> {
    override operator fun invoke(it: IAsset) = (it as AssetVod).vodInfo.episode
}
