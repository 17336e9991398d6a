/*
 * Supplies the home menu's categories and fills one category with its assets. getCategories reads
 * categories from the local store and refills that store from the remote source only when it has
 * none. loadAssetOfCategory resolves the category URI, picks a channel-repository call from the
 * category type, and filters the assets by the category's include and exclude ids. It then wraps
 * the result in either a VodCategory or a LiveCategory. clearAll empties the local store.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.TextTransform
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.LiveCategory
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.network.cloud.datasource.CategoryRemoteDataSource
import com.galnevex.network.cloud.repository.CategoryPagingRepository
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.utils.replaceUriParams
import com.galnevex.network.db.datasource.CategoryLocalInterface
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * These values are matched against category.type to choose which channel-repository call loads the
 * assets.
 */
const val CATEGORY_CONTINUE_WATCHING = "CONTINUEWATCHING"
const val CATEGORY_WISHLIST = "WISHLIST"
const val LIVE_TV = "LIVETV"

class CategoryPagingRepositoryImpl(
    private val local: CategoryLocalInterface,
    private val remote: CategoryRemoteDataSource,
    private val preferenceService: PreferenceService,
    private val channelRepository: ChannelRepository,
    private val clientProvider: ClientConfigurationProvider
) : CategoryPagingRepository {


    /**
     * The result always comes from the local store, so remote data is stored first and then read
     * back; if the remote source also yields nothing, an empty list is returned.
     */
    override suspend fun getCategories(menuSectionType: MenuSectionTypes): List<Category> {
        val categoriesLocal = local.getCategoriesFactory(menuSectionType)

        return if (categoriesLocal.isNotEmpty())
            categoriesLocal
        else {
            local.updateCategories(remote.getCategoriesFactory(menuSectionType), menuSectionType)
            return local.getCategoriesFactory(menuSectionType)
        }
    }


    override suspend fun loadAssetOfCategory(category: Category): Category {

        // The resolved URI is used for fetching and query parsing, while the returned category
        // keeps the unresolved category.uri.
        val uri = category.uri.replaceUriParams(preferenceService, clientProvider)
        val list = when (category.type) {

            CATEGORY_CONTINUE_WATCHING -> channelRepository.getContinueWatchingByUriFactory(uri)
            CATEGORY_WISHLIST -> channelRepository.getWishListByUriFactory(uri)
            // Live TV loads the subscribed channels and does not use the URI.
            LIVE_TV -> channelRepository.getChannelsSubscribedFactory()
            else -> {

                channelRepository.getChannelsByUriFactory(uri)
            }
        }

        // Exclusion removes listed ids, and inclusion keeps only listed ids; an empty id list
        // disables that step.
        val listFiltered = list.filterNot {
            category.excludeChannelIds.isNotEmpty() && category.excludeChannelIds.contains(it.idAsset)
        }.filter {
            category.includeChannelIds.isEmpty() || category.includeChannelIds.contains(it.idAsset)
        }.toMutableList()


        // Keep the order given by includeChannelIds when it is set
        var listIncludeByIdFiltered = mutableListOf<IAsset>()
        // For example, includeChannelIds [c, a] with assets [a, b, c] gives [c, a]; a duplicated
        // include id adds the same asset twice.
        if (category.includeChannelIds.isNotEmpty()) {
            category.includeChannelIds.forEach { id ->
                listFiltered.firstOrNull { it.idAsset == id }?.let {
                    listIncludeByIdFiltered.add(it)
                }
            }
        } else
            listIncludeByIdFiltered = listFiltered

        // An empty fetch result throws instead of returning an empty category.
        if (list.isNotEmpty()) {
            // The first asset's type decides the category class for the whole list.
            return if (list[0].type == "VOD") {
                // Without "?", substringAfter returns the whole URI, so it is parsed as the query;
                // a missing origin or type becomes "".
                val queryParams = splitQuery(uri.substringAfter("?"))
                // The asset list is capped at the fetched size, and hasMoreItems holds only when
                // no asset was dropped. For example, with 10 fetched, 10 kept keeps the list's own
                // flag, and 7 kept gives false.
                VodCategory(
                    id = category.id,
                    title = TextTransform.textTransform(category.title),
                    uri = category.uri,
                    includeChannelIds = category.includeChannelIds,
                    excludeChannelIds = category.excludeChannelIds,
                    assetList = (if (listIncludeByIdFiltered.size >= list.size)
                        listIncludeByIdFiltered.subList(0, list.size)
                    else
                        listIncludeByIdFiltered).toMutableList(),
                    hasMoreItems = if (list.hasMoreItems() && listIncludeByIdFiltered.size >= list.size)
                        true
                    else
                        false,
                    origin = queryParams?.get("origin") ?: "",
                    originType = queryParams?.get("type") ?: "",
                )
            } else {
                LiveCategory(
                    id = category.id,
                    title = TextTransform.textTransform(category.title),
                    uri = category.uri,
                    includeChannelIds = category.includeChannelIds,
                    excludeChannelIds = category.excludeChannelIds,
                    assets = (if (listIncludeByIdFiltered.size >= list.size)
                        listIncludeByIdFiltered.subList(0, list.size)
                    else
                        listIncludeByIdFiltered).toMutableList(),
                    hasMoreItems = if (list.hasMoreItems() && listIncludeByIdFiltered.size >= list.size)
                        true
                    else
                        false,
                )
            }
        } else {
            throw Exception()
        }
    }

    /**
     * The flow is cold, so removeAll runs only when it is collected, and then Unit is emitted
     * once.
     */
    override suspend fun clearAll(): Flow<Unit> = flow {
        local.removeAll()
        emit(Unit)
    }

    /**
     * Pairs without "=" are skipped, and each pair splits at its first "=" before both sides are
     * URL-decoded. A repeated key keeps its first position but its last value. For example,
     * "origin=x&type=a%20b" gives {origin=x, type=a b}.
     */
    @Throws(UnsupportedEncodingException::class)
    private fun splitQuery(query: String): Map<String?, String?>? {
        val query_pairs: MutableMap<String?, String?> = LinkedHashMap()
        val pairs = query.split("&").toTypedArray()
        for (pair in pairs) {
            if (pair.contains("=")) {
                val idx = pair.indexOf("=")
                val key = URLDecoder.decode(pair.substring(0, idx), "UTF-8")
                val value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
                query_pairs[key] = value
            }
        }
        return query_pairs
    }

}
