/*
 * When the category request fails, posts ERROR and replaces the search categories with an empty
 * list, so no earlier categories stay shown.
 */
package com.galnevex.core.viewmodels

import kotlin.collections.emptyList

class GetSearchCategoriesFailure(
    private val viewModel: SearchViewModel
): Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
        viewModel.mutableSearchCategories.postValue(emptyList())
    }

}
