/*
 * When filters load, sets the view state to SUCCESS and then posts the returned categories as the
 * filter rails.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.home.categories.Category

internal class FiltersSuccessHandler(
    private val model: RailsViewModel
) : (List<Category>) -> Unit {
    override fun invoke(response: List<Category>) {
        model.mutableState.postValue(
            ViewState.SUCCESS
        )
        model.mutableFiltersRails.postValue(
            response
        )
    }
}
