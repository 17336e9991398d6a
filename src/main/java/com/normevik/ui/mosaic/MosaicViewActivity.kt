/*
 * Shows a paged grid of assets for a category passed in the launching intent, and routes taps on
 * them to playback, info pages or nested grids. loadData reads the category and section from the
 * intent, chooses the VOD or live filter toolbar, and passes the category with parameters from
 * categoryParams to MosaicViewViewModel.setCategory. subscribe observes the view model's state,
 * asset list, filters and live-info events and feeds HomeAssetAdapter. currentOffset is shared
 * state: the assets observer sets it to the list size, resetRecycler and onNewIntent zero it, and
 * categoryParams uses it as the start of the next page.
 */
package com.normevik.ui.mosaic

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.databinding.ActivityMosaicViewBinding
import com.normevik.dialogs.FilterDialogType
import com.normevik.dialogs.LiveFilterDialog
import com.normevik.dialogs.VodFilterDialog
import com.normevik.platform.FourColumnsGridItemDecorator
import com.normevik.platform.visible
import com.normevik.ui.home.HomeAssetAdapter
import com.normevik.utils.DeviceUtils
import com.galnevex.common.domain.cast.AssetCast
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.home.categories.CastCategory
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.common.domain.home.categories.MosaicFilter
import com.galnevex.common.domain.home.categories.RecordingCategory
import com.galnevex.common.domain.home.categories.SearchCategory
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.navigation.DeepLinkAssetType
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.common.domain.vod.VodFilterCategory
import com.galnevex.core.event.observeEvent
import com.galnevex.core.viewmodels.LiveFiltersViewModel
import com.galnevex.core.viewmodels.ProgramChannelHomeGridViewModel
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.core.viewmodels.mosaic.MosaicViewViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.Locale

class MosaicViewActivity : ActivityBase<ActivityMosaicViewBinding>() {

    override fun getResourceLayout() = R.layout.activity_mosaic_view

    /**
     * Exposed as internal and cast to LiveFiltersViewModel in setupLiveToolbar, so the injected
     * instance must implement that type or the filter button click throws ClassCastException.
     */
    internal val viewModel: MosaicViewViewModel by viewModel()
    private val programChannelHomeGridViewModel: ProgramChannelHomeGridViewModel by viewModel()

    /**
     * Set from the intent in loadData and later replaced by the view model's category observer.
     * Paging, filter requests and recording clicks all read this copy.
     */
    internal var category: Category? = null
    /**
     * Sent as the MosaicFilter id on every request. It is set only for VOD categories with a
     * non-empty filterId, and for live rails that allow filters.
     */
    private var categoryFilterId: String? = null
    /**
     * Filter groups from the view model, minus the group of preSelectedFilter. Their selected
     * pivots feed prepareFilters and the badge in setFilterCount.
     */
    private var vodFilters: List<VodFilterCategory>? = null
    /**
     * Expected in "groupId|pivotId" form: the vodFilters observer compares the part before the
     * first "|" with group ids. It is an empty string when a VOD category has no preset filter.
     */
    private var preSelectedFilter: String? = null
    private var section: MenuSectionTypes? = null
    private var currentOffset = 0
    /**
     * Guards configureGridLayout so it runs only once. Without the guard, each asset emission
     * would add another item decoration.
     */
    private var isGridLayoutConfigured = false

    /**
     * Compared against the category title uppercased with Locale.ROOT, so "Favorite Channels"
     * matches and gets no filter toolbar.
     */
    private val noFilterRails = listOf("FAVORITE CHANNELS")

    /**
     * Assigned by resetRecycler from initializeView, and replaced each time the grid is reset.
     */
    private lateinit var viewAdapter: HomeAssetAdapter

    override fun bindViewModel() {
        loadData(intent)
        binding.appResource = appResource
    }

    /**
     * Keeps the result of the base menu setup and only hides the cast buttons on this screen.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val isDark = super.onCreateOptionsMenu(menu)
        showCastButtons(false)
        return isDark
    }

    override fun initializeView() {
        configureRecycler()
        configureListener()
    }

    override fun loadTexts() {
    }

    private fun configureListener() {
    }

    /**
     * Called only from the vodFilters observer, and only when the view model returned at least one
     * filter group.
     */
    private fun setupVodToolbar() {
        with(binding.toolbar) {
            filterButtonToolbar.visibility = View.VISIBLE
            filterButtonToolbar.setOnClickListener {
                // Refresh the badge and reload the list with the chosen filters
                VodFilterDialog(vodFilters) {
                    // resetRecycler must run before categoryParams is read, because it zeroes
                    // currentOffset. That makes the new request start from the first page with the
                    // newly selected pivots.
                    setFilterCount()
                    resetRecycler()
                    this@MosaicViewActivity.category?.let {
                        val params = categoryParams
                        params.parentId = it.parentId
                        viewModel.setCategory(it, params)
                    }
                }.show(
                    supportFragmentManager,
                    "BaseDialogFragment"
                )
            }
        }
    }

    /**
     * Requests the live filter list. The button's visibility is driven by the filters observer in
     * subscribe, and a chosen filter comes back through the activeFilter observer.
     */
    private fun setupLiveToolbar() {
        with(binding.toolbar) {
            viewModel.getMosaicLiveFilters()
            filterButtonToolbar.setOnClickListener {
                LiveFilterDialog.newInstance(
                    viewModel as LiveFiltersViewModel,
                    FilterDialogType.MOSAIC
                )
                    .show(supportFragmentManager, "BaseDialogFragment")
            }
        }
    }

    /**
     * The title falls back from the TITLE extra to the category title, then to "". An intent built
     * by the id-based getIntent has no category, so only the toolbar title is set and no data is
     * requested.
     */
    private fun loadData(intent: Intent) {
        category = intent.extras?.getSerializable(CATEGORY) as Category?
        section = intent.extras?.getSerializable(SECTION) as MenuSectionTypes?
        val title = intent.extras?.getString(TITLE) ?: category?.title ?: ""
        if (category != null) {
            when (category) {
                is VodCategory -> {
                    section = MenuSectionTypes.VOD
                    // Takes the preset filter from the first carried asset, then empties the asset
                    // list before the category is handed to the view model.
                    preSelectedFilter = (category as VodCategory).assets?.firstOrNull()?.selectedFilter ?: ""
                    (category as VodCategory).assets = arrayListOf()
                    // VOD filter groups are fetched only when the category has a filterId.
                    if ((category as VodCategory).filterId.isNotEmpty()) {
                        categoryFilterId = (category as VodCategory).filterId
                        viewModel.getVodFilters((category as VodCategory).filterId, (category as VodCategory).id)
                    }
                }
                else -> {
                    // The section tested here is the one from the intent, before it is forced to
                    // LIVE_TV below. DVR rails and rails in noFilterRails get no filter toolbar,
                    // and cast-and-crew searches skip the live toolbar.
                    if (category?.title?.uppercase(Locale.ROOT) !in noFilterRails && section != MenuSectionTypes.DVR) {
                        categoryFilterId = category?.filterId
                        if (category is SearchCategory) {
                            if ((category as SearchCategory).searchType == SearchCategory.SearchType.CAST_AND_CREW) {
                                // Do nothing
                            } else {
                                setupLiveToolbar()
                            }
                        } else {
                            setupLiveToolbar()
                        }
                    }
                    // Every non-VOD category is requested with the LIVE_TV section, including
                    // rails opened from DVR.
                    section = MenuSectionTypes.LIVE_TV
                }
            }
            // The getter builds a fresh CategoryParams on each read. Its default parentId, the
            // category id, is overwritten here with the category's parentId.
            val categoryParams = categoryParams
            categoryParams.parentId = category?.parentId
            viewModel.setCategory(category!!, categoryParams)
        }
        showViewDefaultToolbar(title)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // Zeroed before loadData so that the first request for the new category starts at
            // offset 0. resetRecycler then drops the previous list.
            currentOffset = 0
            loadData(it)
            resetRecycler()
        }
    }

    override fun subscribe() {
        // The second when hides the loader for every state except LOADING, so the loader stays
        // visible only while a request is running.
        viewModel.state.observe(this, { state ->
            when (state) {
                ViewState.IDLE -> {
                }
                ViewState.ERROR -> {
                    showErrorMessage(R.string.process_error)
                }
                ViewState.LOADING -> {
                    showLoading()
                }
                ViewState.SUCCESS -> {
                    binding.mosaicList.visible(true)
                }
                else -> {}
            }
            when (state) {
                is ViewState.LOADING -> {
                }
                else -> {
                    hideLoading()
                }
            }
        })
        viewModel.assets.observe(this, {
            Timber.d("MosaicViewActivity_assets $it")
            // An empty list shows the empty view only when the client has a custom empty message.
            // Otherwise an empty list still goes to the grid branch.
            if (it.isEmpty() && clientProvider.hasCustomEmptyMessage()) {
                binding.emptyContent.root.visibility = View.VISIBLE
                binding.filterListMosaicContainer.visibility = View.GONE
            } else {
                binding.emptyContent.root.visibility = View.GONE
                binding.filterListMosaicContainer.visibility = View.VISIBLE
                if (!isGridLayoutConfigured)
                // The first item picks the layout: VOD or cast items get the denser grid, and any
                // other first item, including none, gets the program grid. Recording categories
                // always get the program grid.
                configureGridLayout(!(it.firstOrNull() is AssetVod || it.firstOrNull() is AssetCast) || category is RecordingCategory)
                // The whole emitted list is submitted, and its size becomes the next page offset.
                // For example, 50 items make the next request start at 50.
                currentOffset = it.size
                viewAdapter.submitList(it)
            }
        })
        viewModel.category.observe(this, {
            // Keeps the local category in step with the view model, so totalAssets checks in the
            // scroll listener see its latest value.
            category = it
        })
        viewModel.vodFilters.observe(this, { filters ->
            vodFilters = if (preSelectedFilter.isNullOrEmpty()) {
                filters
            } else {
                // With preSelectedFilter "genre|drama", the group whose id is "genre" is dropped
                // from the dialog. The preset is still sent through categoryParams.
                filters.filter { filter ->
                    filter.id != preSelectedFilter?.split("|")?.get(0)
                }
            }
            // Tests the unfiltered list, so the toolbar appears even when removing the preset
            // group leaves none.
            if (filters.isNotEmpty()) {
                setupVodToolbar()
            }
        })
        viewModel.stateLiveInfo.observeEvent(this, { channel ->
            if (channel.uri.isEmpty() && channel.mediaUid.isEmpty()) {
                showMessage(R.string.not_allowed_content)
            } else {
                channel.setLevel(channel.currentEvent?.prLevel ?: ParentalRatingLevels.NOT_RATED.value)
                navigator.goToVideo(channel)
            }
        })
        viewModel.activeFilter.observe(this, { filter ->
            category?.let {
                // The grid is reset and totalAssets is zeroed so that paging restarts for the
                // filtered list.
                resetRecycler()
                category?.totalAssets = 0
                // Uses only the first value of the filter map. For example, uri "x" with the value
                // "y" gives "x?filters=y".
                val filterUri = "${it.uri}?filters=${filter.values.firstOrNull()}"
                viewModel.filterFromUri(it, filterUri)
            }
        })
        // Connection checks run only for clients with a no-wifi screen. isInternetAvailable
        // handles the result.
        if (clientProvider.hasNoWifiScreen()) {
            checkForConnection()
        }

        viewModel.filters.observe(this) { filters ->
            binding.toolbar.filterButtonToolbar.visibility = if (!filters.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Builds a new adapter each time, which discards the shown items. It clears old scroll
     * listeners so that only one paging listener is ever attached.
     */
    internal fun resetRecycler() {
        viewAdapter = HomeAssetAdapter(
            onClickAsset,
            false,
            true,
            isMosaic = true,
            dvrType = viewModel.getDvrTypeFromCategory(category),
            getProgramFlow = { asset ->
                programChannelHomeGridViewModel.getCurrentProgram(asset)
            },
            skinManager = skinManager
        )
        currentOffset = 0
        binding.mosaicList.adapter = viewAdapter
        binding.mosaicList.clearOnScrollListeners()
        binding.mosaicList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast works for the grid because GridLayoutManager extends
                // LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                // Request the next page only while no request is loading.
                if (viewModel.state.value != ViewState.LOADING) {
                    // A next page is requested only when totalAssets equals the page size, the
                    // last item is fully visible and the item count is a multiple of 50. With 100
                    // items and index 99 visible, the request starts at 100. With 120 items, no
                    // request is made.
                    if (category?.totalAssets == 50) {
                        layoutManager?.let {
                            if (it.findLastCompletelyVisibleItemPosition() >= viewAdapter.itemCount - 1) {
                                if (viewAdapter.itemCount % 50 == 0) {
                                    category?.run {
                                        val params = categoryParams
                                        params.parentId = this.parentId
                                        viewModel.setCategory(this, params)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Tablets use 5 columns for programs and 6 otherwise, and phones use 2 and 3. The current
     * layout manager must already be a GridLayoutManager, or the cast throws.
     */
    private fun configureGridLayout(isProgram: Boolean = false) {
        val spanCount = if (DeviceUtils(this).isTablet) {
            if (isProgram) 5 else 6
        } else {
            if (isProgram) 2 else 3
        }
        binding.mosaicList.layoutManager = (binding.mosaicList.layoutManager as GridLayoutManager).apply {
            this.spanCount = spanCount
            binding.mosaicList.addItemDecoration(
                FourColumnsGridItemDecorator(
                    this.spanCount,
                    8,
                    false
                )
            )
        }
        isGridLayoutConfigured = true
    }

    fun configureRecycler() {
        resetRecycler()
    }

    /**
     * Only the first matching branch runs, so recordings, which are AssetVod instances, are
     * handled before the generic AssetVod branch. Subscription taps do nothing.
     */
    private val onClickAsset: (IAsset) -> Unit = {
        when {
            it.type == "SUBSCRIPTION" -> {
                // Do nothing
            }
            it.type == "PACKAGE" -> {
                // Opens a nested grid for the package, built as a VodCategory carrying the
                // package's filter id. The section falls back to VOD.
                val category1 = VodCategory(
                    id = it.idAsset,
                    title = it.titleAsset,
                    uri = it.idAsset,
                    includeChannelIds = listOf(),
                    excludeChannelIds = listOf(),
                    assetList = mutableListOf(),
                    origin = "",
                    originType = "",
                    filterId = it.filterIdAsset
                )
                navigator.goToMosaicView(category1, section ?: MenuSectionTypes.VOD)
            }
            it.type == "RECORDING" -> {
                (it as AssetVod).run {
                    selectedProgram?.let { program ->
                        finish()
                        navigator.goToInfoPage(
                            if (program.seriesId.isNullOrEmpty()) {
                                program.createLiveAssetFromRecordingProgram()
                            } else {
                                val dvrType = viewModel.getDvrTypeFromCategory(this@MosaicViewActivity.category)?.state ?: ""
                                selectedProgram?.recordingStatus = dvrType
                                setRecordingStatus(dvrType)
                                subtype = DeepLinkAssetType.SERIES.value
                                typeAsset = "VOD"
                                it
                            }, true
                        )
                    }
                }
            }
            it is AssetVod -> {
                navigator.goToInfoPage(it)
            }
            it is AssetCast -> {
                navigator.goToMosaicView((CastCategory(it.id, it.castName)), MenuSectionTypes.VOD)
            }
            it.type == "LIVE" -> {
                val program = it.program
                // A live asset with no program, or a live program, goes through chooseNavigation.
                // Other program types open the info page.
                if (program == null || program.programType == ProgramType.LIVE)
                    chooseNavigation(it)
                else {
                    navigator.goToInfoPage(it)
                }
            }
            // Reached only by assets that matched no earlier branch: guests play directly.
            it.status == AssetStatus.GUEST -> {
                navigator.goToVideo(it, false)
            }
        }
    }

    /**
     * Guests play at once with a parental level from the current event. Others ask the view model
     * for live info, which is answered through the stateLiveInfo observer.
     */
    private fun chooseNavigation(it: IAsset) {
        if (it.status == AssetStatus.GUEST) {
            it.setLevel(it.currentEvent?.prLevel ?: ParentalRatingLevels.NOT_RATED.value)
            navigator.goToVideo(it)
        } else {
            viewModel.getLiveInfo(it)
        }
    }

    /**
     * Counts groups that have at least one selected pivot, not pivots. Two selected pivots in one
     * group count as 1, and 0 hides the badge.
     */
    internal fun setFilterCount() {
        var activeFilters = 0
        vodFilters?.forEach { category ->
            category.pivots?.let { pivots ->
                if (pivots.any { it.isSelected }) {
                    activeFilters++
                }
            }
        }
        binding.toolbar.filterCount.visibility = if (activeFilters != 0) View.VISIBLE else View.GONE
        binding.toolbar.filterCountText.text = activeFilters.toString()
    }

    /**
     * Pagination runs from currentOffset for itemsPerPage items, and the section falls back to
     * VOD. The filters are the selected pivots plus the preset filter.
     */
    internal val categoryParams: CategoryParams
        get() {
            val localFilters = prepareFilters(vodFilters).toMutableList()
            if (!preSelectedFilter.isNullOrEmpty()) {
                localFilters.add(preSelectedFilter!!)
            }
            return CategoryParams(
                pagination = PaginationRange(
                    from = currentOffset,
                    count = itemsPerPage
                ),
                section = section ?: MenuSectionTypes.VOD,
                filters = MosaicFilter(
                    categoryFilterId, localFilters
                ),
                parentId = category?.id
            )
        }

    /**
     * Takes the first selected pivot of each group. Ids that already contain "|" are kept as they
     * are, and others are prefixed, so group "genre" with pivot "drama" gives "genre|drama".
     * Groups without an id are skipped.
     */
    private fun prepareFilters(filterInputs: List<VodFilterCategory>?): List<String> {
        val filters = mutableListOf<String>()
        filterInputs?.forEach { filterInput ->
            filterInput.pivots?.find { it.isSelected }?.id?.let { id ->
                if (id.contains("|")) filters.add(id)
                else {
                    filterInput.id?.let { filterId ->
                        filters.add("$filterId|$id")
                    }
                }
            }
        }
        return filters
    }

    companion object {
        private const val CATEGORY = "category"
        private const val ID = "id"
        private const val ORIGIN_TYPE = "origin_type"
        private const val SECTION = "section"
        private const val TITLE = "title"
        /**
         * Page size, matching the literal 50 checks in the scroll listener.
         */
        private const val itemsPerPage = 50

        /**
         * Carries no category, so the screen shows only the title.
         */
        fun getIntent(
            context: Context,
            title: String,
            id: String,
            origin_type: String,
            section: MenuSectionTypes
        ) = Intent(context, MosaicViewActivity::class.java).apply {
            putExtra(TITLE, title)
            putExtra(ID, id)
            putExtra(ORIGIN_TYPE, origin_type)
            putExtra(SECTION, section)
        }

        fun getIntent(context: Context, category: Category, section: MenuSectionTypes) =
            Intent(context, MosaicViewActivity::class.java).apply {
                putExtra(CATEGORY, category)
                putExtra(SECTION, section)
            }
    }

    override fun isInternetAvailable(isAvailable: Boolean) {
        super.isInternetAvailable(isAvailable)
        // When the client uses a no-wifi screen, losing the connection sends the user back to the
        // main screen.
        if (clientProvider.hasNoWifiScreen()) {
            if (!isAvailable) {
                navigator.goToMain()
            }
        }
    }
}
