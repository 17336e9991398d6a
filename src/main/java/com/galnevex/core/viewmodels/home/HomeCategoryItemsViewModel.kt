/*
 * Fetches the contents of a home category and publishes it to observers through one LiveData. One
 * loader asks the paging repository for the category's assets on the IO dispatcher. The other
 * loads channels and keeps the favourites. Both run in viewModelScope and post to the same holder,
 * so the most recent post is what observers see.
 */
package com.galnevex.core.viewmodels.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.core.usecases.GetChannelsWithFavouritesUseCase
import com.galnevex.core.viewmodels.LifecycleViewModel
import com.galnevex.network.cloud.repository.CategoryPagingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import timber.log.Timber

class HomeCategoryItemsViewModel : LifecycleViewModel() {

    private val clientConfigurationProvider: ClientConfigurationProvider by inject()
    internal val categoryPagingRepository: CategoryPagingRepository by inject()
    private val getChannelsWithFavouritesUseCase: GetChannelsWithFavouritesUseCase by inject()

    /**
     * Writable holder kept internal; outside callers get the read-only view from getCategory.
     */
    internal val mutableCategory = MutableLiveData<Category>()
    private val category: LiveData<Category> = mutableCategory
    fun getCategory() = category

    fun loadAsset(category: Category) {
        viewModelScope.launch {
            try {
                // The repository call runs off the main thread; any exception thrown here lands in
                // the catch below.
                val categoryWithAssets = withContext(Dispatchers.IO) { categoryPagingRepository.loadAssetOfCategory(category) }
                // postValue is used because the value may be set from a background context.
                mutableCategory.postValue(categoryWithAssets)
            } catch (e: Exception) {
                // Fall back to the category as it was given
                mutableCategory.postValue(category)
            }
        }
    }

    fun loadFavouriteAssets(category: Category) {
        viewModelScope.launch {
            // The isATV filter is true only when the configured device type equals
            // DEVICE_ANDROID_TV.
            getChannelsWithFavouritesUseCase.invoke(
                params = ChannelFilter(
                    isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV
                ),
                onSuccess = {
                    val favouriteChannels = mutableListOf<IAsset>()
                    for (channel in it) {
                        // For example, five channels with two marked favourite leave two assets on
                        // the category.
                        if (channel.isFavourite) favouriteChannels.add(channel)
                    }
                    category.assets = favouriteChannels
                    mutableCategory.postValue(category)
                },
                onError = {
                    Timber.d("Error while loading favourite channels ${it.localizedMessage}")
                })
        }
    }

}
