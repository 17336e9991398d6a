/*
 * Success callback that removes the category of the preselected filter, posts SUCCESS, then posts
 * the remaining categories after passing them through mapAppliedFilters.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.vod.VodFilterCategory

class MosaicFragmentViewModelVodFiltersHandler(
    private val viewModel: MosaicFragmentViewModel
) : Function1<List<VodFilterCategory>, Unit> {
    override fun invoke(it: List<VodFilterCategory>) {
        // Leave out the category that the preselected filter ("categoryId|...") belongs to
        val filteredFilters: List<VodFilterCategory> =
            if (viewModel.preselectedFilter.isNotEmpty())
                // Only the text before the first "|" is compared, so "genre|drama" removes the
                // category with id "genre"; a value without "|" is compared whole.
                it.filter { category -> category.id != viewModel.preselectedFilter.split("|")[0] }
            else
                it
        viewModel.mutableState.postValue(ViewState.SUCCESS)
        viewModel.mutableFilters.postValue(viewModel.mapAppliedFilters(filteredFilters))
    }
}
