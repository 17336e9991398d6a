/*
 * Contract for per-section category storage, with one flow read, one direct list read, batch
 * writes and a full clear.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.section.SectionItem
import kotlinx.coroutines.flow.Flow

interface CategoryLocalInterface {
    fun getCategories(menuSectionType: MenuSectionTypes): Flow<List<Category>>
    fun getCategoriesFactory(menuSectionType: MenuSectionTypes): List<Category>
    fun updateCategories(categories: List<SectionItem>, menuSectionType: MenuSectionTypes)
    fun removeAll()
}
