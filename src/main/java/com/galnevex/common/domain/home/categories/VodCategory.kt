/*
 * Defines a Category variant for VOD blocks that forwards its arguments to Category. It defaults
 * to the LIST block type and a Gallery layout, turns a null filterId into an empty string, and
 * keeps origin and originType itself.
 */
package com.galnevex.common.domain.home.categories

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.menu.BlockElementTypes

class VodCategory(
    id: String,
    title: String,
    uri: String,
    includeChannelIds: List<String>,
    excludeChannelIds: List<String>,
    assetList: MutableList<IAsset>,
    hasMoreItems: Boolean = false,
    val origin: String,
    val originType: String,
    type: String = "",
    blockElementTypes: BlockElementTypes = BlockElementTypes.LIST,
    filterId: String? = "",
    layout: String = "Gallery"
) : Category(
    id,
    title,
    uri,
    includeChannelIds,
    excludeChannelIds,
    assetList,
    hasMoreItems,
    type,
    blockElementTypes,
    layout = layout,
    filterId = filterId ?: ""
)
