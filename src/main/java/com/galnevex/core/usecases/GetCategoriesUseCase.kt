/*
 * Returns the categories for a filter as a flow of non-null lists, delegating to the category
 * repository.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.cms.CategoryFilter
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.CategoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetCategoriesUseCase(
    private val categoryRepository: CategoryRepository
) :
    FlowUseCase<List<Category>, CategoryFilter>() {
    /**
     * Only menuSectionType of the filter reaches the repository, and the !! turns a null list into
     * a NullPointerException in the flow.
     */
    override suspend fun execute(params: CategoryFilter): Flow<List<Category>> =
        categoryRepository.getCategories(params.menuSectionType).map { it!! }
}
