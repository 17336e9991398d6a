/*
 * Declares a paged lookup of assets tied to a category, with the page chosen by a pagination
 * range.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.pagination.PaginationRange
import kotlinx.coroutines.flow.Flow

interface CastRemoteDataSource {
    suspend fun getAssociatedAssets(category: Category, paginationRange: PaginationRange): Flow<List<IAsset>>
}
