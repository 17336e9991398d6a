/*
 * Holds the home screen's data: a carousel list, a paged list of home categories and a click event
 * for assets. Construction starts both loads at once. The carousel load reports LOADING, then
 * SUCCESS or ERROR, through mutableState. The category load fetches on the IO dispatcher and posts
 * a plain list, which is rewrapped as a new PagedList each time it changes. The class exposes only
 * read-only LiveData, and clicks are sent wrapped in Event.
 */
package com.galnevex.core.viewmodels.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.carousel.CarouselElement
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.pagination.ListDataSource
import com.galnevex.core.usecases.GetCarouselElementsUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.viewmodels.NavigableToVideoViewModel
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.network.cloud.repository.CategoryPagingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragmentViewModel (
    private val getCarouselElementsUseCase: GetCarouselElementsUseCase,
    private val categoryPagingRepository: CategoryPagingRepository,
    getLiveInfoUseCase: GetLiveInfoUseCase,
): NavigableToVideoViewModel(getLiveInfoUseCase) {
    /**
     * Filled only by getCarousel's success callback, so it stays unset if the first load fails.
     */
    private val mutableCarouselElements = MutableLiveData<List<CarouselElement>>()
    private val mutableCategories = MutableLiveData<List<Category>>()
    // Page size is the whole list, or 100 when the list is empty
    var categories: LiveData<PagedList<Category>> =
        mutableCategories.switchMap { dataSource ->
            ListDataSource<Category>(dataSource!!)
                .toLiveData(if (dataSource.isNotEmpty()) dataSource.size else 100)
        }
    private val mutableAssetClickedEvent = MutableLiveData<Event<Pair<IAsset, Category>>>()
    companion object {
        private const val CAROUSEL: String = "carousel_items"
        private const val CATEGORIES: String = "carousel_items"
    }

    /**
     * Both loads run in separate coroutines, so carousel and categories may arrive in either
     * order.
     */
    init {
        getCarousel()
        loadCategories()
    }

    val assetClickedEvent: LiveData<Event<Pair<IAsset, Category>>> = mutableAssetClickedEvent

    val carouselElements: LiveData<List<CarouselElement>>
        get() = mutableCarouselElements

    fun getCarousel() {
        // Posted before the coroutine starts; view state is tracked only for the carousel, never
        // for categories.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getCarouselElementsUseCase(
                Unit,
                {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableCarouselElements.postValue(it)
                },
                {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun loadCategories() {
        viewModelScope.launch {
            try {
                val data: List<Category> = withContext(Dispatchers.IO) {
                    // A null result from the repository throws at the !! and ends in the catch
                    // below, the same path as a failed request.
                    categoryPagingRepository.getCategories(MenuSectionTypes.HOME)!!
                }
                mutableCategories.postValue(data)
            } catch (ignore: Exception) {
                // On failure the current categories are kept
            }
        }
    }

    /**
     * Reloads categories only; the carousel is not refetched.
     */
    fun clearHandle() {
        loadCategories()
    }

    fun assetClicked(asset: IAsset, category: Category) {
        // The category goes with the asset so observers know which row the click came from.
        mutableAssetClickedEvent.postEvent(Pair(asset, category))
    }

    fun toUpperCase(): Boolean = false

}
