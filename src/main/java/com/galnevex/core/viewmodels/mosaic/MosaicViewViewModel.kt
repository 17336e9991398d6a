/*
 * Feeds a mosaic grid screen: setCategory chooses a loading route from the category's uri, kind
 * and parent id, and each route ends by posting a Category into mutableCategory. The assets
 * property switches on that category to build a paged list, either from the category's own asset
 * list or, for plain VOD categories, from a MosaicDataFactory driven by the active sorting.
 * Sorting options are fetched with vodFilter, which setCategory fills before loadSorting runs, and
 * setActiveSorting marks which option is selected. Loading, success and error are reported through
 * the inherited mutableState.
 */
package com.galnevex.core.viewmodels.mosaic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.AssetSortingElement
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.dvr.DvrInfo
import com.galnevex.common.domain.dvr.DvrType
import com.galnevex.common.domain.home.categories.CastCategory
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.common.domain.home.categories.FilterCategory
import com.galnevex.common.domain.home.categories.LiveCategory
import com.galnevex.common.domain.home.categories.RecordingCategory
import com.galnevex.common.domain.home.categories.SearchCategory
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.vod.VodFilter
import com.galnevex.common.domain.vod.VodFilterCategory
import com.galnevex.core.datasource.mosaic.MosaicDataFactory
import com.galnevex.core.pagination.ListDataSource
import com.galnevex.core.usecases.ApplySortingAssetVodUseCase
import com.galnevex.core.usecases.GetAssetsSortingUseCase
import com.galnevex.core.usecases.GetAssociatedAssetsWithCastUseCase
import com.galnevex.core.usecases.GetDvrInfoUseCase
import com.galnevex.core.usecases.GetFiltersVodUseCase
import com.galnevex.core.usecases.GetFolderContentUseCase
import com.galnevex.core.usecases.GetJumpFiltersUseCase
import com.galnevex.core.usecases.GetLiveFiltersUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetMosaicLiveFiltersUseCase
import com.galnevex.core.usecases.GetRailCategoryUseCase
import com.galnevex.core.viewmodels.LiveFiltersViewModel
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch

/**
 * The last four use cases are passed straight to LiveFiltersViewModel, together with the
 * preference service and TAG.
 */
class MosaicViewViewModel(
    internal val railsRepository: GetRailCategoryUseCase,
    private val getAssetsSortingUseCase: GetAssetsSortingUseCase,
    private val applySortingAssetVodUseCase: ApplySortingAssetVodUseCase,
    private val getFolderContentUseCase: GetFolderContentUseCase,
    private val getCastAssociatedAssetUseCase: GetAssociatedAssetsWithCastUseCase,
    private val getVodFiltersVodUseCase: GetFiltersVodUseCase,
    private val getDvrInfoUseCase: GetDvrInfoUseCase,
    val preferenceService: PreferenceService,


    getMosaicLiveFiltersUseCase: GetMosaicLiveFiltersUseCase,
    getJumpFiltersUseCase: GetJumpFiltersUseCase,
    getLiveFiltersUseCase: GetLiveFiltersUseCase,
    getLiveInfoUseCase: GetLiveInfoUseCase

) : LiveFiltersViewModel(getLiveFiltersUseCase,getMosaicLiveFiltersUseCase, getJumpFiltersUseCase, getLiveInfoUseCase, preferenceService,TAG) {

    /**
     * Holds the sorting options from loadSorting; setActiveSorting reposts a copy with the
     * selected flags recomputed.
     */
    internal val mutableSorting = MutableLiveData<List<AssetSortingElement>?>()
    val sorting: LiveData<List<AssetSortingElement>?> get() = mutableSorting

    /**
     * For plain VOD categories the paged list is built inside a switchMap on this value, so every
     * new sorting rebuilds the paging source.
     */
    private val mutableActiveSorting = MutableLiveData<AssetSortingElement>()

    val activeSorting: LiveData<AssetSortingElement> get() = mutableActiveSorting

    private val mutableVisibleSorting = MutableLiveData<Boolean>()
    val visibleSorting: LiveData<Boolean> get() = mutableVisibleSorting

    internal val mutableCategory: MutableLiveData<Category> = MutableLiveData()
    val category: LiveData<Category> get() = mutableCategory

    /**
     * Starts at 4 and is handed to MosaicDataFactory as the mutable holder itself, not as a
     * number.
     */
    private val mutableGridCount: MutableLiveData<Int> = MutableLiveData(4)
    val gridCount: LiveData<Int> get() = mutableGridCount

    internal val mutableVodFilters: MutableLiveData<List<VodFilterCategory>> = MutableLiveData()
    val vodFilters: LiveData<List<VodFilterCategory>> get() = mutableVodFilters


    /**
     * Holds a FilterCategory's asset list; it is set inside the assets switchMap before the inner
     * switchMap observes it.
     */
    private val mutableFilterAssetsList = MutableLiveData<List<IAsset>?>()


    // The paged source depends on the kind of category being shown
    var assets: LiveData<PagedList<IAsset>> = category.switchMap { filter ->
        mutableState.value = ViewState.LOADING
        when {
            // Setting the value synchronously with also makes the inner switchMap emit right away;
            // these lists are paged 200 items at a time.
            filter is FilterCategory -> mutableFilterAssetsList.also { it.value = filter.assets }.switchMap { filterList ->
                val dataSource = ListDataSource(filterList!!)
                mutableState.value = ViewState.SUCCESS
                LivePagedListBuilder(dataSource, 200).build()
            }

            filter is CastCategory -> {
                val dataSource = ListDataSource(filter.assets)
                mutableState.value = ViewState.SUCCESS
                // Page size equals the list size, so the whole list loads as one page; an empty
                // list uses 1 because paging rejects a page size below 1. Example: 37 assets give
                // page size 37, 0 assets give 1.
                LivePagedListBuilder(dataSource, filter.assets.takeIf { it.isNotEmpty() }?.size ?: 1).build()
            }

            filter is RecordingCategory -> {
                val dataSource = ListDataSource(filter.assets)
                mutableState.value = ViewState.SUCCESS
                LivePagedListBuilder(dataSource, filter.assets.takeIf { it.isNotEmpty() }?.size ?: 1).build()
            }

            // Branch order matters: filter, cast and recording categories are matched first, and a
            // VodCategory only lands here with an empty uri, no parent id and not being a
            // SearchCategory. Until setActiveSorting posts a value, this switchMap emits no list.
            filter is VodCategory && filter.uri.isEmpty() && filter !is SearchCategory && filter.parentId.isNullOrEmpty() -> activeSorting.switchMap { activeFilter ->

                // Vod listing paged by the active sorting
                val filterUpdate = vodFilter.copy(
                    vodFilter.origin,
                    vodFilter.originalId,
                    vodFilter.type,
                    10,
                    0,
                    activeFilter?.id ?: "",
                    activeFilter?.criteria ?: ""
                )

                val dataSource = MosaicDataFactory(
                    vodFilter = filterUpdate,
                    applySortingAssetVodUseCase = applySortingAssetVodUseCase,
                    coroutineScope = viewModelScope,
                    mutableGridCount = mutableGridCount
                )

                mutableState.value = ViewState.SUCCESS
                LivePagedListBuilder(dataSource, 10).build()
            }

            else -> {
                // Catches search, live, uri-based and parent-id categories; the assets are copied
                // so the data source holds its own list.
                val dataSource = ListDataSource(filter.assets.toMutableList())
                mutableState.value = ViewState.SUCCESS
                LivePagedListBuilder(dataSource, filter.assets.takeIf { it.isNotEmpty() }?.size ?: 1).build()
            }
        }
    }

    /**
     * Starts with empty fields and 0; setCategory copies origin, id and type into it before
     * loadSorting and the VOD branch read it.
     */
    private var vodFilter: VodFilter = VodFilter("", "", "", 0)


    init {
        // Removes whatever preference is stored under TAG each time a view model is created.
        preferenceService.removePreference(TAG)
    }


    /**
     * On success posts SUCCESS and the filter categories; on error posts only ERROR and leaves
     * vodFilters unchanged.
     */
    fun getVodFilters(filterId: String, pkgId: String) {
        viewModelScope.launch {
            getVodFiltersVodUseCase.invoke(
                GetFiltersVodUseCase.Params(filterId, pkgId),
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableVodFilters.postValue(it)
                },
                onError = { mutableState.postValue(ViewState.ERROR) }
            )
        }
    }

    /**
     * A null sorting is posted as the active value but leaves the option list alone. An option
     * counts as selected only when both id and criteria match; the list read is sorting.value, so
     * a post still pending is not seen.
     */
    fun setActiveSorting(activeSorting: AssetSortingElement?) {
        mutableActiveSorting.postValue(activeSorting)

        activeSorting?.let {
            mutableSorting.postValue(
                sorting.value?.map { sort ->
                    sort
                        .copy(selected = sort.id == activeSorting.id && sort.criteria == activeSorting.criteria)
                })
        }
    }

    fun setVisibleSorting(value: Boolean) =
        mutableVisibleSorting.postValue(value)

    /**
     * Reads the current vodFilter, so it must run after setCategory has copied the category into
     * it.
     */
    private fun loadSorting() {

        viewModelScope.launch {

            getAssetsSortingUseCase.invoke(
                vodFilter,
                onSuccess = { response ->
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableSorting.postValue(response)
                },
                onError = { mutableState.postValue(ViewState.ERROR) }
            )
        }

    }

    /**
     * The uri, live and parent-id test comes first, so a VodCategory with a uri goes to loadAsset
     * rather than the sorting route. A category that matches none of the branches posts nothing.
     */
    fun setCategory(category: Category, categoryParams: CategoryParams = CategoryParams(null)) {

        when {
            category.uri.isNotEmpty() ||
                    category is LiveCategory ||
                    !category.parentId.isNullOrEmpty() ->
                loadAsset(category, categoryParams)

            category is VodCategory -> {
                vodFilter = vodFilter.copy(
                    origin = category.origin,
                    originalId = category.id,
                    type = category.originType
                )
                // The category is posted before sorting loads; the VOD paging branch then waits on
                // activeSorting.
                mutableCategory.postValue(category)
                loadSorting()
            }

            (category is SearchCategory) -> mutableCategory.postValue(category)

            category is CastCategory -> loadAssetAssociatedWithCast(category, categoryParams)

            category is RecordingCategory -> loadRecordingAsset(category, categoryParams)

        }
    }


    /**
     * Requests DVR info with all four parameters null and posts the category only from onSuccess,
     * after its assets have been replaced.
     */
    private fun loadRecordingAsset(
        category: Category,
        categoryParams: CategoryParams = CategoryParams(null)
    ) {
        viewModelScope.launch {
            getDvrInfoUseCase.invoke(
                GetDvrInfoUseCase.Params(null, null, null, null), onSuccess = { dvrInfo ->
                    setCategoryAsset(category, dvrInfo)
                    mutableCategory.postValue(category)
                })

        }
    }

    /**
     * The category type picks one of the DVR lists, and any unmatched type uses failured; a null
     * list leaves the assets untouched. Each recording is converted with
     * toAsset(Client.MEDIAKIND).
     */
    internal fun setCategoryAsset(category: Category, dvrInfo: DvrInfo) {
        when (category.type) {
            DvrType.RECORDING.state -> dvrInfo.recording
            DvrType.RECORDED.state -> dvrInfo.recorded
            DvrType.SCHEDULED.state -> dvrInfo.scheduled
            else -> dvrInfo.failured
        }?.let { recording ->
            category.assets = recording.map { it.toAsset(Client.MEDIAKIND) }.toMutableList()
        }
    }

    /**
     * orEmpty makes a null category or type look up an empty string.
     */
    fun getDvrTypeFromCategory(category: Category?): DvrType? =
        DvrType.find(category?.type.orEmpty())

    /**
     * FAVOURITE_CHANNELS categories are posted without a fetch. On success the fetched assets are
     * appended to those already shown, e.g. 20 shown plus 20 fetched gives 40, and the parent id
     * from categoryParams is copied on; on error the original category is reposted.
     */
    private fun loadAsset(category: Category, categoryParams: CategoryParams = CategoryParams(null)) {
        mutableState.value = ViewState.LOADING
        viewModelScope.launch {
            when (category.type) {

                "FAVOURITE_CHANNELS" -> mutableCategory.postValue(category)

                else -> railsRepository.invoke(category to categoryParams, onSuccess = {

                    mutableCategory.value?.assets?.toMutableList()?.let { list ->
                        list.addAll(it.assets)
                        it.assets = list
                    }
                    it.parentId = categoryParams.parentId
                    mutableCategory.postValue(it)
                }, onError = { mutableCategory.postValue(category) })
            }
        }
    }

    /**
     * Unlike loadAsset, a successful result replaces the shown assets rather than appending, and
     * an error posts the category with an empty asset list.
     */
    fun applyFilters(category: Category, categoryParams: CategoryParams = CategoryParams(null)) {
        mutableState.value = ViewState.LOADING
        viewModelScope.launch {
            when (category.type) {

                "FAVOURITE_CHANNELS" -> mutableCategory.postValue(category)

                else -> railsRepository.invoke(category to categoryParams, onSuccess = {
                    mutableCategory.postValue(it)
                }, onError = {
                    category.assets = ArrayList()
                    mutableCategory.postValue(category)
                })
            }
        }
    }

    /**
     * The category's uri is swapped for the given one only for the request; the returned category
     * gets the original uri back, so later loads keep using it.
     */
    fun filterFromUri(
        category: Category,
        uri: String,
        categoryParams: CategoryParams = CategoryParams(null)
    ) {
        val temp = category.uri
        category.uri = uri
        mutableState.value = ViewState.LOADING
        viewModelScope.launch {
            when (category.type) {

                "FAVOURITE_CHANNELS" -> mutableCategory.postValue(category)

                else -> railsRepository.invoke(category to categoryParams, onSuccess = {
                    it.uri = temp
                    mutableCategory.postValue(it)
                }, onError = {
                    category.assets = ArrayList()
                    mutableCategory.postValue(category)
                })
            }
        }
    }


    /**
     * Appends the fetched cast assets to the currently shown ones in the same way as loadAsset; on
     * error the original category is reposted.
     */
    private fun loadAssetAssociatedWithCast(
        category: Category,
        categoryParams: CategoryParams = CategoryParams(null)
    ) {
        mutableState.value = ViewState.LOADING

        viewModelScope.launch {

            getCastAssociatedAssetUseCase.invoke(category to categoryParams,
                onSuccess = {
                    mutableCategory.value?.assets?.toMutableList()?.let { list ->
                        list.addAll(it.assets)
                        it.assets = list
                    }

                    mutableCategory.postValue(it)
                }, onError = { mutableCategory.postValue(category) })
        }
    }



    /**
     * Serves both as the preference key cleared in init and as the tag passed to
     * LiveFiltersViewModel.
     */
    companion object{
        const val TAG = "MOSAIC_FILTER"
    }
}
