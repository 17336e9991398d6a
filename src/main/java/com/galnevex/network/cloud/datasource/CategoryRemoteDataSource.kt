/*
 * Declares category lookups keyed by menu section type.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.section.SectionItem
import kotlinx.coroutines.flow.Flow

interface CategoryRemoteDataSource {
    suspend fun getCategories(menuSectionType: MenuSectionTypes): Flow<List<SectionItem>>
    /**
     * Same input and item type as getCategories, but returns the list directly instead of a Flow.
     */
    suspend fun getCategoriesFactory(menuSectionType: MenuSectionTypes): List<SectionItem>
}
