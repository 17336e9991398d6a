/*
 * Success callback that posts each Category it receives to the view model's mutableCategory
 * LiveData.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.home.categories.Category

class MosaicFragmentViewModelLoadAssetHandler(
    private val viewModel: MosaicFragmentViewModel
) : Function1<Category, Unit> {
    override fun invoke(it: Category) {
        viewModel.mutableCategory.postValue(it)
    }
}
