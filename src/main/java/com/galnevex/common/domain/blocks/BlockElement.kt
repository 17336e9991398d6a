/*
 * Holds one content block and turns it into the domain objects other layers use: a Category whose
 * kind depends on the block type, name, the caller's elementsType or externalId, or a Settings
 * entry, carousel element or sidebar menu element. Each conversion that shows text resolves the
 * LanguageVariant title against the device locale's language, uses the client configuration's
 * default language as fallback, and falls back to an empty string when title is null. Conversions
 * read the current fields and do not change this element.
 */
package com.galnevex.common.domain.blocks

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.carousel.CarouselElement
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.FilterCategory
import com.galnevex.common.domain.home.categories.HubCategory
import com.galnevex.common.domain.home.categories.InnerBannerCategory
import com.galnevex.common.domain.home.categories.LiveCategory
import com.galnevex.common.domain.home.categories.MyAppsCategory
import com.galnevex.common.domain.home.categories.SubscriptionCategory
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.home.menu.AppsAndGamesTypes
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.home.menu.ExtraFieldTypes
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.home.menu.SideBarMenuElement
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.section.LanguageVariant
import com.galnevex.common.domain.settings.Settings
import org.koin.core.component.KoinComponent
import timber.log.Timber
import java.io.Serializable
import java.util.UUID

// static block elements
const val BLOCK_ELEMENT_FAVORITE_CHANNELS = "FAVOURITE_CHANNELS"

/**
 * toCategory compares name against this same text, ignoring case, when it decides whether to build
 * a LiveCategory.
 */
const val BLOCK_ELEMENT_LIVE_TV = "LIVETV"

/**
 * Most fields are var, so callers can change an element after it is built, and equality as a data
 * class covers every constructor property, including mediaBlockElements.
 */
data class BlockElement(
    var blockElementType: BlockElementTypes,
    val id: String,
    var type: String?,
    var name: String,
    var title: LanguageVariant?,
    var uri: String?,
    val resourceUri: String?,
    val includeChannelIds: List<String> = listOf(),
    val excludeChannelIds: List<String> = listOf(),
    val extraFieldType: String = ExtraFieldTypes.VOD_VERTICAL.value,
    val template: String = "",
    val externalId: String = "",
    var mediaBlockElements: List<AbstractMediaElement> = listOf(),
    val description: String? = null,
    var cache: Boolean = true,
    var kidsAllowed: Boolean = true,
    var aosp: Boolean = false,
    var layout: String? = null,
    var filterId: String? = null,
    var selectedFilter: String = "",
    var parentId: String? = null,
    val imageResources: ImageResources? = null

) : Serializable, KoinComponent {

    /**
     * Each call gets a fresh random UUID as id, so two elements built this way almost surely have
     * different ids and are not equal. Text fields start as empty strings rather than null, and
     * title is a LanguageVariant whose seven parts are empty.
     */
    constructor(blockElementType: BlockElementTypes) : this(
        blockElementType = blockElementType,
        id = UUID.randomUUID().toString(),
        type = "",
        name = "",
        title = LanguageVariant("", "", "", "", "", "", ""),
        uri = "",
        resourceUri = "",
        includeChannelIds = listOf<String>()
    )

    /**
     * Same empty defaults as the constructor above, but the caller's id is kept, so two elements
     * with equal type and id built this way compare equal.
     */
    constructor(blockElementType: BlockElementTypes, id: String) : this(
        blockElementType = blockElementType,
        id = id,
        type = "",
        name = "",
        title = LanguageVariant("", "", "", "", "", "", ""),
        uri = "",
        resourceUri = "",
        includeChannelIds = listOf<String>()
    )

    /**
     * The branches are tested in order and the first match wins. Block type comes first, so a
     * BANNER element named LIVETV still becomes an InnerBannerCategory. For a type none of the
     * first four branches handle, name "livetv" or elementsType "LIVE" gives a LiveCategory.
     * Otherwise externalId equal to MY_APPS gives MyAppsCategory, and anything left becomes a
     * VodCategory. Every branch copies cache and aosp onto the result.
     */
    fun toCategory(
        elementsType: String = "VOD",
        clientConfigurationProvider: ClientConfigurationProvider
    ): Category {
        Timber.d("BlockElement_toCategory %s", this)
        val category: Category =
            if (blockElementType == BlockElementTypes.TAG || blockElementType == BlockElementTypes.TAG_STATIC) {
                val title =
                    this.title?.getCurrentLanguage(
                        java.util.Locale.getDefault().language,
                        clientConfigurationProvider.defaultLanguage
                    ) ?: ""
                val uri = this.uri ?: ""
                // The FilterCategory type is always the CATEGORIES extra field value, whatever
                // this element's own type holds.
                val extraField = ExtraFieldTypes.CATEGORIES.value
                FilterCategory(
                    id = this.id,
                    title =
                    title,
                    abstractMediaElements = mediaBlockElements,
                    uri = uri,
                    type = extraField
                ).also {
                    it.cache = cache
                    it.aosp = aosp
                }
            } else if (blockElementType == BlockElementTypes.SUBSCRIPTION) {
                // The subscription category is titled with the raw name, not the localized title,
                // and receives the media elements without mapping them to IAsset.
                SubscriptionCategory(
                    this.id,
                    this.name, this.mediaBlockElements
                ).also {
                    it.cache = cache
                    it.aosp = aosp
                }
            } else if (blockElementType == BlockElementTypes.BANNER) {
                val title =
                    this.title?.getCurrentLanguage(
                        java.util.Locale.getDefault().language,
                        clientConfigurationProvider.defaultLanguage
                    ) ?: ""
                val resourceUri = this.resourceUri ?: ""
                // A banner gets empty channel lists and an empty asset list whatever this element
                // holds; only type, uri and description carry over.
                val includeChannelIds = listOf<String>()
                val excludeChannelIds = listOf<String>()
                val mediaBlockElements = mutableListOf<IAsset>()
                val extraField = type ?: ""
                val uri = this.uri ?: ""
                InnerBannerCategory(
                    this.id,
                    title,
                    resourceUri,
                    includeChannelIds,
                    excludeChannelIds,
                    mediaBlockElements,
                    false,
                    "",
                    "",
                    extraField,
                    BlockElementTypes.BANNER,
                    uri,
                    description
                ).also {
                    it.cache = cache
                    it.aosp = aosp
                }
            } else if (blockElementType == BlockElementTypes.HUBS) {
                val title =
                    this.title?.getCurrentLanguage(
                        java.util.Locale.getDefault().language,
                        clientConfigurationProvider.defaultLanguage
                    ) ?: ""
                val resourceUri = this.resourceUri ?: ""
                val includeChannelIds = listOf<String>()
                val excludeChannelIds = listOf<String>()
                val mediaBlockElements = mutableListOf<IAsset>()
                val extraField = type ?: ""
                val uri = this.uri ?: ""
                // The hub gets an empty IAsset list and, separately, this element's unmapped media
                // elements.
                HubCategory(
                    this.id,
                    title,
                    resourceUri,
                    includeChannelIds,
                    excludeChannelIds,
                    mediaBlockElements,
                    this.mediaBlockElements,
                    false,
                    "",
                    "",
                    extraField,
                    BlockElementTypes.HUBS,
                    uri,
                    description
                ).also {
                    it.cache = cache
                    it.aosp = aosp
                }
            } else if (this.name.equals("LIVETV", ignoreCase = true)
                || this.name.equals("FAVOURITE_CHANNELS", ignoreCase = true)
                || elementsType == "LIVE"
            ) {
                val title =
                    this.title?.getCurrentLanguage(
                        java.util.Locale.getDefault().language,
                        clientConfigurationProvider.defaultLanguage
                    ) ?: ""

                // The live category's uri comes from this.uri; the element's resourceUri field is
                // not read in this branch.
                val resourceUri = this.uri ?: ""
                LiveCategory(
                    id = this.id,
                    title = title,
                    uri = resourceUri,
                    includeChannelIds = this.includeChannelIds,
                    excludeChannelIds = this.excludeChannelIds,
                    assets = mediaBlockElements.map {
                        // Each media element is converted to an IAsset in list order, and the
                        // result is copied into a mutable list.
                        AbstractMediaElement.mapAbstractMediaElementToIAsset(
                            (it)
                        )
                    }.toMutableList(),
                    filterId = filterId,
                    blockElementTypes = blockElementType
                ).also {
                    it.cache = cache
                    it.aosp = aosp
                }
            } else if (this.externalId == AppsAndGamesTypes.MY_APPS.value) {
                MyAppsCategory(
                    id = this.id,
                    title = this.name, abstractMediaElements = mediaBlockElements
                ).also {
                    it.cache = cache
                    it.aosp = aosp
                }
            } else {
                val title =
                    this.title?.getCurrentLanguage(
                        java.util.Locale.getDefault().language,
                        clientConfigurationProvider.defaultLanguage
                    ) ?: ""

                val uri = this.uri ?: ""

                // Fallback for every remaining element. The title is localized, assets are mapped
                // to IAsset, and blockElementType and filterId are passed through unchanged.
                VodCategory(
                    this.id,
                    title,
                    uri,
                    this.includeChannelIds,
                    this.excludeChannelIds,
                    mediaBlockElements.map {
                        AbstractMediaElement.mapAbstractMediaElementToIAsset(
                            (it)
                        )
                    }.toMutableList(),
                    false,
                    "",
                    "",
                    this.name,
                    blockElementType,
                    filterId
                ).also {
                    it.cache = cache
                    it.aosp = aosp
                }
            }
        // parentId is set after the branch, so every kind of category gets it.
        category.parentId = this.parentId
        return category
    }

    fun toSetting(): Settings? {
        // Returns null when title is null. Otherwise the whole LanguageVariant is passed on
        // unresolved, with zero, an empty list and two nulls for the other arguments.
        return this.title?.let {
            Settings(
                id,
                it,
                name,
                0,
                listOf(),
                null,
                null
            )
        }
    }

    fun toCarouselElement(clientConfigurationProvider: ClientConfigurationProvider): CarouselElement {
        val title =
            this.title?.getCurrentLanguage(
                java.util.Locale.getDefault().language,
                clientConfigurationProvider.defaultLanguage
            ) ?: ""
        // As in the live branch, the carousel link comes from uri, not from resourceUri.
        val resourceUri = this.uri ?: ""
        return CarouselElement(title, resourceUri, this.id)
    }

    fun toSidebarMenuElement(clientConfigurationProvider: ClientConfigurationProvider): SideBarMenuElement {
        // Enum valueOf is exact and case-sensitive, so a name that is not a MenuSectionTypes
        // constant name throws IllegalArgumentException.
        val menuSection = MenuSectionTypes.valueOf(this.name)
        val title =
            this.title?.getCurrentLanguage(
                java.util.Locale.getDefault().language,
                clientConfigurationProvider.defaultLanguage
            ) ?: ""
        return SideBarMenuElement(
            menuSection,
            title, 0, 0, false, null, null, false
        )
    }

    fun getFavoriteChannelsIdArray(): Array<String> {
        // A null media id becomes an empty string, so the array keeps one entry per media element,
        // in list order. For example, ids ["a", null] give ["a", ""].
        return this.mediaBlockElements.map { (it.id ?: "") }.toTypedArray()
    }
}
