/*
 * Bundles an asset with a playback position and a language that defaults to "eng".
 */
package com.galnevex.common.domain.asset

import com.galnevex.common.domain.channel.IAsset

data class BookmarkAssetParams(val position:Int, val asset: IAsset, val language:String = "eng")
