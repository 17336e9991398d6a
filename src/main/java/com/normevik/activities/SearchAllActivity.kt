/*
 * Runs a search screen. Text typed into the input field is sent to the search view model as a
 * query once it has three or more characters. Shorter text requests search history instead, and
 * empty text also requests trending items. The observers set up in subscribe feed two lists:
 * category results go to the category recycler, and history or suggestion entries go to the
 * dropdown recycler under the input. Taps on results are routed by search type to info pages,
 * mosaic views, video playback or the package subscription flow. A genre filter dialog reports its
 * choice back through onClick, which narrows or resets the results.
 */
package com.normevik.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.R
import com.normevik.adapters.SearchCategoryAdapter
import com.normevik.adapters.SearchInputAdapter
import com.normevik.databinding.ActivitySearchAllBinding
import com.normevik.dialogs.SearchFilterDialog
import com.normevik.platform.visible
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.drawableStart
import com.galnevex.common.domain.dpToPx
import com.galnevex.common.domain.home.categories.CastCategory
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.SearchCategory
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.search.SearchInputType
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.core.event.EventObserver
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.viewmodels.ChannelPackageSubscriptionViewModel
import com.galnevex.core.viewmodels.SearchViewModel
import com.galnevex.core.viewmodels.ViewState
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements the filter dialog listener so that the genre chosen in SearchFilterDialog arrives in
 * onClick.
 */
class SearchAllActivity : ActivityBase<ActivitySearchAllBinding>(), SearchFilterDialog.FilterDialogListener {

    private val viewModel: SearchViewModel by viewModel()
    private val channelPackageSubscriptionViewModel: ChannelPackageSubscriptionViewModel by viewModel()

    /**
     * Assigned only in the searchCategories observer, in the same order as the list submitted to
     * the category adapter; the "more" tap handler reads it, so results must have arrived before
     * that handler runs.
     */
    private lateinit var mutableCurrentSearchCategories: List<SearchCategory>

    private val getExtraInfoUseCase: GetExtraInfoUseCase by inject()
    private val getChannelScheduleUseCase: GetChannelScheduleUseCase by inject()
    private val getCurrentProgramsUseCase: GetCurrentProgramsUseCase by inject()
    private val preferences: PreferenceService by inject { parametersOf(this@SearchAllActivity) }
    private lateinit var searchCategoryAdapter: SearchCategoryAdapter
    private lateinit var searchInputAdapter: SearchInputAdapter
    /**
     * Used only when saving a recent search; the text watcher and removeFilters compare against
     * the literal 3 instead.
     */
    private val kMIN_CHARS_FOR_SEARCH = 3
    /**
     * Lets the first searchCategories emission pass without logging a search analytic event;
     * saveSearchAnalyticEvent clears it after that first call.
     */
    private var isInitialSearchStart = true

    /**
     * The adapters are built in configureRecycler before the listeners that use them (cancel
     * button, hideKeyboardAndSuggestions) can fire.
     */
    override fun initializeView() {
        configureRecycler()
        configureUI()
        configureListeners()
        setStyles()
        changeTopBar("menu_search")
    }

    private fun configureUI() {

        binding.searchImageToolbar.toolbarLogo.visible(false)

        binding.searchBackButtonToolbar.backButtonToolbar.visible(true)
        binding.searchBackButtonToolbar.backButtonToolbar.setOnClickListener { onBackPressed() }

        binding.searchBackButtonToolbar.toolbarTitle.setText(R.string.search)
        binding.searchBackButtonToolbar.toolbarTitle.visible(true)

        binding.searchInput.drawableStart(R.drawable.ic_search, R.dimen.icon_size_16)
    }

    private fun configureListeners() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // For "abc" a full search runs and the dropdown is shown; for "ab" only history is
            // requested; for "" both history and trending items are requested.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val sequence = s.toString()
                binding.cancelButton.visible(s.isNotEmpty())

                // Stored on every change so that saveSearchValueToRecentSearch always reads the
                // current text rather than the text at the moment of the search action.
                viewModel.sequenceToSearch = sequence
                if (sequence.length >= 3) {
                    viewModel.getSearchAll(sequence)
                    binding.searchInputRecyclerView.visibility = View.VISIBLE
                } else {
                    viewModel.getSearchHistoryElements()
                    // Trending items are reloaded only when the field is fully empty, not for one
                    // or two characters.
                    if (s.isEmpty()) viewModel.getTrendingRailItems()
                }

            }

        })

        // On each press the history list is refreshed and the dropdown shown. Returning the view's
        // own onTouchEvent keeps normal cursor and focus handling, and a null view counts as
        // consumed.
        binding.searchInput.setOnTouchListener { v, event ->
            if (event != null) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    viewModel.getSearchHistoryElements()
                    binding.searchInputRecyclerView.visibility = View.VISIBLE
                }
            }
            v?.onTouchEvent(event) ?: true
        }

        // Returning false lets the default IME action handling continue after the keyboard is
        // hidden and the query is saved.
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboardAndSuggestions()
                saveSearchValueToRecentSearch()
            }
            false
        }

        // Clearing the text fires onTextChanged with empty text, which requests history and
        // trending; the category results are then dropped.
        binding.cancelButton.setOnClickListener {
            binding.searchInput.setText("")
            searchCategoryAdapter.submitList(null)
        }
    }

    /**
     * Runs for every press while an EditText has focus. A press outside the input but inside the
     * suggestion list only hides the keyboard, so the suggestion tap still lands. Any other press,
     * including one on the input itself, also hides the suggestions. The input's touch listener
     * then runs through super and shows history again.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outR = Rect()
                val inputOutR = Rect()
                binding.searchInputRecyclerView.getGlobalVisibleRect(inputOutR)
                v.getGlobalVisibleRect(outR)

                if (!outR.contains(event.rawX.toInt(), event.rawY.toInt()) &&
                    inputOutR.contains(event.rawX.toInt(), event.rawY.toInt())
                ) {
                    hideKeyboard()
                } else {
                    hideKeyboardAndSuggestions()
                }
            }
        }
        // Always forwarded so child views still receive the event after the keyboard handling.
        return super.dispatchTouchEvent(event)
    }


    private fun setStyles() {

        binding.searchInput.background = ColorDrawable(Color.TRANSPARENT)
        binding.searchInputContainer.background = styles.backgroundSearchInputStyle()
        binding.searchInputRecyclerView.background = styles.backgroundSuggestionsInputStyle()
        // The text color comes from a string resource that holds a color name, which appResource
        // resolves to a color value.
        binding.searchInput.setTextColor(
            appResource.getColor(
                resources.getString(styles.getTextColorEditText())
            )
        )

    }

    /**
     * Non-live types open the info page. For live channels, guest assets play directly; otherwise
     * live info is fetched, and playback is decided in the stateLiveInfo observer.
     */
    private fun chooseNavigation(asset: IAsset, searchType: SearchCategory.SearchType) {
        if (searchType != SearchCategory.SearchType.LIVE_CHANNELS) {
            navigator.goToInfoPage(asset)
        } else {
            if (asset.status == AssetStatus.GUEST) {
                navigator.goToVideo(asset)
            } else {
                viewModel.getLiveInfo(asset)
            }
        }
    }

    /**
     * Empties and hides the dropdown and drops input focus, so the suggestions stay hidden until
     * the next touch or text change.
     */
    private fun hideKeyboardAndSuggestions() {
        hideKeyboard()
        searchInputAdapter.setItems(mutableListOf())
        binding.searchInputRecyclerView.visibility = View.GONE
        binding.searchInput.clearFocus()
    }

    private fun configureRecycler() {
        // A tapped item whose id equals the more_asset_id_string resource is the "more" entry of a
        // category. Any other item is handled as a real result below.
        searchCategoryAdapter =
            SearchCategoryAdapter(
                { asset ->
                    if (asset.id.equals(getString(R.string.more_asset_id_string))) {
                        // Every stored category whose type matches the tapped entry gets a title
                        // and opens its own mosaic view, so duplicate types would navigate more
                        // than once.
                        mutableCurrentSearchCategories.forEach {
                            if (it.searchType == asset.searchType) {
                                when (it.searchType) {
                                    SearchCategory.SearchType.LIVE_EVENTS -> it.title =
                                        resources.getString(R.string.live_events)
                                            .uppercase(Locale.ROOT)
                                    SearchCategory.SearchType.FUTURE_EVENTS -> it.title =
                                        resources.getString(R.string.future_events)
                                            .uppercase(Locale.ROOT)
                                    SearchCategory.SearchType.PAST_EVENTS -> it.title =
                                        resources.getString(R.string.past_events)
                                            .uppercase(Locale.ROOT)
                                    SearchCategory.SearchType.LIVE_CHANNELS -> it.title =
                                        resources.getString(R.string.live_channels)
                                            .uppercase(Locale.ROOT)
                                    SearchCategory.SearchType.VOD -> it.title =
                                        resources.getString(R.string.vod_content)
                                            .uppercase(Locale.ROOT)
                                    SearchCategory.SearchType.CAST_AND_CREW -> it.title =
                                        resources.getString(R.string.cast_and_crew_title)
                                            .uppercase(Locale.ROOT)
                                    // The trending title is localized from the view model's rail
                                    // info using the device language, with the client default
                                    // language as fallback. Without that info the string resource
                                    // is used. Unlike the other cases, it is not uppercased.
                                    SearchCategory.SearchType.MOST_WATCHED_TRENDING -> it.title =
                                        viewModel.trendingRailInfo.value?.title?.getCurrentLanguage(
                                            Locale.getDefault().language,
                                            clientProvider.defaultLanguage
                                        )
                                            ?: resources.getString(R.string.most_watched_trending)
                                    else -> it.title = asset.title.uppercase(Locale.ROOT)
                                }
                                navigator.goToMosaicView(
                                    it as Category,
                                    MenuSectionTypes.SEARCH
                                )
                            }
                        }
                    } else {
                        // Assets the logged-in user may not access go to the package subscription
                        // flow, whatever their search type.
                        if (asset.assetStatus == AssetStatus.LOGGED_NOT_ALLOWED) {
                            channelPackageSubscriptionViewModel.openPackageByChannel(asset)
                        } else {
                            when (asset.searchType) {
                                // All three event types and VOD open the info page after mapping
                                // the element to an asset.
                                SearchCategory.SearchType.LIVE_EVENTS,
                                SearchCategory.SearchType.FUTURE_EVENTS,
                                SearchCategory.SearchType.PAST_EVENTS ->
                                    navigator.goToInfoPage(
                                        AbstractMediaElement.mapAbstractMediaElementToIAsset(
                                            asset
                                        )
                                    )
                                SearchCategory.SearchType.VOD ->
                                    navigator.goToInfoPage(
                                        AbstractMediaElement.mapAbstractMediaElementToIAsset(
                                            asset
                                        )
                                    )
                                // Cast and crew results open a mosaic built from the person's id
                                // and title rather than an info page.
                                SearchCategory.SearchType.CAST_AND_CREW ->
                                    navigator.goToMosaicView(
                                        CastCategory(asset.id, asset.title) as Category,
                                        MenuSectionTypes.SEARCH
                                    )
                                else -> {
                                    // The remaining types, including live channels and trending,
                                    // play the mapped asset directly.
                                    val assetToGo =
                                        AbstractMediaElement.mapAbstractMediaElementToIAsset(asset)
                                    navigator.goToVideo(assetToGo)
                                }
                            }
                        }
                    }
                }, getExtraInfoUseCase, getChannelScheduleUseCase, getCurrentProgramsUseCase
                , clientProvider
                , this@SearchAllActivity
            )

        binding.searchCategoryRecycler.adapter = searchCategoryAdapter
        binding.searchCategoryRecycler.layoutManager = LinearLayoutManager(this)

        val horizontalLayoutManagaer =
            LinearLayoutManager(this)

        searchInputAdapter =
            SearchInputAdapter(
                {
                    // The clear entry deletes the stored history. Any other entry sets its name as
                    // the input text, which fires onTextChanged and updates sequenceToSearch
                    // before the save reads it. The cursor is placed at the end.
                    if (it.isClear) {
                        viewModel.deleteSearchHistoryElements()
                    } else {
                        binding.searchInput.setText(it.name)
                        binding.searchInput.setSelection(it.name.length)
                        saveSearchValueToRecentSearch()
                    }

                }
            )
        binding.searchInputRecyclerView.adapter = searchInputAdapter
        binding.searchInputRecyclerView.layoutManager = horizontalLayoutManagaer

    }

    /**
     * Exposes appResource to the data-binding layout.
     */
    override fun bindViewModel() {
        binding.appResource = appResource
    }

    /**
     * After the base menu is created, the cast buttons are hidden. If castButton is still visible,
     * the top bar gets 40dp of right padding while keeping its other padding.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val onCreateOptionsMenu = super.onCreateOptionsMenu(menu)
        showCastButtons(false)
        if (castButton?.isVisible == true) {
            binding.searchBackButtonToolbar.topbar.setPadding(
                binding.searchBackButtonToolbar.topbar.paddingStart,
                binding.searchBackButtonToolbar.topbar.paddingTop,
                dpToPx(applicationContext, 40).toInt(),
                binding.searchBackButtonToolbar.topbar.paddingBottom
            )
        }

        return onCreateOptionsMenu
    }


    override fun subscribe() {
        // LOADING shows the loader. For any other state the connection is checked, but only for
        // clients with a no-wifi screen, and the loader is hidden.
        viewModel.state.observe(this, { viewState ->
            if (viewState == ViewState.LOADING) showLoading()
            else if (clientProvider.hasNoWifiScreen()) checkForConnection()
            if (viewState !is ViewState.LOADING) hideLoading()
        })

        viewModel.searchCategories.observe(this, {
            if (clientProvider.hasCustomSearchCategories()) {
                // Cast and crew results are moved to the end
                val sortedResultBySearchType =
                    it.sortedBy { it.searchType == SearchCategory.SearchType.CAST_AND_CREW }
                mutableCurrentSearchCategories = sortedResultBySearchType
                searchCategoryAdapter.submitList(sortedResultBySearchType)
                binding.noResultMessage.visible(sortedResultBySearchType.isEmpty())
            } else {
                mutableCurrentSearchCategories = it
                searchCategoryAdapter.submitList(it)
                binding.noResultMessage.visible(it.isEmpty())
            }
            // Runs after every results emission; the first one is skipped by isInitialSearchStart.
            saveSearchAnalyticEvent()
        })

        viewModel.stateLiveInfo.observe(this, EventObserver {
            // Playback is allowed when the live info has a URI or a media uid, or when no token is
            // stored. Otherwise the not-allowed message is shown.
            if (it.uri.isNotEmpty() || preferences.getPreference(PreferenceService.TOKEN) == null || it.mediaUid.isNotEmpty()) {
                // The parental level comes from the current event, or NOT_RATED when there is no
                // current event.
                val level = it.currentEvent?.prLevel ?: ParentalRatingLevels.NOT_RATED.value
                it.setLevel(level)
                navigator.goToVideo(it)
            } else {
                showMessage(R.string.not_allowed_content)
            }
        })

        // The filter button is shown only when genres exist. Its click listener is replaced on
        // each emission, so the dialog always gets the latest list, preselected with the last
        // filter's id or an empty id.
        viewModel.searchGenres.observe(this, { list ->
            binding.searchBackButtonToolbar.filterButtonToolbar.apply {
                visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
                setOnClickListener {
                    SearchFilterDialog.newInstance(
                        list,
                        viewModel.lastSelectedFilter?.id ?: ""
                    ).apply {
                        setListener(this@SearchAllActivity)
                        show(supportFragmentManager, "BaseDialogFragment")
                    }
                }
            }

        })

        // The pair holds the input type first and the entries second. For suggestions, the entry
        // exactly equal to the typed text is left out. When suggestions are disabled for the
        // client, the list is emptied.
        viewModel.suggestedAndHistoryData.observe(this, {
            if (it.second.isNotEmpty()) {
                val searchWritten = binding.searchInput.text.toString()
                searchInputAdapter.type = it.first
                when (it.first) {
                    SearchInputType.SEARCH_HISTORY -> {
                        searchInputAdapter.setItems(it.second.toMutableList())
                    }
                    SearchInputType.SEARCH_SUGGESTED -> {
                        if (clientProvider.hasSearchSuggestions()) {
                            searchInputAdapter.setItems(
                                if (searchWritten.isEmpty())
                                    it.second.toMutableList()
                                else it.second.filter { searchWritten != it.name }.toMutableList()
                            )
                        } else searchInputAdapter.setItems(arrayListOf())
                    }
                }
                // Returns the dropdown to its first entry whenever new entries arrive.
                binding.searchInputRecyclerView.smoothScrollToPosition(0)
            } else {
                // With no entries the adapter's items are cleared and the dropdown is hidden.
                searchInputAdapter.items.clear()
                binding.searchInputRecyclerView.visibility = View.GONE
            }
        })
        // Requests history once the observers are attached, so the first emission has a receiver.
        viewModel.getSearchHistoryElements()

    }

    private fun saveSearchAnalyticEvent() {
        if (!isInitialSearchStart) {
            // Launched in lifecycleScope, so the save is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch {
                val analyticEvent = AnalyticEventSave(
                    eventName = AnalyticEventType.SEARCH.eventName
                )
                mkAnalytic.saveSearchEvent(analyticEvent)
            }
        }
        isInitialSearchStart = false
    }

    private fun saveSearchValueToRecentSearch() {
        // "ab" is not saved, while "abc" is stored as a recent search.
        if (viewModel.sequenceToSearch.length >= kMIN_CHARS_FOR_SEARCH)
            viewModel.setSearchHistoryElement(viewModel.sequenceToSearch)
    }

    override fun loadTexts() {}

    override fun getResourceLayout(): Int = R.layout.activity_search_all

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, SearchAllActivity::class.java)
        }

        fun newInstance(): SearchAllActivity = SearchAllActivity()
    }

    /**
     * Refreshes the search and the genre list each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.updateSearch()
        viewModel.getSearchGenreList()
    }

    override fun onClick(filter: EpgFilter) {
        // Filters are compared by name, so choosing the current filter again turns it off. With
        // "Drama" active, choosing "Drama" removes it, while choosing "Comedy" stores it and
        // searches by that genre.
        val isSameFilter = (viewModel.lastSelectedFilter?.name ?: "") == filter.name
        if (isSameFilter) removeFilters()
        else {
            viewModel.lastSelectedFilter = filter
            viewModel.getSearchAllByGenre(filter.name)
        }
    }


    /**
     * With three or more characters typed, the plain text search is rerun without a genre.
     * Otherwise the results are cleared and the no-result message is shown.
     */
    private fun removeFilters() = binding.run {
        viewModel.lastSelectedFilter = null
        if (searchInput.text.length >= 3) {
            viewModel.getSearchAll(searchInput.text.toString())
        } else {
            searchCategoryAdapter.submitList(null)
            noResultMessage.visible(true)
        }
    }

    override fun isInternetAvailable(isAvailable: Boolean) {
        super.isInternetAvailable(isAvailable)
        // For clients with a no-wifi screen, losing the connection leaves search and goes to the
        // main screen.
        if (clientProvider.hasNoWifiScreen() && !isAvailable) navigator.goToMain()
    }

}
