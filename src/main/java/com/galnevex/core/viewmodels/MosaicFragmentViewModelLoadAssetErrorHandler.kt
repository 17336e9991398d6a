/*
 * Error callback that ignores the Throwable and posts the category it was built with to the view
 * model's mutableCategory.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.home.categories.Category

class MosaicFragmentViewModelLoadAssetErrorHandler
    (private val viewModel: MosaicFragmentViewModel, private val category: Category) :
    Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        viewModel.mutableCategory.postValue(category)
    }
}
