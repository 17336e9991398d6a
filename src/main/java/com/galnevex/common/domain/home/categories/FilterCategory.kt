/*
 * FilterCategory is a Category row that carries its own list of media elements next to the
 * inherited IAsset list. It defaults to the TAG block type, an empty type and empty uri, channel
 * lists and assets. Its companion turns a single IAsset into a filter row.
 */
package com.galnevex.common.domain.home.categories

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.media.AbstractMediaElement

class FilterCategory(
    id: String,
    title: String,
    var abstractMediaElements: List<AbstractMediaElement>,
    uri: String = "",
    includeChannelIds: List<String> = listOf(),
    excludeChannelIds: List<String> = listOf(),
    assets: MutableList<IAsset> = mutableListOf(),
    hasMoreItems: Boolean = false,
    type: String = "",
    blockElementTypes: BlockElementTypes = BlockElementTypes.TAG,

    ) : Category(
    id,
    title,
    uri,
    includeChannelIds,
    excludeChannelIds,
    assets,
    hasMoreItems,
    type,
    blockElementType = blockElementTypes
) {
    companion object {
        /**
         * The asset's id, title and uri are copied across, the type is fixed to "FILTER" with the
         * FILTER block type, and the media element list is left empty.
         */
        fun mapIAssetToFilterCategory(iAsset: IAsset) : FilterCategory =
            FilterCategory(
                id = iAsset.idAsset,
                title = iAsset.titleAsset,
                abstractMediaElements = listOf(),
                uri = iAsset.uri,
                type = "FILTER",
                blockElementTypes = BlockElementTypes.FILTER
            )
    }
}
