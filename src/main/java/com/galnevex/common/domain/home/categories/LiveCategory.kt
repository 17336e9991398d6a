/*
 * Describes a live category that hands its fields to Category, with blockElementTypes defaulting
 * to LIST.
 */
package com.galnevex.common.domain.home.categories

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.menu.BlockElementTypes

/**
 * Callers must give id, title, uri, both channel id lists and assets; the rest have defaults.
 */
class LiveCategory(id: String, title: String, uri: String, includeChannelIds: List<String>, excludeChannelIds: List<String>, assets: MutableList<IAsset>, hasMoreItems: Boolean = false,
                        type: String = "", filterId : String? = "", blockElementTypes: BlockElementTypes = BlockElementTypes.LIST) : Category(id, title, uri, includeChannelIds, excludeChannelIds, assets, hasMoreItems, type, blockElementTypes)
