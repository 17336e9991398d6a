/*
 * Stores and reads categories per menu section through CategoryDao. It offers two reads of the
 * same kind of query, one as a flow and one as a plain list. Writes tag every SectionItem with the
 * section it belongs to.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.section.SectionItem
import com.galnevex.network.db.dao.CategoryDao
import com.galnevex.network.db.model.RCategory
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow

class CategoryLocalDataSource(private val categoryDao: CategoryDao) : CategoryLocalInterface {

    /**
     * Both the current time and the section's value are fixed at call time and passed to the DAO
     * query.
     */
    override fun getCategories(menuSectionType: MenuSectionTypes): Flow<List<Category>> =
        categoryDao.getCategories(DateUtils.getCurrentDateInMillis(), menuSectionType.value)
            .flowFlatMap { categories -> categories.map { category -> category.toDomain() } }

    /**
     * Synchronous variant: the DAO is queried on the calling thread and a ready list is returned,
     * with no later updates.
     */
    override fun getCategoriesFactory(menuSectionType: MenuSectionTypes) : List<Category> {
        val categoriesFactory = categoryDao.getCategoriesFactory(DateUtils.getCurrentDateInMillis(), menuSectionType.value)

        return categoriesFactory.map { category -> category.toDomain() }
    }


    override fun updateCategories(
        categories: List<SectionItem>,
        menuSectionType: MenuSectionTypes
    ) {
        // The section passed here is what later getCategories calls match against through
        // menuSectionType.value.
        categoryDao.insertAll(
            *categories.map { e -> RCategory.run { e.toCategoryDBModel(menuSectionType) } }
                .toTypedArray()
        )
    }

    override fun removeAll() {
        categoryDao.deleteAll()
    }
}
