/*
 * Shows a vertical list of content rails for one menu section (home, hub, the VOD variants or live
 * TV) under a collapsing toolbar that can hold a carousel, cast button, remote control, search and
 * filter buttons. onViewCreated sets up the toolbar, action buttons, carousel and recycler, and
 * subscribe wires observers on RailsViewModel and ComposedFragmentViewModel that feed the adapter,
 * filters and carousel pages. A ViewState.IDLE emission starts loading for the section, and
 * onResume can force IDLE through a stored preference flag. Taps reported by RailsAdapter go
 * through onItemClick, which routes by the "more" tile id, block layout, block type and asset type
 * to the navigator or the navigation controller. Several fields (filterCategory, homeFilters,
 * carouselBlockElements, deviceBounds) are written by observers or setup methods and read later by
 * button listeners and the carousel view listener.
 */
package com.normevik.ui.rails

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.media.MediaRouteSelector
import androidx.navigation.fragment.findNavController
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.normevik.R
import com.normevik.activities.MainActivity
import com.normevik.adapters.CategoryFilterAdapter
import com.normevik.databinding.FragmentRailsBinding
import com.normevik.databinding.HolderCarouselBinding
import com.normevik.dialogs.HomeFilterDialog
import com.normevik.dialogs.TVODFilterDialog
import com.normevik.fragments.FragmentBase
import com.normevik.skin.UISkinMobileManager
import com.normevik.utils.DeviceUtils
import com.normevik.utils.RemoteControlUtils
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.ConfigurationProviderInstance
import com.galnevex.common.domain.ImageResolutionConstants
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.dpToPx
import com.galnevex.common.domain.extensions.ifNullOrEmpty
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.FilterCategory
import com.galnevex.common.domain.home.categories.LiveCategory
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.media.SubscriptionType
import com.galnevex.core.event.EventObserver
import com.galnevex.core.event.observeEvent
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetExtraFolderInfoUseCase
import com.galnevex.core.usecases.GetExtraInfoFolderUseCase
import com.galnevex.core.usecases.GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase
import com.galnevex.core.usecases.GetExtraInfoProgramUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.usecases.GetExtraInfoVodGiftUseCase
import com.galnevex.core.usecases.GetExtraInfoWithoutGlobalRatingListUseCase
import com.galnevex.core.usecases.GetFullAssetInfoUseCase
import com.galnevex.core.usecases.GetSeriesExtraInfoUseCase
import com.galnevex.core.usecases.GetSimpleProgramUseCase
import com.galnevex.core.viewmodels.ChannelPackageSubscriptionViewModel
import com.galnevex.core.viewmodels.ComposedFragmentViewModel
import com.galnevex.core.viewmodels.ExtraInfoAssetViewModel
import com.galnevex.core.viewmodels.RailsViewModel
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.core.viewmodels.railsFragmentViewModel.RailsToMosaicViewModel
import com.galnevex.core.viewmodels.subscriptions.ProgramSubscriptionViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Acts as the RailsAdapter.RailsAssetInterface passed to the adapter, so item taps come back to
 * onItemClick with the element and its elements type.
 */
class RailsFragment : FragmentBase<FragmentRailsBinding>(), RailsAdapter.RailsAssetInterface {
    /**
     * Falls back to HOME when there are no arguments or the stored value is not a
     * MenuSectionTypes, so newInstance() with no arguments gives a home screen. It is lazy because
     * arguments are only read on first use, and the view models below are keyed by it.
     */
    internal val menuSectionType by lazy {
        arguments?.getSerializable(MENU_SECTION_TYPE) as? MenuSectionTypes ?: MenuSectionTypes.HOME
    }

    /**
     * Empty when the argument is absent; newInstance never sets this key. The value is both the id
     * passed to getHubRails and the text shown as the hub title.
     */
    private val hubId by lazy { arguments?.getString(MENU_HUB_ID) ?: "" }
    /**
     * Defaults to visible both when there are no arguments and when the key is missing.
     */
    private val isToolbarVisible by lazy { arguments?.getBoolean(TOOLBAR_VISIBLE, true) ?: true }

    private val getChannelScheduleUseCase: GetChannelScheduleUseCase by inject()
    private val getExtraInfoProgramUseCase: GetExtraInfoProgramUseCase by inject()
    private val getExtraInfoFolderUseCase: GetExtraInfoFolderUseCase by inject()
    private val getSeriesExtraInfoUseCase: GetSeriesExtraInfoUseCase by inject()
    private val getCurrentProgramsUseCase: GetCurrentProgramsUseCase by inject()
    private val getChannelsUsecase: GetChannelUseCase by inject()

    private val getExtraInfoUseCase: GetExtraInfoUseCase by inject()
    private val getExtraInfoVodGiftUseCase: GetExtraInfoVodGiftUseCase by inject()
    private val getExtraInfoWithoutGlobalRatingListUseCase: GetExtraInfoWithoutGlobalRatingListUseCase by inject()
    private val getExtraInfoOfVodGiftWithoutGlobalRatingListUseCase: GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase by inject()
    private val getExtraFolderInfoUseCase: GetExtraFolderInfoUseCase by inject()
    private val getSimpleProgramUseCase: GetSimpleProgramUseCase by inject()
    private val getFullAssetInfoUseCase: GetFullAssetInfoUseCase by inject()
    private val mkAnalytic: IAnalytic by inject()

    /**
     * Created on first access with the section type as its parameter, so home, hub and VOD
     * instances each get a model built for their own section.
     */
    private val railsViewModel: RailsViewModel by viewModel { parametersOf(menuSectionType) }

    /**
     * The adapter is lazy and owned by the fragment, so it lives longer than any one view. It is
     * attached in configureRecycler and detached in onDestroyView.
     */
    private val railsAdapter by lazy {
        RailsAdapter(
            this@RailsFragment,
            getExtraInfoUseCase,
            getChannelScheduleUseCase,
            getCurrentProgramsUseCase,
            clientConfigurationProvider,
            skinManager
        )
    }

    /**
     * Tablet and orientation are fixed at first access. Both pick the carousel height percentage
     * and the carousel image variant.
     */
    private val isTablet by lazy { DeviceUtils(requireContext()).isTablet }
    private val isLandscape by lazy {
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
    private val composedViewModel: ComposedFragmentViewModel by viewModel { parametersOf(menuSectionType) }
    internal val skinManager: UISkinMobileManager by inject()
    /**
     * Scoped to the activity, so it is shared with the mosaic screen. clearItem is called before
     * each navigation to the mosaic so the mosaic does not start from an earlier selection.
     */
    private val railsToMosaicViewModel: RailsToMosaicViewModel by sharedViewModel()
    private val channelPackageSubscriptionViewModel: ChannelPackageSubscriptionViewModel by viewModel()
    private val programStatusViewModel: ProgramSubscriptionViewModel by viewModel()
    /**
     * Set by the categories observer to the last FilterCategory in each list. The TVOD filter
     * button checks isInitialized before using it, because a list may never contain one.
     */
    private lateinit var filterCategory: FilterCategory
    /**
     * Built when the fragment object is constructed, so the injected use cases it takes are
     * resolved then rather than on first use.
     */
    internal val extraInfoViewModel = createExtraInfoViewModel()
    /**
     * Null until the first blocksElements emission, then replaced by a fresh list of only the
     * CAROUSEL elements on each emission. The carousel view listener indexes it by page position.
     */
    private var carouselBlockElements: MutableList<BlockElement>? = null

    /**
     * Holds (width, height) and is set only in configureToolbar when dynamic content is on. The
     * carousel listener reads it under that same condition.
     */
    private lateinit var deviceBounds: Pair<Int, Int>
    /**
     * Makes the delayed scroll to the top happen at most once per fragment instance, however many
     * lists arrive later.
     */
    private var isFirstPositionDetected: Boolean = false

    companion object {
        const val ROW_ASSETS_LIMIT = 15

        private const val MENU_SECTION_TYPE = "MENU_SECTION_TYPE"
        private const val MENU_HUB_ID = "hub_id"
        private const val TOOLBAR_VISIBLE = "TOOLBAR_VISIBLE"
        /**
         * Stores only the section type and toolbar flag; no hub id is stored here.
         */
        fun newInstance(
            menuSectionTypes: MenuSectionTypes,
            toolbarVisible: Boolean = true
        ) = RailsFragment().apply {
            arguments = bundleOf(
                MENU_SECTION_TYPE to menuSectionTypes,
                TOOLBAR_VISIBLE to toolbarVisible
            )
        }

        fun newInstance() = RailsFragment()
    }

    override fun getResourceLayout(): Int = R.layout.fragment_rails

    override fun bindViewModel() {

    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
     * and added again for the next view.
     */
    override fun subscribe() {

        railsViewModel.categories.observe(viewLifecycleOwner) { list ->
            Timber.d("RAILS_PERFORMANCE RailsFragment observe list size = ${list.size}")
            list.forEach { category ->
                if (category is FilterCategory) filterCategory = category
                Timber.d("RAILS_PERFORMANCE RailsFragment observe category --> id: ${category.id} title: ${category.title} position: ${category.position} blockElementType: ${category.blockElementType}")
            }
            // FilterCategory entries are kept out of the rails. The trailing lambda runs after the
            // adapter has applied the new list, so the scroll below acts on the updated rows.
            railsAdapter.submitList(list.filter { category -> category !is FilterCategory }
                .toMutableList()) {
                // Check if any category has position == 1
                val hasPositionOne = list.any { it.position == 1 }
                // The position check uses the unfiltered list, filter categories included. The 200
                // ms delay lets the list settle first. The try block discards any exception from
                // reaching binding when the posted task runs, for example after the view is gone.
                if (hasPositionOne && !isFirstPositionDetected) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        try {
                            binding.recyclerView.scrollToPosition(0)
                        } catch (e: Exception) {
                        }
                    }, 200)
                    // Set when the scroll is scheduled, not when it runs, so a failed scroll is
                    // not retried.
                    isFirstPositionDetected = true
                }
            }
        }

        railsViewModel.filtersRails.observe(viewLifecycleOwner) {
            // Every element must be a FilterCategory. The cast throws ClassCastException on any
            // other Category.
            val filters = ArrayList<FilterCategory>()
            it.forEach { categoryBindElement ->
                filters.add(categoryBindElement as FilterCategory)
            }
            homeFilters = filters
        }

        // IDLE is the trigger to load. HOME calls reset, HUB loads rails for hubId, and other
        // sections do no section-specific load, while every section calls getFilters. onResume
        // pushes IDLE when a refresh is pending.
        railsViewModel.state.observe(viewLifecycleOwner) {
            if (it == ViewState.IDLE) {
                when (menuSectionType) {
                    MenuSectionTypes.HOME -> railsViewModel.reset()
                    MenuSectionTypes.HUB -> railsViewModel.getHubRails(hubId)
                    else -> {
                    }
                }
                railsViewModel.getFilters()
            }
        }
        // Completes the live-item path of onItemClick: getLiveInfo is called there for non-guest
        // users, and its one-shot event opens the player here.
        railsViewModel.stateLiveInfo.observeEvent(viewLifecycleOwner) {
            navigator.goToVideo(it) }
        composedViewModel.blocksElements.observe(viewLifecycleOwner) {
            Timber.d("CMS retrieve ${menuSectionType}} Blocks Elements size ${it.size} = $it")
            carouselBlockElements = mutableListOf()
            it.forEach { blockElement ->
                if (blockElement.blockElementType == BlockElementTypes.CAROUSEL) carouselBlockElements?.add(
                    blockElement
                )
            }
            // The carousel shows only for HOME or TVOD with at least one CAROUSEL block. For
            // example, a HUB section with three carousel blocks still hides it, though the page
            // count is still set to 3.
            val showCarousel = (menuSectionType == MenuSectionTypes.HOME || menuSectionType == MenuSectionTypes.TVOD) && !carouselBlockElements.isNullOrEmpty()
            binding.toolbarMenu.carouselView.visibility =
                if (showCarousel) View.VISIBLE else View.GONE
            binding.toolbarMenu.carouselView.setPageCount(carouselBlockElements?.size ?: 0)
        }

        // Shows the empty-content view whenever the model reports no items, and hides it
        // otherwise.
        railsViewModel.noItemFount.observe(viewLifecycleOwner) {
            binding.emptyContent.root.isVisible = it
        }

        // Receives the result of getExtraFolderInfo, which is requested for PACKAGE items that
        // have subcategories. The event carries the asset and the layout that decides the
        // destination.
        extraInfoViewModel.extraFolderInfo.observeEvent(viewLifecycleOwner) { (asset, layout) ->
            handlePackageNavigation(asset, layout)
        }
    }

    /**
     * Built by hand from the injected use cases rather than through viewModel().
     */
    override fun createExtraInfoViewModel(): ExtraInfoAssetViewModel = ExtraInfoAssetViewModel(
        getExtraInfoUseCase,
        getSeriesExtraInfoUseCase,
        getExtraInfoProgramUseCase,
        getExtraInfoFolderUseCase,
        getExtraInfoVodGiftUseCase,
        getChannelsUsecase,
        getChannelScheduleUseCase,
        getSimpleProgramUseCase,
        getExtraInfoWithoutGlobalRatingListUseCase,
        getExtraInfoOfVodGiftWithoutGlobalRatingListUseCase,
        getExtraFolderInfoUseCase,
        getFullAssetInfoUseCase,
        clientConfigurationProvider
    )

    /**
     * Routes a tapped element. The "more" tile opens a fuller view of its rail. Any other
     * non-filter element is handled by the first matching case: access denied, pay-per-view,
     * adult, then block type.
     */
    override fun onItemClick(abstractMediaElement: AbstractMediaElement, elementsType: String) {
        Timber.d("ON_ITEM_CLICKED: $abstractMediaElement")
        Timber.d("RailsFragment_ElementsType: $elementsType")

        // The "more" tile is recognised by its id matching a string resource. Its rail is looked
        // up by originalId (or "") and title, and nothing happens when no block is found.
        if (abstractMediaElement.id == requireContext().getString(R.string.more_asset_id_string)) {
            railsToMosaicViewModel.clearItem()
            railsViewModel.getBlockElement(abstractMediaElement.originalId ?: "", abstractMediaElement.title)?.let {
                // This overwrites the layout on the returned block for every section except TVOD,
                // so only TVOD can reach the "Category" and fallback branches. Example: on HOME a
                // block with layout "Category" becomes "Gallery" and opens the mosaic only if it
                // is LIVETV, the section is LIVE_TV, or it maps to a Vod or Live category.
                if (menuSectionType != MenuSectionTypes.TVOD) {
                    it.layout = "Gallery"
                }
                when (it.layout) {
                    "Gallery" -> {
                        // toCategory is called again for each check and for the navigation, each
                        // time with the same elementsType and configuration.
                        if (it.name == "LIVETV" ||
                            menuSectionType == MenuSectionTypes.LIVE_TV
                            || it.toCategory(elementsType, clientConfigurationProvider) is VodCategory
                            || it.toCategory(elementsType, clientConfigurationProvider) is LiveCategory) {
                            navigator.goToMosaicView(it.toCategory(elementsType, clientConfigurationProvider), menuSectionType) }
                    }

                    "Category" -> {
                        Timber.d("RailsFragment_OnItemClick_Category: $it")
                        // With dynamic content, any category opens the catalog as a "FOLDER" using
                        // the tapped element's ids. Without it, only a VodCategory opens the
                        // mosaic and other categories do nothing.
                        if (clientConfigurationProvider.isAppManagerDynamicContent()) {
                            findNavController().navigate(
                                RailsFragmentDirections.actionRailsToCatalog(
                                    abstractMediaElement.externalAssetId,
                                    abstractMediaElement.packageRowName ?: "",
                                    "FOLDER",
                                    SubscriptionType.NONE,
                                    it.toCategory(elementsType, clientConfigurationProvider),
                                    null
                                )
                            )

                            return
                        } else {
                            when (it.toCategory(elementsType, clientConfigurationProvider)) {
                                is VodCategory -> {
                                    navigator.goToMosaicView(it.toCategory(elementsType, clientConfigurationProvider), menuSectionType)
                                    return
                                }
                            }
                        }
                    }

                    else -> when (it.toCategory(elementsType, clientConfigurationProvider)) {
                        is VodCategory, is LiveCategory -> {
                            // Fallback for any other layout, reachable only in TVOD: Vod and Live
                            // categories open the mosaic, and any other category is ignored.
                            navigator.goToMosaicView(it.toCategory(elementsType, clientConfigurationProvider), menuSectionType)
                        }
                        else -> {}
                    }
                }
            }
        } else {
            // Items whose subtype is the FILTER block value, or whose typeAsset is "FILTER", are
            // ignored here.
            if (abstractMediaElement.subtype != BlockElementTypes.FILTER.value && abstractMediaElement.typeAsset != "FILTER") {
                if (abstractMediaElement.assetStatus == AssetStatus.LOGGED_NOT_ALLOWED) {
                    // A logged-in user without access is sent to the package that carries the
                    // channel, before any pay-per-view or block-type handling.
                    channelPackageSubscriptionViewModel.openPackageByChannel(abstractMediaElement)
                }else if (abstractMediaElement.isPayPerView) {
                    // Only the last event of the element is validated. With no events nothing
                    // happens. The result is observed against the fragment's own lifecycle, not
                    // viewLifecycleOwner.
                    abstractMediaElement.events.lastOrNull()
                        ?.let { program ->
                            programStatusViewModel.validateProgramEvent(program)
                                .observe(this, EventObserver { })
                        }

                } else if (abstractMediaElement.isAdult) {
                    val parental = ConfigurationProviderInstance.preferenceService.getPreference(PreferenceService.PARENTAL_PIN)
                    if (parental?.isNotEmpty() == true) {
                        abstractMediaElement.subtype
                    }
                } else {
                    when (abstractMediaElement.blockElementType) {
                        BlockElementTypes.BANNER -> abstractMediaElement.headerLink
                        // Saves the hub analytic event in a coroutine, then navigates to this
                        // screen again as a HUB with the element title, without waiting for the
                        // save.
                        BlockElementTypes.HUBS -> {
                            sendHubEvent(abstractMediaElement.title)
                            findNavController().navigate(
                                RailsFragmentDirections.actionHomeToHome(
                                    abstractMediaElement.title,
                                    MenuSectionTypes.HUB
                                )
                            )
                        }

                        BlockElementTypes.LIST -> {
                            // Marks the asset types handled here; any other typeAsset falls
                            // through to the info page below.
                            var itemHandled = false

                            when (abstractMediaElement.typeAsset) {
                                "LIVE_CATCHUP", "LIVE" -> {
                                    // The mapped asset must be an AssetLive, or the cast throws.
                                    // Guests open the player at once, while other users first go
                                    // through getLiveInfo and the stateLiveInfo observer.
                                    val abstractMedia = (AbstractMediaElement.mapAbstractMediaElementToIAsset(abstractMediaElement) as AssetLive)
                                    // Guest users go straight to the player
                                    if (abstractMedia.assetStatus == AssetStatus.GUEST)
                                        navigator.goToVideo(abstractMedia)
                                    else railsViewModel.getLiveInfo(abstractMedia)
                                    itemHandled = true
                                }

                                "PACKAGE" -> {
                                    // With subcategories the destination depends on folder info
                                    // fetched asynchronously and delivered to the extraFolderInfo
                                    // observer. Without them the package opens straight in the
                                    // mosaic as "Gallery".
                                    if (abstractMediaElement.hasSubcategories == true) {
                                        extraInfoViewModel.getExtraFolderInfo(
                                            abstractMediaElement, abstractMediaElement.id ?: ""
                                        )
                                    } else handlePackageNavigation(
                                        abstractMediaElement,
                                        "Gallery"
                                    )
                                    itemHandled = true
                                }

                                "SUBSCRIPTION" -> itemHandled = true
                            }

                            // Every other LIST asset opens its info page, with the wishlist shown
                            // everywhere except the LIVE_TV section.
                            if (!itemHandled) navigator.goToInfoPage(
                                AbstractMediaElement.mapAbstractMediaElementToIAsset(abstractMediaElement),
                                shouldShowWishlist = menuSectionType != MenuSectionTypes.LIVE_TV
                            )
                        }

                        // Unlike the "more" lookup, this finds the block by the element id only.
                        // Only a VodCategory leads anywhere.
                        BlockElementTypes.TAG_KIDS -> railsViewModel.getBlockElement(
                            abstractMediaElement.id ?: ""
                        )?.let {
                            val categoryKids = it.toCategory(elementsType, clientConfigurationProvider)

                            when (categoryKids) {
                                is VodCategory -> navigator.goToMosaicView(
                                    it.toCategory(
                                        elementsType,
                                        clientConfigurationProvider
                                    ), menuSectionType
                                )
                                else -> {}
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    override fun setExtraInfo(asset: IAsset) {
    }

    /**
     * Builds a minimal VodCategory with the element id used both as id and as the third positional
     * argument, plus empty collections and strings. Only "Gallery" and "Category" navigate; any
     * other layout does nothing.
     */
    private fun handlePackageNavigation(
        abstractMediaElement: AbstractMediaElement, layout: String
    ) {

        val vodCategory = VodCategory(
            id = abstractMediaElement.id ?: "",
            title = abstractMediaElement.title,
            abstractMediaElement.id ?: "",
            emptyList(),
            emptyList(),
            arrayListOf(),
            false,
            "",
            "",
            filterId = abstractMediaElement.filterId
        )

        if (layout == "Gallery") {
            // Clears the activity-scoped mosaic state before opening the mosaic, as in the "more"
            // path.
            railsToMosaicViewModel.clearItem()
            navigator.goToMosaicView(vodCategory, menuSectionType)
        } else if (layout == "Category") {
            findNavController().navigate(
                RailsFragmentDirections.actionRailsToCatalog(
                    vodCategory.id,
                    vodCategory.title,
                    "FOLDER",
                    SubscriptionType.NONE,
                    vodCategory,
                    null
                )
            )
        }
    }

    /**
     * Runs in lifecycleScope, so the save is cancelled if the fragment is destroyed before it
     * completes.
     */
    private fun sendHubEvent(hubName: String?) {
        lifecycleScope.launch {
            mkAnalytic.saveHubEvent(setAnalyticParametersForHubEvent(hubName))
        }
    }

    private fun setAnalyticParametersForHubEvent(hubName: String?) = AnalyticEventSave(
        eventName = AnalyticEventType.HUB.eventName,
        hubName = hubName
    )

    /**
     * Empty until the filtersRails observer replaces it. The HOME filter button opens its dialog
     * only once this holds at least one entry.
     */
    private var homeFilters: List<FilterCategory> = ArrayList()

    /**
     * The adapter is held by the fragment and reattached in configureRecycler when a new view is
     * created.
     */
    override fun onDestroyView() {
        //clean adapter reference
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    // Refresh Rails on the fly
    override fun onResume() {
        super.onResume()
        // The flag defaults to false. It is cleared before refreshing so a later resume does not
        // reload again unless the flag is set anew.
        val shouldRefresh = ConfigurationProviderInstance.preferenceService.getPreference(PreferenceService.SHOULD_REFRESH_RAILS, false)
        Timber.d("SHOULD_REFRESH_RAILS_RailsFragment_flag: $shouldRefresh")
        if (shouldRefresh) {
            ConfigurationProviderInstance.preferenceService.savePreference(PreferenceService.SHOULD_REFRESH_RAILS, false)
            // Setting IDLE makes the state observer reload the section and its filters.
            railsViewModel.refreshState(ViewState.IDLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("RAILS_FRAGMENT menuSectionType: $menuSectionType")
        // The toolbar is set up first because it sets deviceBounds and the search button
        // visibility. The action buttons read that visibility, and the carousel pages read
        // deviceBounds.
        this@RailsFragment.configureToolbar()
        this@RailsFragment.configureActionButtons()
        this@RailsFragment.configureCarousel()
        this@RailsFragment.configureRecycler()
        (activity as MainActivity).setOnRefreshListener {
            railsViewModel.reset()
        }
        // Highlights the navigation entry and top bar for the section. HUB and other sections
        // leave them unchanged.
        when (menuSectionType) {
            MenuSectionTypes.HOME -> {
                setCheckedNavigation(R.id.home)
                checkTopBar(R.id.home)
                changeTopBar("menu_home")
            }

            MenuSectionTypes.TVOD,
            MenuSectionTypes.VOD,
            MenuSectionTypes.SVOD -> {
                setCheckedNavigation(R.id.vod)
                checkTopBar(R.id.vod)
                changeTopBar("menu_vod")
            }

            MenuSectionTypes.LIVE_TV -> {
                setCheckedNavigation(R.id.live_tv)
                checkTopBar(R.id.live_tv)
                changeTopBar("live_tv") }

            else -> {}
        }
    }

    private fun configureActionButtons() {
        with(binding.toolbarMenu) {
            // Limits cast route discovery to receivers matching the application id stored in
            // resources.
            val selector1 =
                MediaRouteSelector.Builder()
                    .addControlCategory(
                        CastMediaControlIntent.categoryForCast(
                            getString(
                                R.string.chromecast_id
                            )
                        )
                    ).build()
            castButton.routeSelector = selector1
            setupCastButton(castButton)
            RemoteControlUtils.setupDefaultRemoteControl(
                homeRemoteControl,
                findNavController(),
                ConfigurationProviderInstance.preferenceService
            )
            // Places the remote control next to the search button: for example a 4 dp start margin
            // when search is hidden and 42 dp when it is shown. The layout params must be
            // CollapsingToolbarLayout.LayoutParams.
            if (!homeSearchButton.isVisible) {
                homeRemoteControl.layoutParams =
                    (homeRemoteControl.layoutParams as CollapsingToolbarLayout.LayoutParams).apply {
                        marginStart = dpToPx(root.context, 4).toInt()
                    }
            } else {
                homeRemoteControl.layoutParams =
                    (homeRemoteControl.layoutParams as CollapsingToolbarLayout.LayoutParams).apply {
                        marginStart = dpToPx(root.context, 42).toInt()
                    }
            }
        }
    }

    private fun configureToolbar() {
        // context is null when the fragment is not attached, in which case no logo image is looked
        // up.
        val toolbarImage = context?.let {
            appResource.getImage(it.getString(R.string.toolbar))
        }

        // The logo is bound only when a non-empty image address was found; otherwise the layout's
        // logo is left as is.
        if (toolbarImage.isNullOrEmpty().not() && !toolbarImage.isNullOrEmpty()) {
            binding.toolbarMenu.toolbarLogo.bindImageFromUrl(toolbarImage)
        }

        if (clientConfigurationProvider.isAppManagerDynamicContent()) {

            // Only dynamic content sets deviceBounds, which is why the carousel listener resizes
            // images only under the same condition.
            deviceBounds = DeviceUtils.getDeviceBounds(requireContext())
            // Carousel Layout Params
            if (menuSectionType == MenuSectionTypes.HOME && clientConfigurationProvider.shouldShowCarousel()) {
                // The toolbar height is the device height times the configured fraction. For
                // example, a 1080 × 2000 screen with 0.4 gives a 1080 × 800 toolbar; the width is
                // always the full device width.
                val desiredHeight = if (isTablet)
                    clientConfigurationProvider.carouselTabletHeightPercentage(isLandscape)
                else
                    clientConfigurationProvider.carouseMobileHeightPercentage()
                binding.toolbarMenu.root.layoutParams = CoordinatorLayout.LayoutParams(
                    deviceBounds.first,
                    (deviceBounds.second.toDouble() * desiredHeight).toInt()
                )
            }

            // Default state is logo and search visible, back button and hub title hidden. A HUB
            // section below swaps these and shows hubId as the title.
            binding.toolbarMenu.backButton.isVisible = false
            binding.toolbarMenu.hubTitle.isVisible = false
            binding.toolbarMenu.toolbarLogo.isVisible = true
            binding.toolbarMenu.homeSearchButton.isVisible = true
            binding.toolbarMenu.homeSearchButton.setOnClickListener {
                navigator.goToSearchAll()
            }
            binding.toolbarMenu.backButton.setOnClickListener {
                this@RailsFragment.findNavController().popBackStack()
            }
            if (menuSectionType == MenuSectionTypes.HUB) {
                binding.toolbarMenu.homeSearchButton.isVisible = false
                binding.toolbarMenu.toolbarLogo.isVisible = false
                binding.toolbarMenu.backButton.isVisible = true
                binding.toolbarMenu.hubTitle.text = hubId
                binding.toolbarMenu.hubTitle.isVisible = true
            }
            // The filter button is hidden, but its listener is still set so it works if the button
            // is shown elsewhere.
            binding.toolbarMenu.homeFilterButton.isVisible = false
            binding.toolbarMenu.homeFilterButton.setOnClickListener {
                // HOME uses the list from filtersRails and TVOD uses the single stored
                // filterCategory. Both show nothing when their data has not arrived.
                when (this@RailsFragment.menuSectionType) {
                    MenuSectionTypes.HOME -> {
                        if (homeFilters.isNotEmpty()) {
                            val filterAdapter =
                                CategoryFilterAdapter {
                                }.apply {
                                    this.setItems(
                                        homeFilters.toMutableList<Category>()
                                    )
                                }
                            val dialog = HomeFilterDialog(filterAdapter).apply {
                                this.filterAdapter.onItemClick = { _ ->
                                }
                            }
                            dialog.show(
                                this@RailsFragment.childFragmentManager,
                                "BaseDialogFragment"
                            )
                        }
                    }

                    MenuSectionTypes.TVOD -> {
                        if (this@RailsFragment::filterCategory.isInitialized) {
                            val dialog = TVODFilterDialog(filterCategory, navigator)
                            dialog.show(
                                this@RailsFragment.childFragmentManager,
                                "BaseDialogFragment"
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
        // Applied whether or not dynamic content is on, so the TOOLBAR_VISIBLE argument can always
        // hide the whole toolbar.
        binding.toolbarMenu.root.visibility = if (!isToolbarVisible) View.GONE else View.VISIBLE
    }

    private fun configureRecycler() {
        binding.recyclerView.apply {
            // The recycler is sized by its layout, not by its content, so adapter changes do not
            // trigger a full re-measure.
            setHasFixedSize(true)
            adapter = railsAdapter
        }
    }

    private fun configureCarousel() {
        binding.toolbarMenu.carouselView.setViewListener { position ->
            val binding = HolderCarouselBinding.inflate(layoutInflater)
            carouselBlockElements?.let {
                // The default horizontal image, or the skin thumbnail when that address is empty,
                // is shown first as a placeholder until the real image loads.
                val carouselImage = appResource.getImage(requireContext().getString(R.string.default_horizontal))
                val desiredHeight: Double

                // Tablets use the content banner and phones the mobile carousel image, each passed
                // to ifNullOrEmpty with the default image. desiredHeight is set on both branches
                // and matches the toolbar height from configureToolbar.
                var url = if (isTablet) {
                    desiredHeight = clientConfigurationProvider.carouselTabletHeightPercentage(isLandscape)
                    it[position].imageResources?.contentBannerImage
                } else {
                    desiredHeight = clientConfigurationProvider.carouseMobileHeightPercentage()
                    it[position].imageResources?.mobileCarouselImage
                }.ifNullOrEmpty(it[position].imageResources?.defaultImage)

                // Sizes the carousel image request to the screen
                if (clientConfigurationProvider.isAppManagerDynamicContent() && url != null) {
                    // Asks for an image sized to the page, for example 1080 × 800 for a 1080 ×
                    // 2000 screen at 0.4.
                    url = ImageResolutionConstants.run { url.setImageDimens(deviceBounds.first, (deviceBounds.second.toDouble() * desiredHeight).toInt()) }
                }
                if (carouselImage.isNotEmpty()) {
                    binding.carouselImage.bindImageFromUrl(carouselImage)
                } else binding.carouselImage.setBackgroundResource(skinManager.thumbnail)
                // The callback clears the placeholder background once the page image is bound.
                binding.carouselImage.bindImageFromUrl(url) {
                    binding.carouselImage.setBackgroundResource(0)
                }
                binding.carouselText.isVisible =
                    clientConfigurationProvider.isAppManagerDynamicContent()
                binding.carouselText.text = it[position].name
                // The button shows only with dynamic content and a non-empty uri, so the null
                // branch of the click handler only logs.
                binding.carouselButton.isVisible =
                    !(it[position].uri.isNullOrEmpty() || !clientConfigurationProvider.isAppManagerDynamicContent())

                binding.carouselButton.setOnClickListener { _ ->
                    it[position].uri?.let { deeplink ->
                        navigator.getInternalDeeplinkInfo(deeplink, DeepLinkHandler(this@RailsFragment))
                    } ?: run {
                        Timber.d("DEEPLINK_NAVIGATION: Carousel item ${it[position].name} invalid deeplink.")
                    }
                }
            }
            // Gradients are applied for every page built, including the toolbar's top-bar
            // gradient.
            styles.applyBottomGradientHomeCarousel(binding.overlayBottom)
            styles.applyTopGradientHomeCarousel(binding.overlayTop)
            styles.applySecondaryTopBarGradient(
                this@RailsFragment.binding.toolbarMenu.topbarPrimaryGradient,
                this@RailsFragment.binding.toolbarMenu.topbarSecondaryGradient
            )
            if (clientConfigurationProvider.isAppManagerDynamicContent()) {
                styles.applyButtonStyle(binding.carouselButton)
                binding.carouselButton.setTextColor(appResource.getColor(getString(R.string.white)))
            }
            // The inflated page root is what the carousel displays for this position.
            binding.root
        }
        // The collapsed-toolbar scrim and the page indicator fill take their colours from named
        // theme entries resolved through appResource.
        binding.toolbarMenu.collapsingToolbar.setContentScrimColor(
            appResource.getColor(
                getString(
                    R.string.colorPrimary
                )
            )
        )
        binding.toolbarMenu.carouselView.setFillColor(
            appResource.getColor(
                getString(
                    R.string.colorAccent
                )
            )
        )
    }


}
