/*
 * Drives a VOD screen: it fetches the filter list, picks an active filter and turns that filter
 * into a paged stream of categories. getFiltersVod posts LOADING, waits, calls the filters use
 * case, then on success posts SUCCESS, publishes mutableFiltersVod through filtersReadyEvent and
 * calls initPosition. initPosition and setActivePosition post to mutableActiveFilterPosition, and
 * categories reacts to each such value by building a new paged data source. The chosen filter id
 * is stored through preferenceService, so a later initPosition can restore it.
 */
package com.galnevex.core.viewmodels.videoclub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.vod.FilterVod
import com.galnevex.common.domain.vod.VodFilter
import com.galnevex.common.domain.vod.VodParams
import com.galnevex.core.datasource.videoclub.VodDataSourceFactory
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetCategoriesVodUseCase
import com.galnevex.core.usecases.GetFiltersVodUseCase
import com.galnevex.core.viewmodels.LifecycleViewModel
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VodFragmentViewModel(
    private val getFiltersVodUseCase: GetFiltersVodUseCase,
    private val getCategoriesVodUseCase: GetCategoriesVodUseCase,
    private val preferenceService: PreferenceService
) : LifecycleViewModel() {

    private val mutableState = MutableLiveData<ViewState>()

    private var mutableFiltersVod = mutableListOf<FilterVod>()
    private val mutableFiltersReadyEvent = MutableLiveData<List<FilterVod>>()

    val filtersReadyEvent: LiveData<List<FilterVod>> get() = mutableFiltersReadyEvent

    private val mutableItemClickedEvent = MutableLiveData<Event<Pair<IAsset, VodCategory>>>()
    val itemClickedEvent: LiveData<Event<Pair<IAsset, VodCategory>>> get() = mutableItemClickedEvent


    val state: LiveData<ViewState> get() = mutableState
    private val mutableActiveFilterPosition = MutableLiveData<FilterVod>()
    val activeFilterPosition: LiveData<FilterVod> get() = mutableActiveFilterPosition

    /**
     * Each posted filter builds a new VodDataSourceFactory. A real filter maps its origin, id and
     * type with fromCategory = false. A null filter, which initPosition can post, falls back to
     * empty origin, id and type with fromCategory = true. Both cases use limit 15.
     */
    val categories: LiveData<PagedList<VodCategory>> =
        mutableActiveFilterPosition.switchMap { filter ->


            val factory = VodDataSourceFactory(
                viewModelScope,
                getCategoriesVodUseCase,
               if (filter!=null) VodParams(
                    VodFilter(
                        origin = filter.origin,
                        originalId = filter.id,
                        type = filter.type,
                        limit = 15
                    ),
                    fromCategory = false
                ) else VodParams(
                   VodFilter(
                       origin = "",
                       originalId = "",
                       type = "",
                       limit = 15
                   ),
                   fromCategory = true
               )
            )

            // Page size 10; the new PagedList replaces the one built for the previous filter.
            LivePagedListBuilder(factory, 10).build()
        }

    /**
     * Posts null if any filter has an empty id. Otherwise it posts the filter whose id matches the
     * saved id, else the first filter, else null when the list is empty. For example, with no
     * saved preference it looks up id "0", and if no filter has that id the first one is used.
     */
    private fun initPosition() {
        // id of the last selected filter
        val lastSavedId = preferenceService.getPreference(PreferenceService.LAST_ACTIVE_VOD_FILTER_POS) ?: "0"

        val filters = mutableFiltersVod.takeUnless { list -> list.any { it.id == "" } }
        if (filters != null) {
            mutableActiveFilterPosition.postValue(
                filters.find { it.id == lastSavedId }
                    ?: filters.firstOrNull()
            )
        } else {
            mutableActiveFilterPosition.postValue(null)
        }
    }

    fun getFiltersVod() {
        mutableState.postValue(ViewState.LOADING)


        viewModelScope.launch {
            // The state stays LOADING for at least these 500 ms before the request starts, unless
            // refreshState changes it.
            delay(500)
            getFiltersVodUseCase.invoke(
                GetFiltersVodUseCase.Params(filterId = "", pkgId = ""),
                onSuccess = { filtersResult ->

                    mutableState.postValue(ViewState.SUCCESS)
                    mutableFiltersVod.clear()
                    if (mutableFiltersVod.any { it.id == "" } ) {
                        mutableFiltersReadyEvent.postValue(mutableListOf())
                    } else {
                        mutableFiltersReadyEvent.postValue(mutableFiltersVod)

                    }
                    initPosition()
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }


    }

    fun setActivePosition(filterVod: FilterVod) {
        // Saving before posting lets the next initPosition restore this filter. The post then
        // makes categories rebuild its paged list.
        preferenceService.savePreference(PreferenceService.LAST_ACTIVE_VOD_FILTER_POS, filterVod.id)
        mutableActiveFilterPosition.postValue(filterVod)
    }

    fun refreshState(state: ViewState) {
        mutableState.postValue(state)
    }

    fun onItemClick(asset: IAsset, item: VodCategory) {
        postEvent(mutableItemClickedEvent, Pair(asset, item))
    }

    fun toUpperCase(): Boolean = false

    companion object {
        private const val FILTERS = "filters"
    }
}
