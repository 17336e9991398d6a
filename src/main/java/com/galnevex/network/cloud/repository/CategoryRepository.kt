/*
 * Declares Flow-based category access by menu section, plus a clearAll flow that emits Unit.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import kotlinx.coroutines.flow.Flow

interface CategoryRepository {
    suspend fun clearAll(): Flow<Unit>
    suspend fun getCategories(menuSectionType: MenuSectionTypes): Flow<List<Category>?>
    /**
     * Has the same parameter and the same nullable list result as getCategories, so only the
     * method called tells the two apart.
     */
    suspend fun getSingleCategory(menuSectionType: MenuSectionTypes): Flow<List<Category>?>

}
