/*
 * Represents one section entry that can nest child entries in items. It converts itself into
 * either a Section or a BlockElement, filling in defaults for any null fields.
 */
package com.galnevex.common.domain.section

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.home.menu.BlockElementTypes

data class SectionItem(
    val id: String,
    val type: String?,
    val name: String,
    val title: LanguageVariant?,
    val uri: String?,
    val items: List<SectionItem>?,
    val resources: List<ResourceItem>,
    val filter: Filter?,
    var value: List<String> = emptyList(),
    var cache: Boolean = true,
    var kidsAllowed: Boolean,
    var aosp: Boolean = false,
    var layout: String? = null,
    var filterId: String? = null
) {
    /**
     * Null items become an empty list and a null title becomes a LanguageVariant of seven empty
     * strings. The values, cache, layout and resources fields are not carried over.
     */
    fun toSection(): Section {
        return Section(
            id,
            type,
            name,
            items ?: emptyList(),
            title ?: LanguageVariant("", "", "", "", "", "", ""),
            filter,
            uri,
            kidsAllowed,
            aosp,
            filterId
        )
    }

    /**
     * Only the first resource's uri is kept, and it is null when resources is empty. A null filter
     * yields empty include and exclude lists, and a null filterId becomes an empty string.
     */
    fun toBlockElement(blockElementType: BlockElementTypes): BlockElement {
        return BlockElement(
            blockElementType = blockElementType,
            id = id,
            type = type,
            name = name,
            title = title,
            uri = uri,
            resourceUri = resources.firstOrNull()?.uri,
            includeChannelIds = filter?.include ?: emptyList(),
            excludeChannelIds = filter?.exclude ?: emptyList(),
            cache = cache,
            kidsAllowed = kidsAllowed,
            aosp = aosp,
            layout = layout,
            filterId = filterId ?: ""
        )
    }
}
