/*
 * Describes a hub category that keeps its own media elements, origin fields, deep link and
 * description, and hands the shared fields to Category with blockElementTypes defaulting to HUBS.
 */
package com.galnevex.common.domain.home.categories

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.media.AbstractMediaElement

/**
 * Callers must always supply origin and originType, which have no defaults; abstractMediaElements
 * is a var and can be replaced after construction.
 */
class HubCategory(id: String, title: String, uri: String, includeChannelIds: List<String>,
                  excludeChannelIds: List<String>, assetList: MutableList<IAsset>, var abstractMediaElements: List<AbstractMediaElement>,
                  hasMoreItems: Boolean = false, val origin: String, val originType: String,
                  type: String = "", blockElementTypes: BlockElementTypes = BlockElementTypes.HUBS,
                  val deepLinkUri: String = "", val description: String? = null):
    Category(id, title, uri, includeChannelIds, excludeChannelIds, assetList, hasMoreItems, type, blockElementTypes)
