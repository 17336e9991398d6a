/*
 * Unlike CategoryRepository, its category lookups suspend and return values directly rather than
 * Flows, though clearAll still returns a Flow. Both lookups may return null.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import kotlinx.coroutines.flow.Flow

interface CategoryPagingRepository {

    suspend fun getCategories(menuSectionType: MenuSectionTypes): List<Category>?
    suspend fun loadAssetOfCategory(category: Category): Category?
    suspend fun clearAll(): Flow<Unit>

}
