/*
 * Describes a recording category that hands everything to Category, with blockElementTypes
 * defaulting to LIST.
 */
package com.galnevex.common.domain.home.categories

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.menu.BlockElementTypes

/**
 * A null filterId becomes an empty string before it reaches Category, so Category never gets null
 * from here.
 */
class RecordingCategory(id: String, title: String, uri: String, includeChannelIds: List<String>, excludeChannelIds: List<String>, assetList: MutableList<IAsset>, hasMoreItems: Boolean = false,
                             type: String = "", blockElementTypes: BlockElementTypes = BlockElementTypes.LIST, filterId: String? = "") : Category(id, title, uri, includeChannelIds, excludeChannelIds, assetList, hasMoreItems, type, blockElementTypes, filterId = filterId?:"")
