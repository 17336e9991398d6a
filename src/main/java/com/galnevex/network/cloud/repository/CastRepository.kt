/*
 * Declares a single suspend lookup that takes a category and a pagination range and returns a Flow
 * of a Category that may be null.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.pagination.PaginationRange
import kotlinx.coroutines.flow.Flow

interface CastRepository {
    suspend fun getAssociatedAssets(category: Category, paginationRange: PaginationRange): Flow<Category?>
}
