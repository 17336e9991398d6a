/*
 * Category is the serializable base type for home-screen rows. Its companion turns a package
 * element and its media elements into a concrete row subtype, chosen by the first asset's
 * typeAsset. It also builds placeholder rows for a menu section. Subclasses pass their values up
 * through the primary constructor, and any optional field they leave out keeps its default here.
 */
package com.galnevex.common.domain.home.categories

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.extensions.ifNullOrEmpty
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.home.menu.ExtraFieldTypes
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.media.AbstractMediaElement
import java.io.Serializable

abstract class Category(
    var id: String,
    var title: String,
    var uri: String,
    val includeChannelIds: List<String>,
    val excludeChannelIds: List<String>,
    var assets: MutableList<IAsset>,
    val hasMoreItems: Boolean = false,
    var type: String? = "",
    var blockElementType: BlockElementTypes = BlockElementTypes.LIST,
    var position: Int = 0,
    var cache: Boolean = true,
    var totalAssets : Int = 0,
    var aosp: Boolean = false,
    var layout : String = "",
    var filterId : String = "",
    var parentId: String? = null
) : Serializable {

    /**
     * The no-argument form gives empty id, title, uri and channel lists and a new empty asset
     * list, with every other field at its default.
     */
    constructor() : this("","","", listOf(), listOf(), mutableListOf())

    companion object {
        // Every path reads assets.first(), so an empty assets list throws NoSuchElementException
        // before any row is built.
        fun getCategoryFromPackageElements(
            packageElement: AbstractMediaElement?,
            assets: List<AbstractMediaElement>,
            index: Int? = null
        ): Category {
            // The id comes from externalMultipleIds[index] only when index is given and
            // packageElement has a non-empty externalMultipleIds list; the picked value goes
            // through ifNullOrEmpty with packageElement.id. An index past the list's end throws.
            // In any other case, the id falls back to the first asset's category.
            val categoryId = index?.let {
                packageElement?.externalMultipleIds?.takeIf { it.isNotEmpty() }?.get(it)
                    ?.ifNullOrEmpty(packageElement.id)
            }
                ?: assets.first().category
            // The title prefers the first asset's packageRowName, then the package element's
            // title, then an empty string.
            val categoryTitle = assets.first().packageRowName ?: packageElement?.title ?: ""
            val categoryUri = ""
            val categoryAssets = assets.map(AbstractMediaElement::mapAbstractMediaElementToIAsset)
                .toMutableList()
            // If packageElement or suscriptionType is null, toString() here yields the text "null"
            // and not a Kotlin null.
            val categoryType = packageElement?.suscriptionType.toString()
            val categoryBlockElementType = assets.first().blockElementType
            val layout = assets.first().layout

            // The branch depends on the first asset only. For example, assets whose first
            // typeAsset is "LIVE_CATCHUP" produce a LiveCategory, whatever the later assets hold.
            return when (assets.first().typeAsset) {
                "FILTER" -> {
                    // Filter rows keep the raw media elements, not the mapped IAsset list. They
                    // take an empty title and ignore the computed title and type.
                    FilterCategory(
                        id = categoryId,
                        title = "",
                        abstractMediaElements = assets,
                        uri = "",
                        type = ExtraFieldTypes.CATEGORIES.value
                    )
                }

                "SUBSCRIPTION" -> {
                    SubscriptionCategory(categoryId, categoryTitle, assets)
                }

                "LIVE_START_OVER", "LIVE_CATCHUP", "LIVE" -> {
                    // Live rows always use the LIST block type, whatever block type the first
                    // asset carries.
                    LiveCategory(
                        categoryId,
                        categoryTitle,
                        categoryUri,
                        listOf(),
                        listOf(),
                        categoryAssets,
                        false,
                        type = categoryType,
                        blockElementTypes = BlockElementTypes.LIST
                    )
                }

                else -> {
                    // VOD rows are keyed by the first asset's railId (or "").
                    val categoryRailId = assets.first().railId ?: ""
                    // Only this branch carries the first asset's blockElementType and layout onto
                    // the row.
                    VodCategory(
                        categoryRailId,
                        categoryTitle,
                        categoryUri,
                        listOf(),
                        listOf(),
                        categoryAssets,
                        false,
                        "",
                        "",
                        type = categoryType,
                        blockElementTypes = categoryBlockElementType,
                        layout = layout
                    )
                }
            }
        }

        // This builds numberOfCategories empty rows, with ids "0" up to n-1, and the row subtype
        // depends on the section. A count of zero or less returns an empty list.
        fun getRandomCategories(numberOfCategories: Int, menuSectionTypes: MenuSectionTypes): List<Category> {
            val generatedCategories: MutableList<Category> = mutableListOf()
            repeat(numberOfCategories) { index ->
                when (menuSectionTypes) {
                    MenuSectionTypes.LIVE_TV -> {
                        val category = LiveCategory(
                            id = index.toString(),
                            title = "",
                            uri = "",
                            includeChannelIds = listOf(),
                            excludeChannelIds = listOf(),
                            assets = mutableListOf(),
                            false,
                            type = "LIVE",
                            blockElementTypes = BlockElementTypes.LIST
                        )
                        // At each step the list size equals index, so add(index, …) appends in
                        // order.
                        generatedCategories.add(index, category)
                    }
                    MenuSectionTypes.APPS_AND_GAMES -> {
                        val category = MyAppsCategory(
                            id = index.toString(),
                            title = "",
                            abstractMediaElements = mutableListOf(),
                            type = "APP"
                        )
                        generatedCategories.add(index, category)
                    }
                    else -> {
                        val category = VodCategory(
                            id = index.toString(),
                            title = "",
                            uri = "",
                            includeChannelIds = listOf(),
                            excludeChannelIds = listOf(),
                            assetList = mutableListOf(),
                            false,
                            "",
                            "",
                            type = "VOD",
                            blockElementTypes = BlockElementTypes.LIST
                        )
                        generatedCategories.add(index, category)
                    }
                }
            }
            return generatedCategories
        }
    }
}
