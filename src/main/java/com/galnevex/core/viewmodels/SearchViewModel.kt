/*
 * Backs a search screen. Each public method launches a coroutine in viewModelScope that calls one
 * use case with a success callback and an error callback. The success callback posts into a
 * private or internal MutableLiveData, which is exposed as a read-only LiveData. Errors are logged
 * with Timber. Several searches write to the same searchCategories stream, so whichever result is
 * posted last wins. Suggestions and search history are merged into suggestedAndHistoryData by two
 * mediator sources wired in init. Trending rail info is requested at construction, and
 * getTrendingRailItems depends on that result having already arrived.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.home.categories.SearchCategory
import com.galnevex.common.domain.search.RegisterSearchEventParams
import com.galnevex.common.domain.search.SearchByType
import com.galnevex.common.domain.search.SearchGenre
import com.galnevex.common.domain.search.SearchInputElement
import com.galnevex.common.domain.search.SearchInputType
import com.galnevex.common.domain.search.SearchParams
import com.galnevex.common.domain.section.SectionItem
import com.galnevex.core.event.Event
import com.galnevex.core.usecases.DeleteSearchHistoryElementsUseCase
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetCompleteSearchAllUseCase
import com.galnevex.core.usecases.GetCompleteSearchUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetSearchChannelUseCase
import com.galnevex.core.usecases.GetSearchGenreListUseCase
import com.galnevex.core.usecases.GetSearchHistoryUseCase
import com.galnevex.core.usecases.GetSearchResultsUseCase
import com.galnevex.core.usecases.GetSearchSuggestUseCase
import com.galnevex.core.usecases.GetTrendingRailCategoryUseCase
import com.galnevex.core.usecases.GetTrendingRailsInfoUseCase
import com.galnevex.core.usecases.RegisterSeachEventUseCase
import com.galnevex.core.usecases.SetSearchHistoryElementUseCase

import java.util.Locale

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * getLiveInfoUseCase is handed to the parent class and also used directly by getPastEvent.
 */
class SearchViewModel(
    private val getSearchResultsUseCase: GetSearchResultsUseCase,
    private val getSearchChannelUseCase: GetSearchChannelUseCase,
    private val getLiveInfoUseCase: GetLiveInfoUseCase,
    private val getChannelUseCase: GetChannelUseCase,
    private val searchUseCase: GetCompleteSearchUseCase,
    private val searchAllUseCase: GetCompleteSearchAllUseCase,
    private val getSearchHistoryUseCase: GetSearchHistoryUseCase,
    private val setSearchHistoryUseCase: SetSearchHistoryElementUseCase,
    private val deleteSearchHistoryElementsUseCase: DeleteSearchHistoryElementsUseCase,
    private val getSearchSuggestUseCase: GetSearchSuggestUseCase,
    private val getSearchGenreListUseCase: GetSearchGenreListUseCase,
    private val registerEventUseCase: RegisterSeachEventUseCase,
    private val getTrendingRailsInfoUseCase: GetTrendingRailsInfoUseCase,
    private val getTrendingRailCategoryUseCase: GetTrendingRailCategoryUseCase,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : NavigableToVideoViewModel(getLiveInfoUseCase) {

    var lastSelectedFilter: EpgFilter? = null
    /**
     * Read by both mediator sources in init to choose between suggestions and history. Callers
     * must keep it in step with the typed text before new suggestions or history arrive. The
     * history source needs at least 3 characters, while the suggestion source needs only 1.
     */
    var sequenceToSearch = ""
    /**
     * The language code is captured once, at construction, so a locale change afterwards is not
     * picked up. It keys history reads, writes and deletes, and it fills isoCode on every element
     * built here.
     */
    private val currentLocale = Locale.getDefault().language
    /**
     * Fed by both getSearchEvents and getSearchByGenre.
     */
    internal val mutableSearchEvent = MutableLiveData<List<IAsset>>()
    val searchEvent: LiveData<List<IAsset>> = mutableSearchEvent
    /**
     * Posted by every query-based search method except searchChannels, and read back by
     * updateSearch.
     */
    private val mutableQuery = MutableLiveData<String>()
    val query: LiveData<String> = mutableQuery
    internal val mutableSearchChannel = MutableLiveData<List<IAsset>>()
    val searchAssetLive: LiveData<List<IAsset>> = mutableSearchChannel
    internal val mutableChannels = MutableLiveData<List<IAsset>>()
    val channels: LiveData<List<IAsset>> = mutableChannels
    internal val mutableRecordings = MutableLiveData<List<IAsset>>()
    val recordings: LiveData<List<IAsset>> = mutableRecordings
    /**
     * Written by getSearchAll, getSearchAllByGenre, getSearchCategories and getTrendingRailItems.
     * Each write also regenerates searchSuggestElements through its mediator source.
     */
    internal val mutableSearchCategories = MutableLiveData<List<SearchCategory>>()
    val searchCategories: LiveData<List<SearchCategory>> = mutableSearchCategories
    internal val mutableSearchHistoryElements = MutableLiveData<List<SearchInputElement>>()
    val searchHistoryElements: LiveData<List<SearchInputElement>> = mutableSearchHistoryElements
    internal val mutableSetSearchHistoryElement = MutableLiveData<Event<Unit>>()
    val setSearchHistoryElement: LiveData<Event<Unit>> = mutableSetSearchHistoryElement
    internal val mutableDeleteSearchHistoryElements = MutableLiveData<Event<Unit>>()
    val deleteSearchHistoryElements: LiveData<Event<Unit>> = mutableDeleteSearchHistoryElements
    internal val mutableSearchSuggestElements = MutableLiveData<List<IAsset>>()
    /**
     * Suggestions are derived from searchCategories and taken from getSearchSuggestElements'
     * results, so both getSearchCategories and getSearchSuggestElements feed them.
     */
    val searchSuggestElements: LiveData<List<IAsset>> = MediatorLiveData<List<IAsset>>().apply {
        // Two sources replace the suggestion list wholesale: one with suggestions generated from a
        // new category list, the other with a direct suggest result. Whichever emits last is kept.
        addSource(searchCategories) { value = SearchCategory.generateSuggestions(it) }
        addSource(mutableSearchSuggestElements) { value = it }
    }
    internal val mutableSearchGenres = MutableLiveData<List<SearchGenre>>()
    val searchGenres: LiveData<List<SearchGenre>> = mutableSearchGenres

    internal val mutableSelectedProgram = MutableLiveData<IAsset>()
    val selectedProgram: LiveData<IAsset> = mutableSelectedProgram

    /**
     * The pair's tag tells the observer whether the list holds suggestions or history entries.
     */
    val suggestedAndHistoryData = MediatorLiveData<Pair<SearchInputType, List<SearchInputElement>>>()

    internal val mutableTrendingRailInfo = MutableLiveData<SectionItem>()
    val trendingRailInfo: LiveData<SectionItem> = mutableTrendingRailInfo

    private val mutableTrendingRailCategory = MutableLiveData<SearchCategory>()
    val trendingRailCategory: LiveData<SearchCategory> = mutableTrendingRailCategory

    /**
     * postValue delivers asynchronously on the main thread, so query.value may still hold the
     * previous text right after this call.
     */
    fun getSearchEvents(value: String) {
        mutableQuery.postValue(value)
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getSearchResultsUseCase.invoke(
                SearchParams(value, SearchByType.NONE),
                { mutableSearchEvent.postValue(it) },
                { Timber.e(it) }
            )
        }
    }

    fun getSearchByGenre(value: String) {
        mutableQuery.postValue(value)
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getSearchResultsUseCase.invoke(
                SearchParams(value, SearchByType.GENRE),
                { mutableSearchEvent.postValue(it) },
                { Timber.e(it) }
            )
        }
    }

    fun getSearchAll(value: String) {
        mutableQuery.postValue(value)
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            searchAllUseCase.invoke(
                SearchParams(value, SearchByType.NONE),
                { mutableSearchCategories.postValue(it) },
                { Timber.e(it) }
            )
        }
    }

    fun getSearchAllByGenre(value: String) {
        mutableQuery.postValue(value)
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            searchAllUseCase.invoke(
                SearchParams(value, SearchByType.GENRE),
                { mutableSearchCategories.postValue(it) },
                { Timber.e(it) }
            )
        }
    }

    /**
     * Re-runs the result and channel searches for the stored query only when it has 3 or more
     * characters. For example, "ab" does nothing, while "abc" fires both searches. A null query is
     * treated as empty.
     */
    fun updateSearch() {
        if ((mutableQuery.value ?: "").length >= 3) {
            getSearchEvents(mutableQuery.value ?: "")
            searchChannels(mutableQuery.value ?: "")
        }
    }

    /**
     * Unlike the other searches, this one leaves query untouched, so updateSearch keeps using
     * whatever text was last posted.
     */
    fun searchChannels(params: String) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getSearchChannelUseCase.invoke(params, { mutableSearchChannel.postValue(it) }, { Timber.e(it) })
        }
    }

    fun getChannels_2() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // Filters with empty lists and an empty map. The last flag is true only when the
            // configured device type is DEVICE_ANDROID_TV.
            getChannelUseCase.invoke(
                ChannelFilter(
                    emptyList(),
                    emptyList(),
                    mutableMapOf(),
                    false,
                    clientConfigurationProvider.getDeviceType() == DevicesTypes.DEVICE_ANDROID_TV
                ),
                { mutableChannels.postValue(it) }, { Timber.e(it) }
            )
        }
    }

    /**
     * Passes the caller's SearchParams through unchanged, including its search type. getSearchAll
     * and getSearchAllByGenre build theirs with a fixed type instead.
     */
    fun getSearchCategories(params: SearchParams) {
        mutableQuery.postValue(params.text)
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            searchUseCase.invoke(
                params,
                { mutableSearchCategories.postValue(it) },
                { Timber.e(it) }
            )
        }
    }


    fun getSearchHistoryElements() {
        viewModelScope.launch {
            getSearchHistoryUseCase.invoke(
                currentLocale,
                { mutableSearchHistoryElements.postValue(it) },
                { Timber.e(it) }
            )
        }
    }

    fun setSearchHistoryElement(searchWithSuccess: String) {
        // The id is left empty and the entry is tagged with the current language.
        val itemToAdd = SearchInputElement("", searchWithSuccess, currentLocale)
        viewModelScope.launch {
            // Success only signals completion with Event(Unit). The history list is not reloaded
            // here, so observers have to call getSearchHistoryElements to see the new entry.
            setSearchHistoryUseCase.invoke(
                itemToAdd,
                { mutableSetSearchHistoryElement.postValue(Event(Unit)) },
                { Timber.e(it) }
            )
        }
    }

    fun deleteSearchHistoryElements() {
        viewModelScope.launch {
            // Deletes by language code, so it targets the history stored under currentLocale.
            deleteSearchHistoryElementsUseCase.invoke(
                currentLocale,
                { mutableDeleteSearchHistoryElements.postValue(Event(Unit)) },
                { Timber.e(it) }
            )
        }
    }

    fun getSearchSuggestElements(params: String) {
        viewModelScope.launch {
            getSearchSuggestUseCase.invoke(
                params,
                { mutableSearchSuggestElements.postValue(it) },
                { Timber.e(it) }
            )
        }
    }

    fun getSearchGenreList() {
        viewModelScope.launch {
            getSearchGenreListUseCase.invoke(Unit, { mutableSearchGenres.postValue(it) }, { Timber.e(it) })
        }
    }

    fun getPastEvent(assetLive: IAsset) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // On success it posts the asset that was passed in, not anything returned by the use
            // case.
            getLiveInfoUseCase.invoke(assetLive, { mutableSelectedProgram.postValue(assetLive) }, { Timber.e(it) })

        }
    }

    /**
     * The map must contain both "entityType" and "searchResultId", because getValue throws when a
     * key is absent. Both callbacks are empty, so the outcome of the registration is not reported
     * anywhere.
     */
    fun sendEvent(map: Map<String, String>) {
        try {
            viewModelScope.launch {
                registerEventUseCase.invoke(
                    params = RegisterSearchEventParams(
                        entityType = map.getValue("entityType"),
                        searchResultId = map.getValue("searchResultId")
                    ),
                    {},
                    {}
                )
            }
        } catch (e: Exception) {
            Timber.e("Event Analytics ==> Exception error=${e.message}")
        }
    }

    /**
     * Called only from init, so the trending rail info is requested once per ViewModel.
     */
    private fun loadTrendingRailInfo() {
        viewModelScope.launch {
            getTrendingRailsInfoUseCase.invoke(Unit, { mutableTrendingRailInfo.postValue(it) }, { Timber.e(it) })
        }
    }

    fun getTrendingRailItems() {
        viewModelScope.launch {
            // Sends whatever rail info has been delivered so far, which is null until the init
            // request succeeds. The resulting category is posted into searchCategories, which
            // replaces any search results and regenerates the suggestions.
            getTrendingRailCategoryUseCase.invoke(mutableTrendingRailInfo.value, { mutableSearchCategories.postValue(it) }, { Timber.e(it) })
        }
    }

    /**
     * The trending request is started before the mediator sources are added. Neither depends on
     * the other, because both only react to later emissions.
     */
    init {
        loadTrendingRailInfo()

        // Shows suggestions when there are any for the typed text, otherwise the recent search history
        suggestedAndHistoryData.addSource(searchHistoryElements) {
            // Even when history changes, suggestions take priority if any exist and at least 3
            // characters are typed. For example, with "ma" typed and suggestions present, history
            // is shown.
            if ((searchSuggestElements.value?.size ?: 0) > 0 && sequenceToSearch.length >= 3) {
                // The id falls back to idAsset when assetExternalId is empty. Titles are
                // capitalized with the root locale so that suggestions display consistently.
                val historyData =
                    searchSuggestElements.value?.map { searchElement ->
                        SearchInputElement(
                            id = if (searchElement.assetExternalId.isEmpty()) searchElement.idAsset else searchElement.assetExternalId,
                            name = searchElement.titleAsset.capitalize(Locale.ROOT),
                            isoCode = currentLocale,
                            entityType = searchElement.searchEntityType
                        )
                    }
                suggestedAndHistoryData.value =
                    Pair(SearchInputType.SEARCH_SUGGESTED, historyData?.distinctBy {
                        it.name
                    } ?: emptyList())
            } else {

                // History is capped at its first 10 entries. A trailing element with isClear set
                // is appended only when the list is non-empty. For example, 14 entries give 11
                // items, while 0 entries give an empty list with no clear element.
                val historySize =
                    it.take(10).toMutableList()
                if (historySize.count() > 0)
                    historySize.add(SearchInputElement(id = "", name = "", isoCode = currentLocale, isClear = true))
                suggestedAndHistoryData.value =
                    Pair(SearchInputType.SEARCH_HISTORY, historySize)
            }
        }
        suggestedAndHistoryData.addSource(searchSuggestElements) {
            // toList().count() equals the text length, so a single typed character is enough to
            // show suggestions here. The history source instead requires 3 characters.
            if (sequenceToSearch.toList().count() > 0 && it.count() > 0) {
                // Uses the same id fallback, capitalization and name de-duplication as the history
                // source.
                val historyData =
                    it.map { searchElement ->
                        SearchInputElement(
                            id = if (searchElement.assetExternalId.isEmpty()) searchElement.idAsset else searchElement.assetExternalId,
                            name = searchElement.titleAsset.capitalize(Locale.ROOT),
                            isoCode = currentLocale,
                            entityType = searchElement.searchEntityType
                        )
                    }
                suggestedAndHistoryData.value =
                    Pair(SearchInputType.SEARCH_SUGGESTED, historyData.distinctBy {
                        it.name
                    })
            } else {
                // This branch copies the full history list without the 10-entry cap that the
                // history source applies. A null history becomes an empty list with no clear
                // element.
                val historySize =
                    searchHistoryElements.value?.toMutableList()
                if ((historySize?.count() ?: 0) > 0)
                    historySize?.add(SearchInputElement(id = "", name = "", isoCode = currentLocale, isClear = true))
                suggestedAndHistoryData.value =
                    Pair(SearchInputType.SEARCH_HISTORY, historySize ?: emptyList())
            }
        }
    }

}
