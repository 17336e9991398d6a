/*
 * Sort key returning a VOD asset's season; any non-AssetVod input makes the cast throw
 * ClassCastException.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset

internal object NextAssetSeasonSelector : (IAsset) -> Comparable<*> {
    override fun invoke(asset: IAsset) = (asset as AssetVod).vodInfo.season
}
