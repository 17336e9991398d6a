/*
 * Loads the first page of VOD assets for one category and exposes it as LiveData. loadAsset
 * launches a coroutine in viewModelScope and calls the injected use case with a filter built from
 * the category's origin, id and origin type. The result, or an empty list on failure, is posted to
 * mutableAssetList, which observers read through assetList.
 */
package com.galnevex.core.viewmodels.videoclub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.vod.VodFilter
import com.galnevex.core.usecases.GetAssetsVodUseCase
import com.galnevex.core.viewmodels.LifecycleViewModel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CategoryAssetVodViewModel : LifecycleViewModel(), KoinComponent {
    private val getCategoriesVodUseCase: GetAssetsVodUseCase by inject()


    private val mutableAssetList: MutableLiveData<PaginableList<IAsset>> = MutableLiveData()

    val assetList: LiveData<PaginableList<IAsset>>
        get() = mutableAssetList

    fun loadAsset(category: VodCategory) {

        viewModelScope.launch {
            // Each request carries a limit of 15; on error an empty PaginableList with false and 0
            // is posted, so observers still receive a value for this call.
            getCategoriesVodUseCase.invoke(
                VodFilter(
                    origin = category.origin,
                    originalId = category.id,
                    type = category.originType,
                    limit = 15
                ),
                onSuccess = {
                    mutableAssetList.postValue(it)

                },
                onError = {
                    mutableAssetList.postValue(PaginableList(emptyList(), false, 0))

                }
            )

        }


    }
}
