/*
 * Describes a banner category that hands the shared fields to Category, with blockElementTypes
 * defaulting to BANNER.
 */
package com.galnevex.common.domain.home.categories

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.menu.BlockElementTypes

/**
 * Callers must supply origin and originType; deepLinkUri defaults to an empty string and
 * description to null, and no media elements are kept.
 */
class InnerBannerCategory(id: String, title: String, uri: String, includeChannelIds: List<String>,
                               excludeChannelIds: List<String>, assetList: MutableList<IAsset>,
                               hasMoreItems: Boolean = false, val origin: String, val originType: String,
                               type: String = "",
                               blockElementTypes: BlockElementTypes = BlockElementTypes.BANNER,
                               val deepLinkUri: String = "", val description: String? = null):
    Category(id, title, uri, includeChannelIds, excludeChannelIds, assetList, hasMoreItems, type,
        blockElementTypes)
