/*
 * Serves VOD filters, categories, assets, sorting options and recommendations by forwarding
 * requests to VodRemoteDataSource, with CategoryPagingRepository supplying the VOD menu categories
 * for one path. Most methods return the data source's Flow unchanged. applySortingAssetsVod wraps
 * each emitted result into a PaginableList. getCategoriesVod chooses between building categories
 * from the menu sections and building them from a paged item query. No state is kept beyond the
 * two injected collaborators.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.TextTransform
import com.galnevex.common.domain.channel.AssetSortingElement
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.vod.VodFilterCategory
import com.galnevex.network.cloud.datasource.VodRemoteDataSource
import com.galnevex.network.cloud.repository.CategoryPagingRepository
import com.galnevex.network.cloud.repository.VodRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList

class VodRepositoryImpl(
    internal val vodRemoteDataSource: VodRemoteDataSource,
    private val categoryPagingRepository: CategoryPagingRepository,
) : VodRepository {

    /**
     * Goes through getRemoteFiltersVod, which returns the data source's flow as is, so callers see
     * its emissions and errors directly.
     */
    override suspend fun getFiltersVod(
        filterId: String,
        pkgId: String
    ): Flow<List<VodFilterCategory>> {
        return getRemoteFiltersVod(filterId, pkgId)
    }

    private suspend fun getRemoteFiltersVod(
        filterId: String,
        pkgId: String
    ): Flow<List<VodFilterCategory>> {
        return vodRemoteDataSource.getFiltersVod(filterId, pkgId)
    }

    override suspend fun getCategoriesVod(
        origin: String,
        originalId: String,
        type: String,
        limit: String,
        fromCategory: Boolean,
        pageSize: Int,
        pageIndex: Int
    ): Flow<List<VodCategory>> {

        // On the menu-section path every category is loaded in one pass with no paging arguments,
        // so only page 0 fetches. Any later page, such as pageIndex 1, gets a single empty list,
        // which ends paging.
        return if (fromCategory) {
            if (pageIndex > 0) {
                flowOf(emptyList())
            } else {
                getRemoteItemsVodFromCategory()
            }
        } else {
            // The limit argument is not forwarded on this path; getRemoteItemsVod sizes the
            // request from pageSize instead.
            getRemoteItemsVod(
                origin = origin,
                originalId = originalId,
                type = type,
                limit = limit,
                pageSize = pageSize,
                pageIndex = pageIndex
            )
        }
    }

    override suspend fun getAssetsByCategoryVod(
        origin: String,
        originalId: String,
        type: String,
        limit: String?
    ): Flow<PaginableList<IAsset>> {
        // The last argument is the page index; passing null requests the items with no page given.
        return vodRemoteDataSource.getItemsVod(origin, originalId, type, limit, null)
    }

    override suspend fun getAssetsVodSorting(
        origin: String,
        originalId: String,
        type: String
    ): Flow<List<AssetSortingElement>> {
        // Returned without mapping, so each emitted list of sorting elements reaches the caller as
        // the data source built it.
        return vodRemoteDataSource.getItemsVodSorting(origin, originalId, type)
    }

    override suspend fun applySortingAssetsVod(
        origin: String,
        originalId: String,
        type: String,
        sortingId: String,
        sortingCriteria: String,
        limit: Int?,
        pageIndex: Int?
    ): Flow<PaginableList<IAsset>> {
        // Sorting id, criteria, limit and page index are forwarded in the same order, with
        // nullable limit and page index passed through unchanged.
        return vodRemoteDataSource.applySortingItemsVod(
            origin,
            originalId,
            type,
            sortingId,
            sortingCriteria,
            limit,
            pageIndex
        ).map {
            // Each emitted result is converted into a PaginableList, with false as the second
            // argument to toPaginableList.
            PaginableList.toPaginableList(it, false)
        }
    }

    override suspend fun getRecommendedList(
        externalContentId: String,
        contentType: String
    ): Flow<List<AbstractMediaElement>> {
        // Forwarded directly, so the recommendation list keeps the data source's element types and
        // order.
        return vodRemoteDataSource.getRecommendedList(externalContentId, contentType)
    }

    // Loads each VOD category's assets one after another and drops the categories without assets.
    private suspend fun getRemoteItemsVodFromCategory(): Flow<List<VodCategory>> =

        categoryPagingRepository.getCategories(
            MenuSectionTypes.VOD
        ).let { categories ->
            flowOf(categories.orEmpty()).flowFlatMap { categoryList ->
                categoryList.flatMap { category ->
                    vodRemoteDataSource.getItemsByUri(
                        category.uri
                    ).flowFlatMap { assets ->
                        VodCategory(
                            category.id,
                            TextTransform.formatTitle(category.title),
                            "",
                            emptyList(),
                            emptyList(),
                            assets.toMutableList().toMutableList(),
                            category.hasMoreItems,
                            "",
                            ""
                        )
                    }.toList()
                }.filter { it.assets.isNotEmpty() }
            }
        }

    /**
     * The data source receives pageSize as text in the limit position, so a pageSize of 20 is sent
     * as "20", together with pageIndex. The limit parameter is never read here.
     */
    private suspend fun getRemoteItemsVod(
        origin: String,
        originalId: String,
        type: String,
        limit: String? = null,
        pageSize: Int,
        pageIndex: Int
    ): Flow<List<VodCategory>> =
        vodRemoteDataSource.getItemsVod(
            origin, originalId, type, pageSize.toString(), pageIndex
        ).flowFlatMap {

            // Each returned asset becomes one VodCategory with the asset's id and formatted title.
            // An empty mutable list fills the slot that the menu path fills with assets, and false
            // goes in the slot that receives hasMoreItems on that path. The asset's origin and
            // origin type go in the last two positions, and the remaining slots get blank strings
            // or empty lists.
            it.map { asset ->
                VodCategory(
                    asset.idAsset,
                    TextTransform.formatTitle(asset.titleAsset),
                    "",
                    emptyList(),
                    emptyList(),
                    mutableListOf(),
                    false,
                    asset.originAsset,
                    asset.originTypeAsset
                )
            }
        }


}
