/*
 * Describes the apps-and-games category, where only id, title and abstractMediaElements are
 * required and all other Category fields fall back to empty values.
 */
package com.galnevex.common.domain.home.categories

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.media.AbstractMediaElement

/**
 * The default for assets builds a new mutable list for each instance, so categories made with
 * defaults never share one asset list.
 */
class MyAppsCategory(id: String, title: String, val abstractMediaElements: List<AbstractMediaElement>, uri: String = "",
                     includeChannelIds: List<String> = emptyList(), excludeChannelIds: List<String> = emptyList(),
                     assets: MutableList<IAsset> = mutableListOf(), hasMoreItems: Boolean = false, type: String = "",
                     blockElementTypes: BlockElementTypes = BlockElementTypes.APPS_AND_GAMES):
    Category(id, title, uri, includeChannelIds, excludeChannelIds, assets, hasMoreItems, type, blockElementTypes)
