/*
 * Turns stored category definitions into categories filled with assets. Definitions are read from
 * the local store. When that store yields an empty list, a remote fetch starts in the background
 * and writes its result back to the local store instead of returning it. For each definition,
 * placeholders in its URI are replaced from preferences and the assets at that URI are fetched
 * through the channel repository. Those assets are filtered and ordered by the definition's
 * include and exclude ID lists, then wrapped as a VodCategory or LiveCategory depending on the
 * type of the first fetched asset. getItemsOfCategory does this for one category through
 * getChannelsByUri, while getCategories does it for every stored definition through
 * getChannelsByUriWithoutCache.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.TextTransform
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.LiveCategory
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.section.SectionItem
import com.galnevex.network.cloud.datasource.CategoryRemoteDataSource
import com.galnevex.network.cloud.repository.CategoryRepository
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.db.datasource.CategoryLocalInterface
import com.galnevex.network.db.flowFlatMap
import java.net.URLDecoder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList

/**
 * Holds no mutable state of its own; preferences are read again on every call, so a token saved
 * between calls is used by the next URI built.
 */
class CategoryRepositoryImpl constructor(
    private val local: CategoryLocalInterface,
    private val remote: CategoryRemoteDataSource,
    private val preferenceService: PreferenceService,
    private val channelRepository: ChannelRepository
) : CategoryRepository {

    /**
     * Passes each list from the local store on unchanged, even when it is empty; an empty list
     * only triggers fetchRemote, which does not wait for the remote result.
     */
    override suspend fun getSingleCategory(menuSectionType: MenuSectionTypes): Flow<List<Category>> {
        val categories = local.getCategories(menuSectionType)

        // Nothing stored locally yet: refresh from the remote source in the background
        return categories.flowFlatMap {
            if (it.isEmpty()) {
                fetchRemote(menuSectionType)
            }
            it
        }


    }

    /**
     * Emits one Category per list produced by getChannelsByUri, but only after that flow has
     * finished, because toList collects everything before the first emit. {TOKEN} is filled from
     * TOKEN_MEDIALIVE and {ACCOUNT_ID} from ACCOUNT_NUMBER; a placeholder whose preference is null
     * or empty stays in the URI as written.
     */
    suspend fun getItemsOfCategory(category: Category): Flow<Category> {
        return flow {
            var uri = category.uri
            if (preferenceService.getPreference(PreferenceService.TOKEN_MEDIALIVE)
                    ?.isNotEmpty() == true
            ) {
                uri = uri.replace(
                    "{TOKEN}",
                    preferenceService.getPreference(PreferenceService.TOKEN_MEDIALIVE)
                        ?: ""
                )
            }
            if (preferenceService.getPreference(PreferenceService.ACCOUNT_NUMBER)
                    ?.isNotEmpty() == true
            ) {
                uri = uri.replace(
                    "{ACCOUNT_ID}",
                    preferenceService.getPreference(PreferenceService.ACCOUNT_NUMBER)
                        ?: ""
                )
            }
            channelRepository.getChannelsByUri(uri)
                .flowFlatMap {
                    // Exclusion runs before inclusion; an empty exclude list keeps every asset and
                    // an empty include list keeps every remaining asset.
                    val assets = it.filter { asset ->
                        return@filter category.excludeChannelIds.isEmpty() || !category.excludeChannelIds.contains(
                            asset.idAsset
                        )
                    }.let { asset ->
                        asset.filter { asset ->
                            return@filter category.includeChannelIds.isEmpty() || category.includeChannelIds.contains(
                                asset.idAsset
                            )
                        }
                    }.let { asset ->

                        // Keep the order given by includeChannelIds
                        val assets = mutableListOf<IAsset>()
                        // Rebuilds the list in includeChannelIds order, taking the first asset per
                        // ID. With include ["b","a"] and fetched assets a, b, c the result is [b,
                        // a]; an ID listed twice adds that asset twice, and an ID with no matching
                        // asset is skipped.
                        if (!category.includeChannelIds.isEmpty()) {
                            for (i: String in category.includeChannelIds) {
                                val asset = asset.firstOrNull { it.idAsset == i }
                                asset?.let { it1 -> assets.add(it1) }
                            }
                        } else {
                            assets.addAll(asset)
                        }
                        assets
                    }
                    // The type check reads the first asset of the unfiltered list, so a list whose
                    // VOD assets were all filtered out still yields a VodCategory with no assets.
                    val category: Category = if (it.isNotEmpty()) {
                        if (it[0].type == "VOD") {
                            // Query parameters come from the URI after placeholder substitution,
                            // while the category keeps the unsubstituted template in its uri
                            // field; originalId falls back to the stored id, and origin and type
                            // fall back to empty strings.
                            val params = splitQuery(uri)
                            VodCategory(
                                params["originalId"] ?: category.id,
                                TextTransform.textTransform(category.title),
                                category.uri,
                                category.includeChannelIds,
                                category.excludeChannelIds,
                                assets,
                                it.hasMoreItems(),
                                params["origin"] ?: "",
                                params["type"] ?: ""
                            )
                        } else {
                            LiveCategory(
                                category.id,
                                TextTransform.textTransform(category.title),
                                category.uri,
                                category.includeChannelIds,
                                category.excludeChannelIds,
                                assets,
                                it.hasMoreItems()
                            )
                        }
                    } else {
                        // An empty fetch gives a placeholder with empty id, title and uri and
                        // one-element ID lists holding an empty string, so it no longer carries
                        // the definition's id or title.
                        LiveCategory(
                            "",
                            "",
                            "",
                            listOf(""),
                            listOf(""),
                            it.toMutableList().toMutableList(),
                            false
                        )
                    }
                    category
                }.toList().forEach { emit(it) }
        }
    }


    /**
     * Rebuilds the whole result for every list the local store emits, handling the definitions one
     * after another, so each emitted list is ready only once every URI has been fetched.
     * Definitions with an empty uri are dropped first; each remaining one contributes as many
     * categories as its channel flow emits lists.
     */
    override suspend fun getCategories(menuSectionType: MenuSectionTypes): Flow<List<Category>> {
        val categories = getSingleCategory(menuSectionType).flowFlatMap {
                it.filter { category -> category.uri.isNotEmpty() }
            }.flowFlatMap {
                val categories = mutableListOf<Category>()
                it.forEach { category ->
                    var uri = category.uri
                    if (preferenceService.getPreference(PreferenceService.TOKEN_MEDIALIVE)
                            ?.isNotEmpty() == true
                    ) {
                        uri = uri.replace(
                            "{TOKEN}",
                            preferenceService.getPreference(PreferenceService.TOKEN_MEDIALIVE)
                                ?: ""
                        )
                    }
                    // Unlike getItemsOfCategory, {ACCOUNT_ID} here is filled from ACCOUNT_UID
                    // rather than ACCOUNT_NUMBER.
                    if (preferenceService.getPreference(PreferenceService.ACCOUNT_UID)
                            ?.isNotEmpty() == true
                    ) {
                        uri = uri.replace(
                            "{ACCOUNT_ID}",
                            preferenceService.getPreference(PreferenceService.ACCOUNT_UID)
                                ?: ""
                        )
                    }
                    // toList waits for the channel flow to complete, so a channel flow that never
                    // completes holds up this definition and every one after it.
                    categories.addAll(channelRepository.getChannelsByUriWithoutCache(uri)
                        .flowFlatMap {

                            val assets = it.filter { asset ->
                                return@filter category.excludeChannelIds.isEmpty() || !category.excludeChannelIds.contains(
                                    asset.idAsset
                                )
                            }.let { asset ->
                                asset.filter { asset ->
                                    return@filter category.includeChannelIds.isEmpty() || category.includeChannelIds.contains(
                                        asset.idAsset
                                    )
                                }
                            }.let { asset ->
                                // Keep the order given by includeChannelIds
                                val assets = mutableListOf<IAsset>()
                                if (!category.includeChannelIds.isEmpty()) {
                                    for (i: String in category.includeChannelIds) {
                                        val asset = asset.firstOrNull { it.idAsset == i }
                                        asset?.let { it1 -> assets.add(it1) }
                                    }
                                } else {
                                    assets.addAll(asset)
                                }
                                assets
                            }
                            // Same construction as in getItemsOfCategory: VOD is decided by the
                            // first unfiltered asset, and an empty fetch yields the placeholder
                            // LiveCategory, which stays in the result even though its uri is
                            // empty.
                            val categoryUpdate: Category = if (it.isNotEmpty()) {
                                if (it[0].type == "VOD") {
                                    val params = splitQuery(uri)
                                    VodCategory(
                                        params["originalId"] ?: category.id,
                                        TextTransform.textTransform(category.title),
                                        category.uri,
                                        category.includeChannelIds,
                                        category.excludeChannelIds,
                                        assets,
                                        it.hasMoreItems(),
                                        params["origin"] ?: "",
                                        params["type"] ?: ""
                                    )
                                } else {
                                    LiveCategory(
                                        category.id,
                                        TextTransform.textTransform(category.title),
                                        category.uri,
                                        category.includeChannelIds,
                                        category.excludeChannelIds,
                                        assets,
                                        it.hasMoreItems()
                                    )
                                }
                            } else {
                                LiveCategory(
                                    "",
                                    "",
                                    "",
                                    listOf(""),
                                    listOf(""),
                                    it.toMutableList().toMutableList(),
                                    false
                                )
                            }
                            categoryUpdate
                        }
                        .toList())
                }

                // A new list is built for each emission; nothing carries over from earlier
                // emissions.
                categories
            }

        return categories
    }


    /**
     * Returns as soon as the coroutine is started; the Deferred is dropped, so the caller never
     * waits on the remote call and any exception it throws is not rethrown here.
     */
    private suspend fun fetchRemote(menuSectionType: MenuSectionTypes) {
        GlobalScope.async {
            // Each list of section items from the remote source is written to the local store for
            // the given menu section; collect drives the flow to completion.
            remote.getCategories(menuSectionType).flowFlatMap {
                updateCategories(it, menuSectionType)
            }.collect()
        }
    }

    private fun updateCategories(sections: List<SectionItem>, menuSectionType: MenuSectionTypes) {
        local.updateCategories(sections, menuSectionType)
    }


    /**
     * Returns a cold flow: local.removeAll runs only when the flow is collected, and Unit is
     * emitted after it returns, once per collection.
     */
    override suspend fun clearAll() = flow<Unit> {
        local.removeAll()
        emit(Unit)
    }

    /**
     * Keys and values are URL-decoded as UTF-8 and kept in order of appearance; a repeated key
     * keeps its last value.
     */
    private fun splitQuery(query: String): Map<String, String> {
        val queryPairs = LinkedHashMap<String, String>()
        // Only the part after the first '?' is split on '&'. In
        // "x/y?origin=a&type=b" the keys are "origin" and "type".
        val pairs = query.substringAfter("?").split("&".toRegex()).toTypedArray()
        // A piece without '=' is dropped, and a piece is split at its first '=', so "a=b=c" gives
        // key "a" and value "b=c". If the string has no '?', substringAfter returns it whole and
        // the entire string is treated as the query.
        for (pair in pairs) {
            if (pair.contains("=")) {
                val idx = pair.indexOf("=")
                val key = URLDecoder.decode(pair.substring(0, idx), "UTF-8")
                val value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
                queryPairs[key] = value
            }
        }
        return queryPairs
    }
}
