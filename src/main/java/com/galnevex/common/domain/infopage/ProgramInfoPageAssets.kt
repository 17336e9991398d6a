/*
 * Pairs one required live asset with one required VOD asset, compared by value as a data class.
 */
package com.galnevex.common.domain.infopage

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod

data class ProgramInfoPageAssets(
    val assetLive: AssetLive,
    val assetVod: AssetVod,
)
