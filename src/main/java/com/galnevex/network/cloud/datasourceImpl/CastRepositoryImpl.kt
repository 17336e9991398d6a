/*
 * Fills a category with its associated assets for a page range from the remote source and hands
 * back the same category object in a one-value flow.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.network.cloud.datasource.CastRemoteDataSource
import com.galnevex.network.cloud.repository.CastRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf

class CastRepositoryImpl(private val remote: CastRemoteDataSource) : CastRepository {
    override suspend fun getAssociatedAssets(
        category: Category,
        paginationRange: PaginationRange
    ): Flow<Category?> {
        // Only the first emission is used; a null result or an empty flow leaves the category's
        // count and assets untouched.
        val megaAssets = remote.getAssociatedAssets(category, paginationRange).firstOrNull()
        if (megaAssets != null) {
            category.totalAssets = megaAssets.size
            category.assets = megaAssets.toMutableList()
        }

        return flowOf(category)
    }

}
