/*
 * Defines a Category variant for subscription blocks. It passes its arguments straight to Category
 * and defaults the block type to SUBSCRIPTION. It also keeps its own list of AbstractMediaElement
 * items, which Category is not given.
 */
package com.galnevex.common.domain.home.categories

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.media.AbstractMediaElement

class SubscriptionCategory(
    id: String,
    title: String,
    val abstractMediaElements: List<AbstractMediaElement>,
    uri: String = "",
    includeChannelIds: List<String> = emptyList(),
    excludeChannelIds: List<String> = emptyList(),
    assets: MutableList<IAsset> = arrayListOf(),
    hasMoreItems: Boolean = false,
    type: String = "",
    blockElementTypes: BlockElementTypes = BlockElementTypes.SUBSCRIPTION
) : Category(
    id,
    title,
    uri,
    includeChannelIds,
    excludeChannelIds,
    assets,
    hasMoreItems,
    type,
    blockElementTypes
)
