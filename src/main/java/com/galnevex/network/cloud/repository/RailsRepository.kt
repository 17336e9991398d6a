/*
 * Declares content rail lookups by category, mosaic pagination, filter rails, banners and rail
 * removal.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.common.domain.media.AbstractMediaElement

import kotlinx.coroutines.flow.Flow

interface RailsRepository {
    suspend fun getRailByUri(category: Category, params: CategoryParams): Flow<Category?>
    /**
     * The Flow may emit null instead of a pair, so callers must check before reading the media
     * list and its Int.
     */
    suspend fun getAssetsForMosaicPagination(
        category: Category,
        categoryParams: CategoryParams
    ): Flow<Pair<List<AbstractMediaElement>, Int>?>

    suspend fun getFiltersRails(): Flow<List<Category>>
    suspend fun getBannersByUri(category: Category): Flow<Category?>
    suspend fun removeRails()
}
