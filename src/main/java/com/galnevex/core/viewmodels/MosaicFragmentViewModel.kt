/*
 * Backs a mosaic screen by starting asynchronous use-case calls and publishing their results
 * through LiveData: single categories for rails, cast searches and pagination, lists of
 * SearchCategory for search, channel, favourite, trending and recording views, a flat asset list,
 * and the VOD filter catalogue. Each public loader launches a coroutine in viewModelScope and
 * passes the use case a success lambda and usually an error lambda, built by small factory
 * methods. Those lambdas post the data and move the inherited mutableState to DONE or ERROR.
 * Applied filter strings are kept here and read back when building pagination params and when
 * marking returned filter options as selected. The assetsReset flag records whether resetAssets
 * ran since the last successful load.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.dvr.DvrInfo
import com.galnevex.common.domain.dvr.DvrProgram
import com.galnevex.common.domain.dvr.DvrType
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.common.domain.home.categories.MosaicFilter
import com.galnevex.common.domain.home.categories.SearchCategory
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.common.domain.search.SearchByType
import com.galnevex.common.domain.search.SearchParams
import com.galnevex.common.domain.section.SectionItem
import com.galnevex.common.domain.vod.VodFilterCategory
import com.galnevex.core.event.Event
import com.galnevex.core.usecases.AddMosaicAssetsUseCase
import com.galnevex.core.usecases.FindFilterBySectionTypeRequest
import com.galnevex.core.usecases.FindFilterBySectionTypeUseCase
import com.galnevex.core.usecases.GetAssociatedAssetsWithCastUseCase
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetChannelsWithFavouritesUseCase
import com.galnevex.core.usecases.GetCompleteSearchUseCase
import com.galnevex.core.usecases.GetDvrInfoUseCase
import com.galnevex.core.usecases.GetFiltersVodUseCase
import com.galnevex.core.usecases.GetListByFilterExternalIdUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetRailCategoryUseCase
import com.galnevex.core.usecases.GetTrendingRailCategoryUseCase
import com.galnevex.core.usecases.GetTrendingRailsInfoUseCase
import kotlinx.coroutines.launch

/**
 * Most use cases are kept as fields, but getLiveInfoUseCase is only handed to the
 * NavigableToVideoViewModel base class.
 */
class MosaicFragmentViewModel(
    private val railsRepository: GetRailCategoryUseCase,
    getLiveInfoUseCase: GetLiveInfoUseCase,
    private val searchUseCase: GetCompleteSearchUseCase,
    private val getChannelUseCase: GetChannelUseCase,
    private val findFilterBySectionTypeUseCase: FindFilterBySectionTypeUseCase,
    private val getChannelsWithFavouritesUseCase: GetChannelsWithFavouritesUseCase,
    private val getListByFilterExternalIdUseCase: GetListByFilterExternalIdUseCase,
    private val addMosaicAssetsUseCase: AddMosaicAssetsUseCase,
    private val getVodFiltersVodUseCase: GetFiltersVodUseCase,
    private val getCastAssociatedAssetUseCase: GetAssociatedAssetsWithCastUseCase,
    private val getDvrInfoUseCase: GetDvrInfoUseCase,
    private val getTrendingRailsInfoUseCase: GetTrendingRailsInfoUseCase,
    private val getTrendingRailCategoryUseCase: GetTrendingRailCategoryUseCase,
    private val clientConfigurationProvider: ClientConfigurationProvider,
) : NavigableToVideoViewModel(getLiveInfoUseCase) {

    /**
     * Written only by getSearchCategories, which posts the search text before the search starts.
     */
    private val mutableQuery = MutableLiveData<String>()
    val query: LiveData<String> get() = mutableQuery
    /**
     * Shared by loadAsset, addAssets, applyFilters and getAssetsAssociatedWithCast. On error most
     * of them post back the category they were given, so observers still get a value.
     */
    internal val mutableCategory = MutableLiveData<Category>()
    val category: LiveData<Category> = mutableCategory
    /**
     * Set true by resetAssets. Set false by successful category loads, setAssets and
     * setAssetsFromCatalog. A cast load-more success leaves it unchanged.
     */
    var assetsReset = false
    /**
     * Flat asset list fed by setAssets, setAssetsFromCatalog and findAssetsByPageExternal, and
     * emptied by resetAssets.
     */
    internal val mutableAssets = MutableLiveData<List<AbstractMediaElement>>()
    val assets: LiveData<List<AbstractMediaElement>> = mutableAssets
    /**
     * Every channel, favourite, trending, search and recording path posts here, usually a
     * one-element list wrapping a single Category. Several error paths post an empty list.
     */
    internal val mutableSearchCategories = MutableLiveData<List<SearchCategory>>()
    val searchCategories: LiveData<List<SearchCategory>> get() = mutableSearchCategories
    /**
     * Posted only when the favourites request fails, alongside the ERROR state.
     */
    internal val mutableEmptyFavourites = MutableLiveData<Event<Boolean>>()
    val emptyFavourites: LiveData<Event<Boolean>> = mutableEmptyFavourites

    /**
     * Holds the filter catalogue after mapAppliedFilters has marked the options matching
     * appliedFilters.
     */
    internal val mutableFilters = MutableLiveData<List<VodFilterCategory>>()
    val filters: LiveData<List<VodFilterCategory>> get() = mutableFilters
    /**
     * Starts as an empty list rather than null, so setMosaicPreselectedFilter can append to it on
     * the first call.
     */
    private val mutableAppliedFilters = MutableLiveData<List<String>>(emptyList())
    val appliedFilters: LiveData<List<String>> get() = mutableAppliedFilters

    /**
     * Fires only from onVodFiltersError.
     */
    internal val mutableErrorFilterEvent = MutableLiveData<Event<Boolean>>()
    val errorFilterEvent: LiveData<Event<Boolean>> = mutableErrorFilterEvent
    /**
     * An empty string means nothing is preselected; setAppliedFilters skips it in that case.
     */
    var preselectedFilter: String = ""


    /**
     * Routes a resolved EpgFilter by section type: "FAVOURITES" goes to the favourites use case,
     * and any other type goes to the plain channel query. Both keep the same column count.
     */
    private fun onAssetsByTypeAndFilterSuccess(
        type: String,
        numberOfColumns: Int,
    ): (EpgFilter) -> Unit {
        return { epgFilter ->
            if (type == "FAVOURITES") {
                findFavourites(epgFilter, numberOfColumns)
            } else {
                findChannelsByFilter(epgFilter, numberOfColumns)
            }
        }
    }

    private fun onAssetsByTypeAndFilterError(): (Throwable) -> Unit {
        return {
            mutableSearchCategories.postValue(listOf())
            mutableState.postValue(ViewState.ERROR)
        }
    }

    /**
     * Step one of a two-step chain. The section type and filter are resolved to an EpgFilter
     * first, and only the success callback starts the second channel request. A failure at this
     * step clears searchCategories and sets ERROR.
     */
    fun findAssetsByTypeAndFilter(type: String, filter: String, numberOfColumns: Int) {
        viewModelScope.launch {
            val request = FindFilterBySectionTypeRequest(type, filter)
            findFilterBySectionTypeUseCase.invoke(
                request,
                onAssetsByTypeAndFilterSuccess(type, numberOfColumns),
                onAssetsByTypeAndFilterError()
            )
        }
    }

    /**
     * The channels are wrapped as one Category using the caller's column count, then wrapped as a
     * single SearchCategory.
     */
    private fun onChannelsByFilterSuccess(numberOfColumns: Int): (List<IAsset>) -> Unit {
        return {
            val categories = listOf(SearchCategory(Category(assets = it, numColumn = numberOfColumns)))
            mutableSearchCategories.postValue(categories)
            mutableState.postValue(ViewState.DONE)
        }
    }

    private fun onChannelsByFilterError(): (Throwable) -> Unit {
        return {
            mutableSearchCategories.postValue(listOf())
            mutableState.postValue(ViewState.ERROR)
        }
    }

    /**
     * hace una request a getChannelUseCase y setea el state del ViewModel en
     * response o error
     * @param epgFilter - filtro de los canales
     */
    internal fun findChannelsByFilter(epgFilter: EpgFilter, numberOfColumns: Int) {
        viewModelScope.launch {
            // isATV is true only when the configured device type is DEVICE_ANDROID_TV.
            // findFavourites and getChannels build the flag the same way.
            val filter = ChannelFilter(
                epgFilter.values, emptyList(),
                isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV
            )
            getChannelUseCase.invoke(
                filter,
                onChannelsByFilterSuccess(numberOfColumns),
                onChannelsByFilterError()
            )
        }
    }

    private fun onChannelsSuccess(numberOfColumns: Int): (List<IAsset>) -> Unit {
        return {
            val categories = listOf(SearchCategory(Category(assets = it, numColumn = numberOfColumns)))
            mutableSearchCategories.postValue(categories)
            mutableState.postValue(ViewState.DONE)
        }
    }

    /**
     * Unlike the other channel error handlers, this one leaves searchCategories as it was.
     */
    private fun onChannelsError(): (Throwable) -> Unit {
        return {
            mutableState.postValue(ViewState.ERROR)
        }
    }

    /**
     * A null channelsToFilter becomes an empty list before the ChannelFilter is built.
     */
    fun getChannels(numberOfColumns: Int, channelsToFilter: List<String>? = null) {
        viewModelScope.launch {
            val filter = ChannelFilter(channelsToFilter ?: listOf(), emptyList(),
                isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV)
            getChannelUseCase.invoke(
                filter,
                onChannelsSuccess(numberOfColumns),
                onChannelsError()
            )
        }
    }

    /**
     * A successful rail load clears assetsReset before posting, so observers reading the flag see
     * the load as fresh data.
     */
    private fun onLoadAssetSuccess(): (Category) -> Unit {
        return {
            assetsReset = false
            mutableCategory.postValue(it)
            mutableState.postValue(ViewState.DONE)
        }
    }

    /**
     * Reposts the original category but does not change the view state.
     */
    private fun onLoadAssetError(category: Category): (Throwable) -> Unit {
        return {
            mutableCategory.postValue(category)
        }
    }

    /**
     * The default CategoryParams(null) passes null as its first argument, the slot where
     * getCategoryParams puts the PaginationRange.
     */
    fun loadAsset(
        category: Category,
        categoryParams: CategoryParams = CategoryParams(null),
    ) {
        viewModelScope.launch {
            railsRepository.invoke(
                Pair(category, categoryParams),
                onLoadAssetSuccess(),
                onLoadAssetError(category)
            )
        }
    }

    private fun onAddAssetsSuccess(): (Category) -> Unit {
        return {
            assetsReset = false
            mutableCategory.postValue(it)
            mutableState.postValue(ViewState.DONE)
        }
    }

    private fun onAddAssetsError(category: Category): (Throwable) -> Unit {
        return {
            mutableCategory.postValue(category)
            mutableState.postValue(ViewState.ERROR)
        }
    }

    /**
     * The pagination params come from getCategoryParams, so for a VodCategory the current
     * appliedFilters are sent with the page request.
     */
    fun addAssets(category: Category, paginationRange: PaginationRange) {
        viewModelScope.launch {
            addMosaicAssetsUseCase.invoke(
                Pair(category, getCategoryParams(category, paginationRange)),
                onAddAssetsSuccess(),
                onAddAssetsError(category)
            )
        }
    }

    /**
     * Unlike the load and add handlers, this leaves assetsReset unchanged.
     */
    private fun onApplyFiltersSuccess(): (Category) -> Unit {
        return {
            mutableCategory.postValue(it)
            mutableState.postValue(ViewState.DONE)
        }
    }

    private fun onApplyFiltersError(category: Category): (Throwable) -> Unit {
        return {
            mutableCategory.postValue(category)
            mutableState.postValue(ViewState.ERROR)
        }
    }

    /**
     * Uses the same rail use case as loadAsset. Only the callbacks differ: here the flag is not
     * touched, and an error sets the ERROR state.
     */
    fun applyFilters(
        category: Category,
        categoryParams: CategoryParams = CategoryParams(null),
    ) {
        viewModelScope.launch {
            railsRepository.invoke(
                Pair(category, categoryParams),
                onApplyFiltersSuccess(),
                onApplyFiltersError(category)
            )
        }
    }

    /**
     * For "MOST_WATCHED_TRENDING", value and searchByType are ignored and the two-step trending
     * lookup runs. Any other type runs a text search with value.
     */
    fun getSearchCategoriesByType(type: String, value: String, searchByType: SearchByType = SearchByType.NONE) {
        when (type) {
            "MOST_WATCHED_TRENDING" -> {
                getTrendingRailInfo()
            }
            else -> {
                getSearchCategories(value, searchByType)
            }
        }
    }

    /**
     * Chains the second trending call with the SectionItem returned by the first.
     */
    private fun onTrendingRailInfoSuccess(): (SectionItem) -> Unit {
        return { sectionItem ->
            getTrendingRailItems(sectionItem)
        }
    }

    private fun onTrendingRailInfoError(): (Throwable) -> Unit {
        return {
            mutableState.postValue(ViewState.ERROR)
        }
    }

    /**
     * Only the assets of the returned category are copied into a new Category. Unlike the channel
     * paths, no column count is set.
     */
    private fun onTrendingRailItemsSuccess(): (Category) -> Unit {
        return { trendingCategory ->
            val categories =
                listOf(SearchCategory(Category(assets = trendingCategory.assets)))
            mutableSearchCategories.postValue(categories)
            mutableState.postValue(ViewState.DONE)
        }
    }

    private fun onTrendingRailItemsError(): (Throwable) -> Unit {
        return {
            mutableSearchCategories.postValue(listOf())
            mutableState.postValue(ViewState.ERROR)
        }
    }

    private fun getTrendingRailInfo() {
        viewModelScope.launch {
            getTrendingRailsInfoUseCase.invoke(
                Unit,
                onTrendingRailInfoSuccess(),
                onTrendingRailInfoError()
            )
        }
    }

    /**
     * Second trending step. Its success replaces searchCategories and its failure clears them.
     */
    internal fun getTrendingRailItems(sectionItem: SectionItem) {
        viewModelScope.launch {
            getTrendingRailCategoryUseCase.invoke(
                sectionItem,
                onTrendingRailItemsSuccess(),
                onTrendingRailItemsError()
            )
        }
    }

    fun getSearchCategories(value: String, searchByType: SearchByType = SearchByType.NONE) {
        // The query and the LOADING state are posted before the coroutine starts, so the UI can
        // show the search text and a loader while the request runs.
        mutableQuery.postValue(value)
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            searchUseCase.invoke(
                SearchParams(value, searchByType),
                onSearchCategoriesSuccess(),
                onSearchCategoriesError()
            )
        }
    }

    private fun onSearchCategoriesSuccess(): (List<SearchCategory>) -> Unit {
        return { categories ->
            mutableSearchCategories.postValue(categories)
            mutableState.postValue(ViewState.DONE)
        }
    }

    private fun onSearchCategoriesError(): (Throwable) -> Unit {
        return {
            mutableSearchCategories.postValue(listOf())
            mutableState.postValue(ViewState.ERROR)
        }
    }

    /**
     * Same wrapping as the channel successes: one SearchCategory holding the favourites with the
     * requested column count.
     */
    private fun onFavouritesSuccess(
        numberOfColumns: Int,
    ): (List<IAsset>) -> Unit {
        return {
            val categories =
                listOf(SearchCategory(Category(assets = it, numColumn = numberOfColumns)))
            mutableSearchCategories.postValue(categories)
            mutableState.postValue(ViewState.DONE)
        }
    }

    /**
     * A favourites failure is reported three ways at once: empty categories, a one-shot
     * emptyFavourites event, and the ERROR state.
     */
    private fun onFavouritesError(): (Throwable) -> Unit {
        return {
            mutableSearchCategories.postValue(listOf())
            mutableEmptyFavourites.postValue(Event(true))
            mutableState.postValue(ViewState.ERROR)
        }
    }

    /**
     * Same ChannelFilter as findChannelsByFilter, sent to the favourites-aware channel use case.
     */
    internal fun findFavourites(epgFilter: EpgFilter, numberOfColumns: Int) {
        viewModelScope.launch {
            val filter = ChannelFilter(epgFilter.values, emptyList(),
                isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV
            )
            getChannelsWithFavouritesUseCase.invoke(
                filter,
                onFavouritesSuccess(numberOfColumns),
                onFavouritesError()
            )
        }
    }

    /**
     * Replaces the flat list directly with no use-case call, and clears assetsReset.
     */
    fun setAssets(assets: List<AbstractMediaElement>) {
        assetsReset = false
        mutableAssets.postValue(assets)
    }

    private fun onAssetsByPageExternalSuccess(): (List<AbstractMediaElement>) -> Unit {
        return {
            mutableAssets.postValue(it)
            mutableState.postValue(ViewState.DONE)
        }
    }

    private fun onAssetsByPageExternalError(): (Throwable) -> Unit {
        return {
            mutableState.postValue(ViewState.ERROR)
        }
    }

    /**
     * The filter tag goes to the use case unchanged. Success replaces the asset list and error
     * only sets ERROR.
     */
    fun findAssetsByPageExternal(filterTag: String) {
        viewModelScope.launch {
            getListByFilterExternalIdUseCase.invoke(
                filterTag,
                onAssetsByPageExternalSuccess(),
                onAssetsByPageExternalError()
            )
        }
    }

    /**
     * Flattens all categories in order into one list. The index passed to the mapper restarts at 0
     * for each category, so two categories of 2 and 3 assets give indices 0,1,0,1,2. The third
     * argument is 3 for AssetLive and 7 for any other asset.
     */
    fun setAssetsFromCatalog(categories: List<Category>) {
        val list = categories.flatMap { category ->
            category.assets.mapIndexed { i, asset ->
                AbstractMediaElement.mapIAssetToAbstractMediaElement(
                    asset, i, if (asset is AssetLive) 3 else 7
                )
            }
        }
        assetsReset = false
        mutableAssets.postValue(list)
    }

    /**
     * Clears both the flat asset list and the search categories, and sets assetsReset so later
     * success handlers can tell a fresh load apart.
     */
    fun resetAssets() {
        mutableAssets.postValue(listOf())
        mutableSearchCategories.postValue(listOf())
        assetsReset = true
    }

    /**
     * Marks options from appliedFilters as selected before posting, so the order of
     * setAppliedFilters and getVodFilters calls matters.
     */
    private fun onVodFiltersSuccess(): (List<VodFilterCategory>) -> Unit {
        return {
            mutableFilters.postValue(mapAppliedFilters(it))
            mutableState.postValue(ViewState.DONE)
        }
    }

    private fun onVodFiltersError(): (Throwable) -> Unit {
        return {
            mutableFilters.postValue(listOf())
            mutableErrorFilterEvent.postValue(Event(true))
            mutableState.postValue(ViewState.ERROR)
        }
    }

    /**
     * Either id may be null. Both are wrapped unchanged in the use case's Params.
     */
    fun getVodFilters(filterId: String?, pkgId: String?) {
        viewModelScope.launch {
            getVodFiltersVodUseCase.invoke(
                GetFiltersVodUseCase.Params(filterId, pkgId),
                onVodFiltersSuccess(),
                onVodFiltersError()
            )
        }
    }

    /**
     * Stores the filter and appends it to the current applied list. If it is called twice with the
     * same value, the list holds a duplicate.
     */
    fun setMosaicPreselectedFilter(filter: String) {
        preselectedFilter = filter
        // The list is written with value, not postValue. This is a synchronous LiveData write that
        // must run on the main thread, and getCategoryParams and mapAppliedFilters see it at once.
        val list = mutableAppliedFilters.value?.toMutableList()
        list?.add(filter)
        mutableAppliedFilters.value = list
    }

    /**
     * Replaces the whole applied list and re-adds the preselected filter at the end. For example,
     * after setMosaicPreselectedFilter("a|b"), calling setAppliedFilters(["c|d"]) gives
     * ["c|d","a|b"].
     */
    fun setAppliedFilters(filters: List<String>){
        val list = filters.toMutableList()
        if(preselectedFilter.isNotEmpty()){ list.add(preselectedFilter) }
        mutableAppliedFilters.value = list
    }

    /**
     * Every request starts from an empty MosaicFilter and the category id. Only a VodCategory gets
     * its filterId and the current applied filter strings copied into the filters.
     */
    fun getCategoryParams(
        category: Category,
        paginationRange: PaginationRange,
    ): CategoryParams {
        val params = CategoryParams(
            paginationRange, null, MosaicFilter("", listOf()), category.id)
        if (category is VodCategory) {
            params.filters?.setFilterId(category.filterId)
            params.filters?.setFilterInputs(mutableAppliedFilters.value)
        }
        return params
    }

    /**
     * Each applied entry is split on "|". The first part must equal a category id, and the second
     * part is matched by substring against that category's pivot ids. For "genre|dra", the first
     * pivot in category "genre" whose id contains "dra" is selected. The input list is modified in
     * place and returned.
     */
    internal fun mapAppliedFilters(filterCategories: List<VodFilterCategory>): List<VodFilterCategory> {
        mutableAppliedFilters.value?.forEach { filter ->
            val filtersIds = filter.split("|")
            filterCategories.firstOrNull { filterCategory ->
                filterCategory.id == filtersIds[0]
            }?.also { filterCategory ->
                val subFilter = filterCategory.pivots?.firstOrNull { filterCategoryOption ->
                    filterCategoryOption.id?.contains(filtersIds[1])==true
                }
                // Entries whose category or option is not found are skipped. Options already
                // marked selected are never cleared here.
                subFilter?.isSelected = true
            }
        }
        return filterCategories
    }

    /**
     * Picks the recording list that matches type and posts it as one SearchCategory. The view
     * state is not changed.
     */
    private fun onRecordingsAssetSuccess(type: String): (DvrInfo) -> Unit {
        return { dvrInfo ->
            val dvrProgram = getProgramList(type, dvrInfo)
            mutableSearchCategories.postValue(listOf(SearchCategory(Category(null, assets = dvrProgram))))
        }
    }

    fun getRecordingsAsset(type: String) {
        viewModelScope.launch {
            // All four Params are null, and only a success callback is passed.
            getDvrInfoUseCase.invoke(
                GetDvrInfoUseCase.Params(
                    null,
                    null,
                    null,
                    null
                ), onRecordingsAssetSuccess(type)
            )
        }
    }

    /**
     * type is compared in turn with the RECORDING, RECORDED and SCHEDULED state strings. Any other
     * value, including an unknown one, returns the failured list.
     */
    internal fun getProgramList(type: String, dvrInfo: DvrInfo): List<DvrProgram> {
        return if (type == DvrType.RECORDING.state) dvrInfo.recording else if (type == DvrType.RECORDED.state) dvrInfo.recorded else if (type == DvrType.SCHEDULED.state) dvrInfo.scheduled else dvrInfo.failured
    }

    /**
     * On a load-more, assetsReset keeps its value. A first load clears it.
     */
    private fun onAssetsAssociatedWithCastSuccess(isLoadMore: Boolean): (Category) -> Unit {
        return { result ->
            if (!isLoadMore) {
                assetsReset = false
            }
            mutableCategory.postValue(result)
            mutableState.postValue(ViewState.DONE)
        }
    }

    private fun onAssetsAssociatedWithCastError(category: Category): (Throwable) -> Unit {
        return {
            mutableCategory.postValue(category)
            mutableState.postValue(ViewState.ERROR)
        }
    }

    /**
     * Set isLoadMore for the next page of cast results, so the reset flag from the first load is
     * kept.
     */
    fun getAssetsAssociatedWithCast(
        category: Category,
        categoryParams: CategoryParams = CategoryParams(null),
        isLoadMore: Boolean = false,
    ) {
        // LOADING is set synchronously with value before the coroutine starts, so this method must
        // be called on the main thread.
        mutableState.value = ViewState.LOADING
        viewModelScope.launch {
            getCastAssociatedAssetUseCase.invoke(
                Pair(category, categoryParams), onAssetsAssociatedWithCastSuccess(isLoadMore),
                onAssetsAssociatedWithCastError(category)
            )
        }
    }
}
