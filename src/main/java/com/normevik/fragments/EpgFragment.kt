/*
 * Shows a TV guide grid: a vertical channel list, a horizontal hour ruler, a day selector, filter
 * bars and one horizontal row of programs per channel, all scrolled together by a
 * ScrollSynchronizer. Channel, day, hour and filter data arrive as LiveData from EpgViewModel, or
 * from the shared LiveFragmentViewModel when app-manager dynamic content is on, and subscribe()
 * pushes them into the adapters. Each program row fetches its events through EpgChannelViewModel
 * flows. A click on a program stores it in `program` and `selectedAsset` and asks the view model
 * to show info, and the combinedProgramInfo observer then fills in the program and builds the mini
 * info window with its action buttons. A vertical "now" bar is placed from the time of day and
 * moved on every horizontal scroll. Recording results come back through the RecordProgramInterface
 * callbacks.
 */
package com.normevik.fragments

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.adapters.ChannelEpgAdapter
import com.normevik.adapters.DaysAdapter
import com.normevik.adapters.EpgChannelProgramAdapter
import com.normevik.adapters.EpgFilterAdapter
import com.normevik.adapters.HoursAdapter
import com.normevik.adapters.QuickFilterAdapter
import com.normevik.adapters.SimpleActionAdapter
import com.normevik.common.ui.ScrollSynchronizer
import com.normevik.databinding.FragmentEpgBinding
import com.normevik.dialogs.DeleteRecordingDialog
import com.normevik.dialogs.JumpFilterDialog
import com.normevik.dialogs.RecordProgramTypeDialog
import com.normevik.dialogs.TooltipDialog
import com.normevik.dialogs.UpcomingEventsDialog
import com.normevik.dialogs.saveState.RecordingSavedStateViewModel
import com.normevik.layoutManager.CenterLayoutManager
import com.normevik.layoutManager.HoursLinearLayoutManager
import com.normevik.platform.showContentNotIncludedMessage
import com.normevik.utils.ParentalRatingUtils
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.SimpleAction
import com.galnevex.common.domain.SimpleActionTypes
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.channel.RecordingState
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.dvr.DvrType
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.restrictions.PBRInterface
import com.galnevex.core.event.observeEvent
import com.galnevex.core.usecases.GetEpgEventsUseCase
import com.galnevex.core.viewmodels.EpgChannelViewModel
import com.galnevex.core.viewmodels.EpgViewModel
import com.galnevex.core.viewmodels.LiveFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Implements RecordProgramInterface, so RecordProgramTypeDialog reports results through
 * onRecordProgram and onRecordSeason. onViewCreated also hands this fragment to
 * savedStateViewModel.updateInterface.
 */
class EpgFragment: FragmentBase<FragmentEpgBinding>(), RecordProgramTypeDialog.RecordProgramInterface {

    val viewModel: EpgViewModel by viewModel()
    private val savedStateViewModel: RecordingSavedStateViewModel by viewModels()
    private val liveFragmentViewModel: LiveFragmentViewModel by sharedViewModel()
    private val preferenceService: PreferenceService by inject()
    private val getEpgEventsUseCase: GetEpgEventsUseCase by inject()
    private val pbrInterface: PBRInterface by inject()
    private val mkAnalytic: IAnalytic by inject()
    /**
     * Index of today in the days list. With backward browsing on, epgDaysForwardBackward() past
     * days come before today. For example, a value of 7 puts today at index 7, and clicking
     * position 9 gives currentDay 2. With backward browsing off, today is index 0.
     */
    private val today: Int = if (clientConfigurationProvider.enableBackward()) {
        clientConfigurationProvider.epgDaysForwardBackward()
    } else {
        0
    }
    /**
     * Built directly from the injected use case. Its getEventsFlow supplies the events of every
     * program row through the last callback of EpgChannelProgramAdapter.
     */
    private val epgChannelViewModel = EpgChannelViewModel(getEpgEventsUseCase)
    override fun getResourceLayout() = R.layout.fragment_epg
    private var allFilter: EpgFilter? = null
    private lateinit var channelProgramsAdapter : EpgChannelProgramAdapter
    /**
     * The delete action for the recording shown in the mini info, run when DeleteRecordingDialog
     * is confirmed. setMiniInfoWindow sets it to delete by program id, and the selected observer
     * replaces it to delete by the recording's contentId.
     */
    private var deleteRecording: () -> Unit = {}

    private lateinit var daysAdapter: DaysAdapter
    private lateinit var filterAdapter: EpgFilterAdapter
    private lateinit var channelsAdapter: ChannelEpgAdapter
    lateinit var hoursAdapter: HoursAdapter
    /**
     * Stays null unless quickEpgFilterEnable() is on, because only setQuickFilter creates it.
     */
    private var quickFilterAdapter: QuickFilterAdapter? = null
    /**
     * The long-press tooltip. The synchronizer's hideTooltipDialog hook dismisses it when the grid
     * scrolls.
     */
    private var tooltipDialog: Dialog? = null

    /**
     * changeDay sets this to the clicked position minus today. moveNowBar only shows the now bar
     * while it is 0.
     */
    var currentDay = 0 //relative to today, eg. tomorrow = +1
    /**
     * Set by changeDay. While it is true, each horizontal row that attaches calls hideLoading,
     * which ends the loading state that changeDay started.
     */
    private var dayHasChanged: Boolean = false
    /**
     * Chooses between the empty-filter and empty-favourites messages in the channels observer.
     * Both filter setters recompute it.
     */
    private var isFavourites = false

    private lateinit var hourViewManager: HoursLinearLayoutManager
    private lateinit var channelsManager: LinearLayoutManager
    var currentChannelPosition : Int = 0 //current position of recyclerViews
    /**
     * Lazy because resources can only be read once the fragment is attached.
     * scrollToChannelWithoutAnimation treats every channel row as this height.
     */
    private val channelItemHeight by lazy {
        resources.getDimensionPixelSize(R.dimen.channel_epg_height)
    }

    /**
     * Pixels kept between the start edge and the now bar when scrolling to now. For example,
     * barPosition 2000 gives toNow(1750) in LTR and toNow(-1750) in RTL.
     */
    val barOffset = 250
    private val hourTimeS: Float = 3600f //s per hour

    /**
     * The program that the mini info, the tooltip and the recording actions act on. onViewCreated
     * always initializes it before any listener can fire, either from saved state or as an empty
     * Program.
     */
    private lateinit var program: Program
    private val programStateKey = "PROGRAM"

    /**
     * Cleared by toggleNowBarVisibility when the channel list is empty. While it is false,
     * moveNowBar keeps the bar hidden and never reveals the now button.
     */
    private var shouldShowNowBar = true

    var scrollSynchronizer: ScrollSynchronizer? = null
    /**
     * Pixel offset of the current time from the start of the day in the grid. For example, with an
     * hour_width of 200 px, a multiplier of 1 and 10:30, it is 200 × 37800/3600 = 2100 px.
     * initTopBar sets it and the currentTime observer updates it.
     */
    var barPosition: Float = 0f
    /**
     * Starts with a no-op click handler. setMiniInfoWindow swaps in a new adapter on every call,
     * and the selected observer edits that adapter's items.
     */
    private var actionsAdapter: SimpleActionAdapter = SimpleActionAdapter {}
    private var actionManager: RecyclerView.LayoutManager? = null
    /**
     * A copy of the clicked channel that setMiniInfoWindow overwrites with the program's title,
     * url, channel id and rating. Playback and info actions read it.
     */
    private var selectedAsset: AssetLive = AssetLive()
    /**
     * An unmodified copy of the clicked channel. goToLive takes its url as the live stream url.
     */
    private var lastSelectedAsset : AssetLive = AssetLive()
    /**
     * Holds the clicked channel, and goToLive replaces it with the asset it rebuilds for live
     * playback.
     */
    private var currentLiveAsset: AssetLive = AssetLive()
    /**
     * Decides the live flag passed to goToVideo in the stateLiveInfo observer. goToLive and
     * WATCH_TV set it to true, and catchup and startover requests set it to false. onResume also
     * checks it.
     */
    private var clickedOnLive : Boolean = false
    /**
     * moveNowBar only reveals the now button after more than 2000 ms have passed since this
     * moment.
     */
    private val loadingTime = System.currentTimeMillis()
    private var showVerticalBar = true
    /**
     * One listener instance registered on the channel, event and hour lists and passed to the
     * program adapter.
     */
    private var touchInterceptor = object : RecyclerView.SimpleOnItemTouchListener() {}

    /**
     * Click handler for a day item. The clicked position is compared with currentDay + today, the
     * absolute index of the shown day, so clicking the current day does nothing. For example, with
     * today = 7, clicking 9 switches days and shows the now button, and clicking 7 switches back
     * and hides it.
     */
    private val swapDay = View.OnClickListener { view ->
        if (binding.daysView.getChildLayoutPosition(view) != currentDay + today) {
            focusNowButton()
            changeDay(binding.daysView.getChildLayoutPosition(view))
            if (binding.daysView.getChildLayoutPosition(view) == today) {
                binding.nowButton.visibility = View.GONE
            } else {
                binding.nowButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns to today, shows the now bar and scrolls the grid to the current time. Any exception
     * from the scroll is swallowed, so the day switch still stands.
     */
    private val nowClick = View.OnClickListener {
        changeDay(today)
        binding.verticalBar.visibility = View.VISIBLE
        binding.verticalBarIndicator.visibility = View.VISIBLE
        binding.nowButton.visibility = View.GONE
        focusNowButton()
        try {
            scrollSynchronizer?.toNow( if (rtlUtils.isRTL(requireContext())) barOffset- barPosition.toInt()  else barPosition.toInt() - barOffset,  !clientConfigurationProvider.enableBackward())
        } catch (e: Exception) {
        }
    }

    companion object {
        fun newInstance(): EpgFragment {
            return EpgFragment()
        }
    }

    override fun bindViewModel() {
        binding.appResource = appResource
    }

    /**
     * Keeps the selected program across recreation. onViewCreated reads it back under the same
     * key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this::program.isInitialized) {
            outState.putSerializable(programStateKey, program)
        }
    }

    /**
     * The synchronizer is built first so that the row callbacks set in configureRecyclers can
     * register rows with it. The program is then restored, after which days and hours are
     * requested and the views are wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val touchView = binding.touchView
        val eventsLayout = binding.eventsLayout
        val hourView = binding.hoursView
        val channelsView = binding.channelsView
        val hoverLinearLayout = binding.blockView

        scrollSynchronizer = ScrollSynchronizer(
            touchView,
            hourView,
            channelsView,
            eventsLayout,
            hoverLinearLayout
        )

        // Runs only when no program is set yet. API 33 and newer uses the typed getSerializable,
        // and older versions cast. A missing key or a value of the wrong type gives an empty
        // Program.
        if (!this::program.isInitialized) {
            program = savedInstanceState?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(programStateKey, Program::class.java)
                } else {
                    it.getSerializable(programStateKey) as? Program
                }
            } ?: Program()
        }

        binding.apply {
            // The results of these requests reach the adapters through the days and hours
            // observers set up in subscribe.
            viewModel.loadDays()
            viewModel.getHours(clientConfigurationProvider.hasHalfHourIncrementOnEpg())
            initTopBar()
            configureRecyclers()
            applyStyles()
            configureListeners()
            initFadeDayView()
            focusNowButton()
            nowButton.setOnClickListener( nowClick )
            // Hidden at first. moveNowBar and swapDay reveal it once the now bar is off screen or
            // another day is chosen.
            nowButton.visibility = View.INVISIBLE
            setCheckedNavigation(R.id.epg)
            checkTopBar(R.id.epg)
            if (!displayTopBarImage()){
                imageTopbar.root.visibility = View.GONE
            }
            if(rtlUtils.isRTL(requireContext())){
                nowButton.background = AppCompatResources.getDrawable(binding.root.context, R.drawable.now_button_background_rtl)
            }
            changeTopBar("menu_epg")
        }
        // ScrollSynchronizer calls these hooks. A scroll dismisses the tooltip, and a horizontal
        // scroll passes the new offset to moveNowBar.
        scrollSynchronizer?.hideTooltipDialog = { hideTooltipDialog() }
        scrollSynchronizer?.onScrolledHorizontalAction = { moveNowBar(it) }

        // Runs only for a view recreated from saved state.
        if (savedInstanceState != null) {
            scrollSynchronizer?.removeAndAddListeners()
        }
        // Registers this fragment as the callback that receives recording results.
        savedStateViewModel.updateInterface(this)
    }

    private fun applyStyles() {
        styles.applySignUpStyle(binding.emptyFavLayout.btGoToFavourite)
    }

    /**
     * The empty-favourites button opens the favourites settings section through the global
     * navigation action.
     */
    private fun configureListeners() {
        binding.emptyFavLayout.btGoToFavourite.setOnClickListener {
            val bundle = bundleOf("Settings_Section" to "FAVOURITE_CHANNELS")
            findNavController().navigate(R.id.global_action_to_favourites, bundle)
        }
    }

    /**
     * curX is the shared horizontal scroll offset. The bar margin is barPosition − curX in LTR and
     * + curX in RTL. For example, barPosition 2100 and curX 1800 give a margin of 300, which is
     * visible when 0 < 300 < the grid width, the day is today and shouldShowNowBar is true.
     */
    private fun moveNowBar(curX: Int) {
        val epgMarginPosition = if (rtlUtils.isRTL(requireContext())) {
            barPosition + curX
        } else {
            barPosition - curX
        }.toInt()
        val verticalBarParams = binding.verticalBar.layoutParams as ConstraintLayout.LayoutParams
        verticalBarParams.marginStart = epgMarginPosition
        binding.verticalBar.layoutParams = verticalBarParams
        if (epgMarginPosition > 0 && epgMarginPosition < binding.eventsLayout.width && currentDay == 0 && shouldShowNowBar) {
            binding.verticalBar.visibility = View.VISIBLE
            binding.verticalBarIndicator.visibility = View.VISIBLE
        } else {
            binding.verticalBar.visibility = View.GONE
            binding.verticalBarIndicator.visibility = View.GONE
        }
        // When the bar is visible the now button is hidden. Otherwise the button appears only
        // after the 2 s start-up delay and while the now bar is allowed.
        if (binding.verticalBar.visibility == View.VISIBLE) {
            binding.nowButton.visibility = View.GONE
        } else if (System.currentTimeMillis() - loadingTime > 2000 && shouldShowNowBar) {
            binding.nowButton.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unCheckTopBar(R.id.epg)
    }

    fun getTooltipDialog() = tooltipDialog

    fun setTooltipDialog(dialog: Dialog?) {
        this.tooltipDialog = dialog
    }

    private fun hideTooltipDialog() {
        tooltipDialog?.dismiss()
    }

    /**
     * Turns on edge fading only when the style asks for it, using the fast_channel_fade size on
     * the two enabled edges and 0 on the others.
     */
    private fun initFadeDayView() {
        if (styles.applyFadeEPGDaysView()) {
            binding.fadingDaysView.setFadeEdges(false, true, false, true)
            binding.fadingDaysView.setFadeSizes(
                0,
                resources.getDimensionPixelSize(R.dimen.fast_channel_fade),
                0,
                resources.getDimensionPixelSize(R.dimen.fast_channel_fade)
            )
        }
    }


    /**
     * Also stores the program as the current one. The tooltip is built only for titles that are
     * ellipsized and only when no tooltip is already showing. The channel is looked up by
     * program.channelId among the rows currently shown.
     */
    private fun showTooltipDialog(clickedProgram: Program, isEllipsized: Boolean = false) {
        program = clickedProgram
        if (isEllipsized) {
            tooltipDialog?.let {
                if (it.isShowing) return
            }

            context?.let { context ->
                val tooltipDialog = TooltipDialog()
                val currentChannel = channelProgramsAdapter.items.first { it.id == program.channelId }
                this.tooltipDialog = tooltipDialog.createDialog(context, program, currentChannel)
            }
        }
    }

    /**
     * Wires the five lists (channels, program rows, hours, days and filters) plus the mini info
     * close and watch buttons. Each scrolling list shares touchInterceptor.
     */
    private fun configureRecyclers() {
        val binding = binding as FragmentEpgBinding
        channelsManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The favourite icon click flips isFavourite on the matching channel, announces the change
        // for accessibility, and sends the channel dial and the new state to
        // addRemoveFromFavorites.
        channelsAdapter = ChannelEpgAdapter(
            OnAppears = {},
            onFavIconClick = { clickedChannel ->
                channelsAdapter.items.forEach { channel ->
                    if (channel.id == clickedChannel.id) {
                        clickedChannel.isFavourite = !clickedChannel.isFavourite
                        val message =
                            getString(
                                if (clickedChannel.isFavourite) R.string.added_to_favorites
                                else R.string.remove_from_favorites
                            )
                        sendAccessibilityMessage(binding.root, message)
                        viewModel.addRemoveFromFavorites(
                            clickedChannel.dial.toString(),
                            clickedChannel.isFavourite
                        )
                    }
                }
            }
        )
        // Clears the view model's showing flag as well as hiding the view, so the info observers
        // stop acting.
        binding.epgMiniInfoClose.setOnClickListener {
            viewModel.hideMiniInfoWindow()
            binding.miniInfoWindow.visibility = View.GONE
        }

        if (context != null) {
            binding.epgVerCanal.apply {
                styles.applyButtonStyle(this)
            }
        }
        // The watch button goes live unless the program is PAST with the function swap off. A past
        // program with neither catchup nor startover also goes live. Otherwise a catchup license
        // is requested for the channel with its events narrowed to this program.
        binding.epgVerCanal.setOnClickListener {
            if (program.programType != ProgramType.PAST || clientConfigurationProvider.hasMiniInfoButtonFunctionSwapped() ) {
                goToLive()
                return@setOnClickListener
            }

            if (!program.isCatchupEnabled() && !program.isStartOverEnabled()) {
               goToLive()
                return@setOnClickListener
            }

            clickedOnLive = false
            val assetLive = selectedAsset.copy(
                events = selectedAsset.events.filter { it.id == program.id }
            )
            viewModel.getCatchUpLicense(program, assetLive)
        }
        binding.channelsView.run {
            addOnItemTouchListener(touchInterceptor)
            this.layoutManager = channelsManager
            adapter = channelsAdapter
        }

        // Day's EPG
        val eventLinearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The callbacks are, in order: a click, a long press with an ellipsis flag, a row attach,
        // a row detach, and a provider that maps each row's date range, channel and day difference
        // to an events flow from EpgChannelViewModel.
        channelProgramsAdapter =
            EpgChannelProgramAdapter(currentDay, onItemClick = { clickedChannel, clickedProgram ->
                if (clickedChannel.status != AssetStatus.LOGGED_NOT_ALLOWED) {
                    currentLiveAsset = clickedChannel
                    program = clickedProgram
                    Timber.d("EpgFragment_ChannelAdapter_Program: $program")
                    selectedAsset = clickedChannel
                    // The ghost flag is copied onto the program so that the mini info can show the
                    // ghost icon and hide the watch button.
                    clickedProgram.isGhostChannel = clickedChannel.isGhostChannel
                    // The mini info itself is built later by the combinedProgramInfo observer,
                    // once isShowingInfo reports true.
                    viewModel.showMiniInfoWindow()
                } else if(clientConfigurationProvider.overlayOnChannelsNotSubscribed()){
                    showContentNotIncludedMessage(clientConfigurationProvider.isAppManagerDynamicContent())
                }
            }, { clickedProgram, isEllipsized ->
                Timber.d("LONG_CLICK ${clickedProgram.title}")
                program = clickedProgram
                showTooltipDialog(clickedProgram, isEllipsized)
            }, touchInterceptor,
                { horizontalRecyclerView ->
                    try {
                        if (dayHasChanged) {
                            hideLoading()
                        }

                        scrollSynchronizer?.addAndScroll(horizontalRecyclerView)
                    } catch (e: Exception) {
                        return@EpgChannelProgramAdapter
                    }

                }, {
                    // A detached row is removed so the synchronizer stops scrolling it.
                    scrollSynchronizer?.remove(it)
                }) { params ->
                epgChannelViewModel.getEventsFlow(
                params.startDate,
                params.endDate,
                params.channelId, params.dayDifference, params.defaultTitle, params.channel
            )}

        // A fixed size lets RecyclerView skip re-measuring the list when row contents change.
        binding.eventsLayout.run {
            setHasFixedSize(true)
            addOnItemTouchListener(touchInterceptor)
            layoutManager = eventLinearLayoutManager
            adapter = channelProgramsAdapter
        }

        // Hours bar
        hourViewManager = HoursLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        hoursAdapter = HoursAdapter()

        binding.hoursView.run {
            setHasFixedSize(true)
            layoutManager = hourViewManager
            adapter = hoursAdapter
            addOnItemTouchListener(touchInterceptor)
        }
        // Days bar
        val dayLayoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // DaysAdapter is given today's index and swapDay as its click listener. The list then
        // scrolls to the adapter's focus position.
        daysAdapter = DaysAdapter(swapDay, today)
        binding.daysView.run {
            setHasFixedSize(true)
            layoutManager = dayLayoutManager
            adapter = daysAdapter
            smoothScrollToPosition(daysAdapter.getFocusPosition())
        }

        // Filter bar
        val filterLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Filter chips report to EpgViewModel. This bar is hidden in dynamic-content mode, where
        // the filter observers of LiveFragmentViewModel are used instead.
        filterAdapter = EpgFilterAdapter({ epgFilter: EpgFilter ->
            viewModel.setActiveFilter(epgFilter)
        }, clientConfigurationProvider)
        binding.liveFilterLayout.epgFilters.run {
            layoutManager = filterLayoutManager
            adapter = filterAdapter
        }

        binding.liveFilterLayout.root.visibility =
            if (clientConfigurationProvider.isAppManagerDynamicContent()) View.GONE else View.VISIBLE
    }

    /**
     * Seconds since midnight, converted to hours, times the scaled hour width. For example, 14:15
     * is 51300 s, or 14.25 h, and with 180 px per hour that gives barPosition 2565 px.
     */
    private fun initTopBar() {
        val currentTimeInSeconds =
            (DateUtils.getCalendarFromCurrent(0).timeInMillis.toFloat() - DateUtils.restartDay(DateUtils.getCalendarFromCurrent(0)).timeInMillis.toFloat())/ 1000f // s from beginning of day
        barPosition =
            (resources.getDimension(R.dimen.hour_width) * clientConfigurationProvider.hourWidthMultiplier()) * (currentTimeInSeconds / hourTimeS)
    }

    /**
     * day is an absolute index into the days list. Leaving today with backward browsing off
     * removes the scroll limits of the synchronizer and the hour ruler.
     */
    private fun changeDay(day: Int) {
        if (day != today && !clientConfigurationProvider.enableBackward()) {
            scrollSynchronizer?.setShouldLimit(false)
            hourViewManager.resetScrollXLimit()
        }

        val binding = binding as FragmentEpgBinding
        dayHasChanged = true
        showLoading()
        currentDay = day - today
        // With no rows, no row attach will ever call hideLoading, so the loading state is ended
        // here.
        if (channelProgramsAdapter.items.isEmpty() && channelsAdapter.items.isEmpty()) {
            hideLoading()
        }
        // The program rows are reset from a copy of the channel list and told the new day offset,
        // so every row reloads its events for that day.
        channelProgramsAdapter.setItems(channelsAdapter.items.toMutableList())
        channelProgramsAdapter.setDay(currentDay)
        if (currentDay == 0) {
            binding.verticalBar.alpha = 1f
            binding.verticalBar.visibility = View.VISIBLE
            binding.verticalBarIndicator.visibility = View.VISIBLE
        } else {
            // On other days the bar is made transparent and its indicator removed. moveNowBar also
            // keeps the bar hidden while currentDay is not 0.
            binding.verticalBar.alpha = 0f
            binding.verticalBarIndicator.visibility = View.GONE
        }

        daysAdapter.setFocusPosition(day, binding.daysView)
        binding.daysView.smoothScrollToPosition(daysAdapter.getFocusPosition())
        daysAdapter.notifyDataSetChanged()
        currentChannelPosition = 0
        // With backward browsing off, today is 0, so this matches a return to today and scrolls to
        // now. A scroll exception ends the method.
        if (currentDay == today && !clientConfigurationProvider.enableBackward()) {
            try {
                scrollSynchronizer?.toNow( if (rtlUtils.isRTL(requireContext())) barOffset- barPosition.toInt()  else barPosition.toInt() - barOffset,  !clientConfigurationProvider.enableBackward())
            } catch (e: Exception) {
                return
            }
        }
    }

    /**
     * Only restores full opacity. Visibility is handled separately.
     */
    private fun focusNowButton() {
        binding.nowButton.alpha = 1.0f
    }

    /**
     * Builds the mini info window for the program: the watch label, title, languages and
     * subtitles, description, date and time, action buttons, rating and restriction notice. It
     * also resets selectedAsset and deleteRecording for the program.
     */
    private fun setMiniInfoWindow(
        program: Program,
        asset: AssetLive,
        upcomingEvents: List<Program>? = null
    ) {
        val binding = binding as FragmentEpgBinding
        viewModel.selectedProgram.postValue(program)

        // nPVR programs are reloaded only when the stored NPVR_PROFILE, lowercased, contains
        // "true". A missing preference counts as "true".
        if (program.isnPvr) {
            val npvrProfile = preferenceService.getPreference(PreferenceService.NPVR_PROFILE)?.lowercase() ?: "true"
            if (npvrProfile.contains("true"))
                viewModel.loadProgram(program.id)
        }

        // With distinguishCatchupOrStartover on, the watch button gets a 50×50 ghost icon span
        // over the first of two leading spaces, followed by the watch_live text. The else-if
        // branch builds the same label for the remaining programs.
        if (program.programType == ProgramType.PAST && clientConfigurationProvider.distinguishCatchupOrStartover() && (program.isCatchupEnabled() || program.isStartOverEnabled())) {
            val ghostImage: Drawable? = AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_live_ghost)
            val bitmap: Bitmap? = ghostImage?.toBitmap()?.let {
                Bitmap.createScaledBitmap(it, 50, 50, false)
            }
            val spannableStringBuilder =
                SpannableStringBuilder().apply { append("  " + binding.epgVerCanal.context.resources.getString(R.string.watch_live)) }
            var imageSpan: ImageSpan? = null
            if (bitmap != null) {
                imageSpan = ImageSpan(requireContext(), bitmap)
            }
            spannableStringBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.epgVerCanal.text = spannableStringBuilder
        } else if(clientConfigurationProvider.distinguishCatchupOrStartover()){
            val ghostImage: Drawable? = AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_live_ghost)
            val bitmap: Bitmap? = ghostImage?.toBitmap()?.let {
                Bitmap.createScaledBitmap(it, 50, 50, false)
            }
            val spannableStringBuilder =
                SpannableStringBuilder().apply { append("  " + binding.epgVerCanal.context.resources.getString(R.string.watch_live)) }
            var imageSpan: ImageSpan? = null
            if (bitmap != null) {
                imageSpan = ImageSpan(requireContext(), bitmap)
            }
            spannableStringBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.epgVerCanal.text = spannableStringBuilder
        }

        Timber.d("EPGFragment_Program: $program")
        binding.epgMiniInfoTitle.text = getTitle(program, asset)
        binding.miniInfoWindow.visibility = View.VISIBLE
        if(rtlUtils.isRTL(requireContext())){
            binding.epgMiniInfoTitle.layoutDirection = View.LAYOUT_DIRECTION_RTL
            binding.epgMiniInfoTitle.textDirection = View.TEXT_DIRECTION_RTL
            binding.epgMiniInfoDescription.layoutDirection = View.LAYOUT_DIRECTION_RTL
            binding.epgMiniInfoDescription.textDirection = View.TEXT_DIRECTION_RTL
        }

        // The bold label is followed by the languages and subtitles, each list joined with ", ".
        // For example, languages [en, es] and subtitles [fr] give "<label> en, es | fr". An empty
        // list adds nothing.
        val languageSubtitlesStr =
            context?.resources?.getString(R.string.epg_info_language_subtitles) ?: ""
        val builder = SpannableStringBuilder(languageSubtitlesStr)
            .apply {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    languageSubtitlesStr.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        program.languages?.joinToString()?.let { if (it.isNotEmpty()) builder.append(" $it") }
        program.subtitles?.joinToString()?.let { if (it.isNotEmpty()) builder.append(" | $it") }

        binding.epgMiniInfoLanguageSubtitles.text = builder

        binding.epgMiniInfoDescription.text = program.shortDescription

        // When the date and time row is enabled, it replaces the standalone rating view.
        if (clientConfigurationProvider.hasDateTimeInMiniInfo()) {
            binding.epgMiniInfoDateTime.text = this.getDescription(program, asset)
            binding.epgMiniInfoDateTime.contentDescription =
                this.getMiniInfoAudibleDescription(program, asset)
            binding.epgMiniInfoDateTimeContainer.visibility = View.VISIBLE
            binding.epgMiniInfoPrLevel.visibility = View.GONE
        }

        // selectedAsset carries the program's title, url, channel id and rating, with a missing
        // rating becoming 0. lastSelectedAsset keeps the channel's own url.
        selectedAsset = asset.copy()
        lastSelectedAsset = asset.copy()
        selectedAsset.title = program.title
        selectedAsset.url = program.urlChannel
        selectedAsset.id = program.channelId
        selectedAsset.prLevel = program.prLevel ?: 0

        // Actions
        val typedActions: MutableList<SimpleAction> = mutableListOf()

        // StartOver
        if (program.programType == ProgramType.LIVE && program.isStartOverEnabled())
            // Actions are appended in a fixed order: StartOver for live programs, CatchUp for past
            // ones, Info, Upcoming, nPVR recording, then the DVR record state.
            typedActions.add(
                SimpleAction(SimpleActionTypes.StartOver,
                    binding.epgMiniInfoActions.resources.getString(R.string.watch_now),
                    R.drawable.ic_restart)
            )

        // Catchup
        if (program.programType == ProgramType.PAST && program.isCatchupEnabled()) {
            // Both branches mark the asset as LIVE_CATCHUP. With the swap on, the button reads
            // watch_now and its click requests the catchup license. Otherwise it reads live_button
            // with the ghost icon and its click goes live.
            if (clientConfigurationProvider.hasMiniInfoButtonFunctionSwapped()) {
                selectedAsset.typeAsset = "LIVE_CATCHUP"
                typedActions.add(
                    SimpleAction(SimpleActionTypes.CatchUp,
                        binding.epgMiniInfoActions.resources.getString(R.string.watch_now),
                        R.drawable.ic_restart)
                )
            } else {
                selectedAsset.typeAsset = "LIVE_CATCHUP"
                typedActions.add(
                    SimpleAction(
                        SimpleActionTypes.CatchUp,
                        binding.epgMiniInfoActions.resources.getString(R.string.live_button),
                        R.drawable.ic_live_ghost
                    )
                )
            }
        }

        // Info
        if (program.id.isNotEmpty())
            // Info needs a program id, because the info page is opened for this program.
            typedActions.add(
                SimpleAction(
                    SimpleActionTypes.Info,
                    binding.epgMiniInfoActions.resources.getString(R.string.more_info),
                    R.drawable.ic_info
                )
            )

        // Upcoming
        if (program.id.isNotEmpty() && !upcomingEvents.isNullOrEmpty()) {
            // Upcoming also needs a non-empty list from the combined info, since the dialog shows
            // that list.
            typedActions.add(
                SimpleAction(
                    SimpleActionTypes.Upcoming,
                    binding.epgMiniInfoActions.resources.getString(R.string.upcoming).uppercase(),
                    R.drawable.ic_upcoming
                )
            )
        }

        // Recording
        if (preferenceService.getPreference(PreferenceService.TOKEN) != null && program.end > currentTimeMillis() && program.isnPvr) {
            // nPVR recording is offered only with a login token, a program that has not ended, and
            // a profile that contains "true".
            val npvrProfile = preferenceService.getPreference(PreferenceService.NPVR_PROFILE)?.lowercase() ?: "true"
            if (npvrProfile.contains("true"))
                typedActions.add(
                    SimpleAction(
                        SimpleActionTypes.Recording,
                        binding.epgMiniInfoActions.resources.getString(R.string.program_recording),
                        R.drawable.ic_record
                    )
                )
        }

        // DVR state mapping: RECORDING and SCHEDULED offer edit, while RECORDED, FAILED, FAILURED
        // and CONFLICTS offer delete. A status that matches none of these keeps the Record
        // defaults and clears the state icon, because image stays null.
        if (clientConfigurationProvider.dvrEnable()) {
            if (program.recordingStatus != null) {
                var image: Int? = null
                var name =
                    binding.epgMiniInfoActions.resources.getString(R.string.program_recording)
                var action = SimpleActionTypes.Record
                var iconRecording = R.drawable.icon_recorded
                when (program.recordingStatus) {
                    DvrType.RECORDING.state -> {
                        image = R.drawable.icon_recording
                        name = binding.epgMiniInfoActions.resources.getString(R.string.edit)
                        action = SimpleActionTypes.Recording
                        iconRecording =
                            R.drawable.icon_recording
                    }

                    DvrType.RECORDED.state -> {
                        image = R.drawable.icon_recorded
                        name = binding.epgMiniInfoActions.resources.getString(R.string.delete)
                        action = SimpleActionTypes.DeleteRecording
                        iconRecording =
                            R.drawable.ic_delete
                    }

                    DvrType.SCHEDULED.state -> {
                        image = R.drawable.icon_scheduled
                        name = binding.epgMiniInfoActions.resources.getString(R.string.edit)
                        action = SimpleActionTypes.Recording
                        iconRecording =
                            R.drawable.icon_scheduled
                    }

                    DvrType.FAILED.state, DvrType.FAILURED.state, DvrType.CONFLICTS.state -> {
                        image = R.drawable.icon_failed
                        name = binding.epgMiniInfoActions.resources.getString(R.string.delete)
                        action = SimpleActionTypes.DeleteRecording
                        iconRecording =
                            R.drawable.ic_delete
                    }

                }
                binding.iconState.setImageDrawable(image?.let { context?.let { it1 ->
                    AppCompatResources.getDrawable(
                        it1, it
                    )
                } })
                binding.iconState.visibility = View.VISIBLE
                typedActions.add(SimpleAction(action, name, iconRecording))
            } else {
                binding.iconState.visibility = View.GONE
                typedActions.add(
                    SimpleAction(
                        SimpleActionTypes.Record,
                        binding.epgMiniInfoActions.resources.getString(R.string.program_recording),
                        R.drawable.icon_recorded
                    )
                )
            }

        }

        // Only an explicit true shows the icon. Both null and false hide it.
        binding.iconGhost.visibility = if (program.isGhostChannel == true) View.VISIBLE else View.GONE

        // This captures the program parameter of this call, so later deletions target the program
        // shown at the moment the window was built.
        deleteRecording = { viewModel.deleteRecording(program.id) }
        // A new adapter and layout manager are created on every call, which drops the click lambda
        // that captured the previous program.
        actionManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        actionsAdapter = SimpleActionAdapter {
            when (it.id) {
                // This mirrors the CatchUp label chosen above. The swapped layout plays the
                // catchup, and the other layout goes live.
                SimpleActionTypes.CatchUp -> {
                    if (clientConfigurationProvider.hasMiniInfoButtonFunctionSwapped()) {
                        clickedOnLive = false
                        val newAsset = selectedAsset.copy(
                            events = selectedAsset.events.filter { event ->
                                event.id == program.id
                            })
                        viewModel.getCatchUpLicense(program, newAsset)
                    } else {
                        goToLive()
                    }
                }
                SimpleActionTypes.StartOver -> {
                    clickedOnLive = false
                    val assetLive = selectedAsset.copy(
                        events = selectedAsset.events.filter { event ->
                            event.id == program.id
                        })
                    viewModel.getStartOver(assetLive, program)
                }
                SimpleActionTypes.MyTv -> navigator.goToMyTv()
                SimpleActionTypes.Record -> onRecordingDialog(RecordProgramTypeDialog.RecordState.CREATE)
                SimpleActionTypes.Recording -> onRecordingDialog(RecordProgramTypeDialog.RecordState.EDIT)
                // The dialog's confirm callback runs whichever deleteRecording lambda is current
                // at the time of the click.
                SimpleActionTypes.DeleteRecording -> RecordingType.RECORDED.let {
                    DeleteRecordingDialog.createDialog(
                        it,
                        false,
                        requireContext()
                    ) {
                        deleteRecording()
                    }
                }

                // Without a url, the url is fetched first, and the selectedProgramUrl observer
                // then opens the info page. With a url, the page opens right away with only this
                // program as its event.
                SimpleActionTypes.Info -> {
                    if(selectedAsset.url.isEmpty()){
                        viewModel.getAssetUrl(selectedAsset)
                    }else {
                        navigator.goToInfoPage(
                            selectedAsset.copy(
                                events = listOf(program)
                            ), false
                        )
                    }
                }

                SimpleActionTypes.Upcoming -> {
                    UpcomingEventsDialog.newInstance(upcomingEvents)
                        .show(childFragmentManager, "BaseDialogFragment")
                }

                else -> {}
            }

        }
        binding.epgMiniInfoActions.run {
            layoutManager = actionManager
            adapter = actionsAdapter
        }
        actionsAdapter.setItems(typedActions)

        // The image view used depends on the date and time mode. The text view is the same in both
        // modes.
        if (clientConfigurationProvider.hasDateTimeInMiniInfo()) {
            updatePRLevel(binding.epgMiniInfoDatePrLevel, binding.epgMiniInfoDatePrLevelText)
        } else {
            updatePRLevel(binding.epgMiniInfoPrLevel, binding.epgMiniInfoDatePrLevelText)
        }

        // Buttons visibility
        val typeSupported = this.clientConfigurationProvider.supportedProgramTypesForWatchButton().any { program.programType == it }
        // The watch button needs three things: a channel that is not a ghost, no playback
        // restriction, and a program type listed in supportedProgramTypesForWatchButton. Any
        // restriction shows the not-available notice instead.
        val isPBRestricted = pbrInterface.isPlaybackRestricted(asset.getPBRestrictions())
        binding.epgVerCanal.visibility = if (program.isGhostChannel != true && !isPBRestricted && typeSupported) View.VISIBLE else View.GONE
        binding.stbAvailable.visibility = if (isPBRestricted) View.VISIBLE else View.GONE
        // A blackout_channel restriction hides the device icon and shows the blackout text. Any
        // other restriction shows the not-available-on-this-device text.
        if (isPBRestricted) {
            if (asset.getPBRestrictions().contains("blackout_channel")) {
                binding.stbAvailableIcon.visibility = View.GONE
                binding.notAvailableText.text =
                    getString(R.string.blackout_in_progress)
            } else {
                binding.notAvailableText.text =
                    getString(R.string.not_available_on_this_device)
            }
        }

        // Moves accessibility focus to the window so screen readers announce it.
        binding.miniInfoWindow.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * The dialog receives the current program and this fragment as its callback. The mini info is
     * closed while the dialog is open.
     */
    private fun onRecordingDialog(recordState: RecordProgramTypeDialog.RecordState) {
        RecordProgramTypeDialog.newInstance(program, this, recordState)
            .show(childFragmentManager, "BaseDialogFragment")
        viewModel.hideMiniInfoWindow()
        binding.miniInfoWindow.visibility = View.GONE
    }

    /**
     * Builds "dial title | date start - end", where the times use the US format when configured.
     * The bold span covers the dial, the title and the date. For example, dial 12, title News and
     * a 6-character date make the first 2+4+6+4 = 16 characters bold, and the times stay plain.
     */
    private fun getDescription(program: Program, asset: AssetLive): SpannableStringBuilder {
        val startString = DateUtils.currentTimeInMillisToMonthAndDay(program.start)

        val (start, end) = if (clientConfigurationProvider.hasUSTimeFormat()) {
            DateUtils.changeToUSFormat(program.getFormattedStart()) to DateUtils.changeToUSFormat(program.getFormattedEnd())
        } else {
            program.getFormattedStart() to program.getFormattedEnd()
        }
        val programTitleWithDial = "${asset.dial} ${asset.title} | "
        val lengthBeforeStartString = asset.dial.toString().length + asset.title.length + startString.length

        return SpannableStringBuilder("${programTitleWithDial}$startString $start - $end").apply {
            setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                lengthBeforeStartString + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } // "+4" covers the " " and " | " separators
    }

    /**
     * The spoken version uses the channel's full name and the audible date, then appends the start
     * and end times from a second string resource.
     */
    private fun getMiniInfoAudibleDescription(program: Program, asset: AssetLive): String {
        val startString = DateUtils.currentTimeInMillisToMonthAndDayAudible(program.start)

        val (start, end) = if (clientConfigurationProvider.hasUSTimeFormat()) {
            DateUtils.changeToUSFormat(program.getFormattedStart()) to DateUtils.changeToUSFormat(program.getFormattedEnd())
        } else {
            program.getFormattedStart() to program.getFormattedEnd()
        }
        val programTitle = resources.getString(R.string.program_info_audible_navigation, asset.dial.toString(), asset.fullName, startString)
        val startEndTime = resources.getString(R.string.start_end_time_audible_navigation, start, end)
        return programTitle+startEndTime
    }

    /**
     * The series format is used only when the episode is neither empty nor "0", the season is
     * neither null nor 0, and a series name exists. For example, series X, season 2 and episode
     * "5" give title_with_series_info(X, "2", "5"). Otherwise the plain title is used.
     */
    private fun getTitle(program: Program, asset: AssetLive): String{
        val title = if (program.episodeNumber.isNullOrEmpty() || program.episodeNumber == "0" || program.seasonNumber == null || (program.seasonNumber?.toInt() == 0)) {
            program.title
        } else {
            if (!program.seriesName.isNullOrEmpty()) {
                getString(
                    R.string.title_with_series_info,
                    program.seriesName,
                    program.seasonNumber.toString(),
                    program.episodeNumber
                )
            } else {
                program.title
            }
        }
        Timber.d("MiniInfoTitle: $title")
        return  title
    }

    /**
     * Reads the fragment's program property. When parentalRatingLogos returns true, a text label
     * replaces the image. When ratings are off in the mini info, both views are hidden.
     */
    private fun updatePRLevel(prLevelImage: ImageView, prLevelText: TextView) {
        if (clientConfigurationProvider.hasPRLevelOnMiniInfo()) {
            val imageCase = ParentalRatingUtils.parentalRatingLogos(program.prLevel ?: 0 , prLevelImage)
            if (imageCase) {
                prLevelImage.visibility = View.GONE
                prLevelText.visibility = View.VISIBLE
                prLevelText.text = context?.let { ParentalRatingUtils.valToLabel(program.prLevel, it) }
            } else {
                prLevelText.visibility = View.GONE
                prLevelImage.visibility = View.VISIBLE
            }
        } else {
            prLevelImage.visibility = View.GONE
            prLevelText.visibility = View.GONE
        }
    }

    /**
     * Sets up the quick filter bar. The selection is stored as a comma-separated list of ids under
     * the preference key liveFragmentViewModel.type, and jump filters are left out of the bar.
     */
    private fun setQuickFilter(epgFilters: List<EpgFilter>) {
        if (clientConfigurationProvider.quickEpgFilterEnable()) {
            quickFilterAdapter = QuickFilterAdapter { item ->
                item.selected = !item.selected
                // A missing item gives index -1, which is still passed to notifyItemChanged.
                quickFilterAdapter?.notifyItemChanged(quickFilterAdapter?.items?.indexOfFirst { it.id == item.id } ?: -1 )
                liveFragmentViewModel.setActiveMultipleSelectionFilter(item)
            }
            val quickFilterToStore = preferenceService.getPreference(liveFragmentViewModel.type)
            val list = quickFilterToStore?.split(",") ?: mutableListOf()

            val quickFiltersList =
                epgFilters.filter { it.type != MenuSectionTypes.FILTER_JUMP.value }.toMutableList()

            if (clientConfigurationProvider.persistsEpgFilterSelection()) {
                if (list.isNotEmpty()) {
                    // map is used only for its side effect: each chip is selected exactly when its
                    // id is in the stored list.
                    quickFiltersList.map { it.selected = list.contains(it.id)}
                }
            }
            quickFilterAdapter?.setItems(quickFiltersList)
            binding.recyclerViewQuickFilter.adapter = quickFilterAdapter

            // The channel button opens the jump dialog, whose result is delivered through the
            // jumpToChannel observer.
            binding.layoutChannel.setOnClickListener {
                JumpFilterDialog.newInstance().show(childFragmentManager, "BaseDialogFragment")
            }


            binding.layoutQuickFilter.visibility = View.VISIBLE
        } else {
            binding.layoutQuickFilter.visibility = View.GONE
        }
    }

    /**
     * Builds a live asset for the selected channel, taking the url, title, rating, images and
     * restrictions from the channel's LIVE event or entry in the channel list where one exists.
     * Guests go straight to video. Everyone else goes through getLiveInfo, whose stateLiveInfo
     * observer navigates.
     */
    private fun goToLive(){
        val assetLiveInfo = selectedAsset.run {
            viewModel.channels.value?.find { it.id == selectedAsset.id }
        }
        val event = assetLiveInfo?.events?.find { it.programType == ProgramType.LIVE }
        // Saved before currentLiveAsset is replaced, so the rebuilt asset keeps the services of
        // the clicked channel.
        val activeServicesList = this.currentLiveAsset.activeServicesList
        this.currentLiveAsset = AssetLive()
        // Both branches yield lastSelectedAsset.url, the channel's own url, not the program url
        // copied into selectedAsset.
        val streamUrl = if(selectedAsset.url != lastSelectedAsset.url) lastSelectedAsset.url else selectedAsset.url
        val title = event?.title ?: selectedAsset.title
        // When the title is the no_info placeholder and the channel was found, the channel title
        // is used instead.
        val titleValidation = if(title == getString(R.string.no_info) && assetLiveInfo != null) assetLiveInfo.title else title
        this.currentLiveAsset.assetStatus = selectedAsset.status
        currentLiveAsset.url = event?.urlChannel ?: streamUrl
        currentLiveAsset.prLevel = event?.prLevel ?: selectedAsset.prLevel
        currentLiveAsset.title = titleValidation
        currentLiveAsset.id = event?.channelId ?: selectedAsset.id
        currentLiveAsset.typeAsset = "LIVE"
        currentLiveAsset.catchUpUrl = selectedAsset.catchUpUrl
        currentLiveAsset.startOverUrl = selectedAsset.startOverUrl
        currentLiveAsset.prLevel = event?.prLevel ?: selectedAsset.prLevel
        currentLiveAsset.imageResources = assetLiveInfo?.imageResources ?: ImageResources()
        event?.let { currentLiveAsset.events = listOf(it) }
        currentLiveAsset.activeServicesList = activeServicesList
        currentLiveAsset.events.firstOrNull()?.channelName = assetLiveInfo?.title ?: ""
        currentLiveAsset.restrictions = assetLiveInfo?.restrictions ?: emptyList()

        if(currentLiveAsset.assetStatus == AssetStatus.GUEST) {
            navigator.goToVideo(currentLiveAsset)
        } else {
            clickedOnLive = true
            viewModel.getLiveInfo(currentLiveAsset)
        }
    }

    /**
     * Guests play directly. Others fetch live info, and the stateLiveInfo observer then starts
     * playback.
     */
    private fun chooseNavigation(assetLive: IAsset){
        if(assetLive.status == AssetStatus.GUEST){
            navigator.goToVideo(assetLive)
        } else {
            viewModel.getLiveInfo(assetLive)
        }
    }

    /**
     * Registers every LiveData observer. Filters come from LiveFragmentViewModel in
     * dynamic-content mode and from EpgViewModel otherwise.
     */
    override fun subscribe() {
        // currentTime is treated as seconds from the start of the day, the same scale that
        // initTopBar uses. The bar is then moved by the synchronizer's current horizontal offset.
        viewModel.currentTime.observe(viewLifecycleOwner, { currentTime ->
            barPosition = resources.getDimension(R.dimen.hour_width) * clientConfigurationProvider.hourWidthMultiplier() * (currentTime / hourTimeS)
            scrollSynchronizer?.let { moveNowBar(it.currentCurl) }
        })

        // Updates the recording button once a recording or a selection result arrives. The first
        // action whose type value, lowercased, contains "recording" is the one replaced, at the
        // same index.
        viewModel.selected.observe(viewLifecycleOwner) { selectedAsset ->

            val finalActions = actionsAdapter.items

            // A recording result replaces that action with a DeleteRecording button labelled by
            // its status, and points deleteRecording at the recording's contentId. If no such
            // action exists, nothing changes.
            if (selectedAsset is AssetRecording) {
                var recordingIndex = -1
                var i = 0
                while (i < finalActions.size) {
                    val line = finalActions[i]
                    if (line.id.value.lowercase().contains("recording")) {
                        recordingIndex = i
                        break
                    }
                    i++
                }

                if (recordingIndex < 0) return@observe

                finalActions.removeAt(recordingIndex)

                when (selectedAsset.status) {
                    RecordingType.RECORDED -> {
                        deleteRecording = { viewModel.deleteRecording(selectedAsset.contentId ?: "") }
                        finalActions.add(
                            recordingIndex,
                            SimpleAction(
                                SimpleActionTypes.DeleteRecording,
                                binding.epgMiniInfoActions.resources.getString(R.string.recorded),
                                R.drawable.ic_recorded
                            )
                        )
                    }

                    RecordingType.RECORDING -> {
                        deleteRecording = { viewModel.deleteRecording(selectedAsset.contentId ?: "") }
                        finalActions.add(
                            recordingIndex,
                            SimpleAction(
                                SimpleActionTypes.DeleteRecording,
                                binding.epgMiniInfoActions.resources.getString(R.string.recording),
                                R.drawable.ic_recording
                            )
                        )
                    }

                    RecordingType.NEW -> {
                        deleteRecording = { viewModel.deleteRecording(selectedAsset.contentId ?: "") }
                        finalActions.add(
                            recordingIndex,
                            SimpleAction(
                                SimpleActionTypes.DeleteRecording,
                                binding.epgMiniInfoActions.resources.getString(R.string.record_new),
                                R.drawable.ic_record_new
                            )
                        )
                    }

                    else -> {
                        // Any other status re-adds the plain Recording action, but only for a
                        // logged-in user.
                        if (preferenceService.getPreference(PreferenceService.TOKEN) != null) {
                            finalActions.add(
                                recordingIndex,
                                SimpleAction(
                                    SimpleActionTypes.Recording,
                                    binding.epgMiniInfoActions.resources.getString(R.string.program_recording),
                                    R.drawable.ic_record
                                )
                            )
                        }
                    }
                }
                actionsAdapter.setItems(finalActions)
                return@observe
            }

            // For any other result, the recording action is removed and re-appended at the end
            // under the same token, end time and profile rules as setMiniInfoWindow.
            var recordingIndex = -1
            var i = 0
            while (i < finalActions.size) {
                val finalLine = finalActions[i]
                if (finalLine.id.value.lowercase().contains("recording")) {
                    recordingIndex = i
                    break
                }
                i++
            }

            if (recordingIndex >= 0) {
                finalActions.removeAt(recordingIndex)
            }

            if (preferenceService.getPreference(PreferenceService.TOKEN) != null && program.end > currentTimeMillis() && program.isnPvr) {
                val npvrProfile = preferenceService.getPreference(PreferenceService.NPVR_PROFILE)?.lowercase() ?: "true"
                if (npvrProfile.contains("true"))
                finalActions.add(
                    SimpleAction(
                        SimpleActionTypes.Recording,
                        binding.epgMiniInfoActions.resources.getString(R.string.program_recording),
                        R.drawable.ic_record
                    )
                )
            }
            actionsAdapter.setItems(finalActions)

        }

        // IDLE reloads the days, hours and filters. In dynamic-content mode, the filters come from
        // LiveFragmentViewModel and the grid stays hidden until a filter becomes active. LOADING
        // shows the spinner, and ERROR shows a message and the grid. Every state except LOADING
        // hides the spinner.
        viewModel.state.observe(viewLifecycleOwner, { state ->
            if (state == ViewState.IDLE) {
                viewModel.loadDays()
                viewModel.getHours(clientConfigurationProvider.hasHalfHourIncrementOnEpg())
                if (clientConfigurationProvider.isAppManagerDynamicContent()) {
                    liveFragmentViewModel.getFilter()
                    binding.clEpg.visibility = View.GONE
                }else{
                    viewModel.getFilter()
                }
            } else if (state == ViewState.LOADING) {
                showLoading()
            } else if (state is ViewState.ERROR) {
                (activity as ActivityBase<*>).showErrorMessage(R.string.process_error)
                binding.clEpg.visibility = View.VISIBLE
            }

            if (state !is ViewState.LOADING) {
                hideLoading()
            }
        })

        // Handles the empty state, scrolls to now, then gives both the channel column and the
        // program rows their own copy of the list.
        viewModel.channels.observe(viewLifecycleOwner) {
                channelsList ->

            focusNowButton()

            val binding = binding as FragmentEpgBinding

            // Mode one hides the days, hours and now bar and shows a text message chosen by
            // isFavourites. Mode two, with a custom empty message, swaps in the general or
            // favourites empty layout.
            if (clientConfigurationProvider.showMessageIfContentFilterEmpty()) {
                if (channelsList.isNotEmpty()) {
                    binding.emptyChannelList.visibility = View.GONE
                    binding.fadingDaysView.visibility = View.VISIBLE
                    binding.hoursView.visibility = View.VISIBLE
                    toggleNowBarVisibility(true)
                } else {
                    if (!isFavourites) {
                        binding.emptyChannelList.text = resources.getString(R.string.empty_filter)
                    } else {
                        binding.emptyChannelList.text = resources.getString(R.string.empty_favs_message)
                    }
                    binding.emptyChannelList.visibility = View.VISIBLE
                    binding.fadingDaysView.visibility = View.GONE
                    binding.hoursView.visibility = View.GONE
                    toggleNowBarVisibility(false)
                }
            } else {
                if (clientConfigurationProvider.hasCustomEmptyMessage()) {
                    if (!isFavourites) {
                        binding.emptyContent.root.visibility =
                            if (channelsList.isEmpty()) View.VISIBLE else View.GONE
                        binding.emptyFavLayout.root.visibility = View.GONE
                        binding.clEpg.visibility = if (channelsList.isEmpty()) View.GONE else View.VISIBLE
                    } else {
                        binding.emptyContent.root.visibility = View.GONE
                        binding.emptyFavLayout.root.visibility =
                            if (channelsList.isEmpty()) View.VISIBLE else View.GONE
                    }
                    toggleNowBarVisibility(channelsList.isNotEmpty())
                }
            }
            try {
                lifecycleScope.launch {
                    scrollSynchronizer?.toNow( if (rtlUtils.isRTL(requireContext())) barOffset- barPosition.toInt()  else barPosition.toInt() - barOffset,  !clientConfigurationProvider.enableBackward())
                }
            } catch (e: Exception) {
            }

            focusNowButton()

            channelProgramsAdapter.setItems(channelsList.toMutableList())
            channelsAdapter.setItems(channelsList.toMutableList())
        }

        viewModel.days.observe(viewLifecycleOwner) {
            daysAdapter.setItems(it.toMutableList().apply {
                // Replaces the label at today's index with the "today" string. The days list must
                // have more than today entries.
                this[today] = resources.getString(R.string.today)
            })
            // Brings the entry just before today into view.
            binding.daysView.layoutManager?.scrollToPosition(today - 1 )
        }

        viewModel.hours.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                hoursAdapter.setItems(it.toMutableList())
            }
        }

        // Playback is refused when the info has neither a startover url nor a media id. Otherwise,
        // the live flag is true after a live click and is otherwise whether the program is LIVE.
        viewModel.stateLiveInfo.observeEvent(viewLifecycleOwner) {
            if (it.startOverUrl()
                    .isEmpty() && it.mediaUid.isEmpty() ) {
                (context as ActivityBase<*>).showMessage(R.string.not_allowed_content)
                return@observeEvent
            }

            navigator.goToVideo(
                it,
                if(!clickedOnLive) {
                    program.programType == ProgramType.LIVE
                }else{
                    true
                }) }

        if (clientConfigurationProvider.isAppManagerDynamicContent()) {
            // Finds the first channel whose dial lies within the filter's start and end,
            // inclusive. A dial search reports that position even when it is -1, and the list
            // scrolls only to a position that was found.
            liveFragmentViewModel.jumpToChannel.observeEvent(viewLifecycleOwner) { filter ->
                val channelPosition =
                    channelsAdapter.items.indexOfFirst { filter.getStart() <= it.dial && it.dial <= filter.getEnd() }
                if (filter.fromSearchByDial)
                    liveFragmentViewModel.setChannelPositionToJump(channelPosition)
                if (channelPosition != -1)
                    scrollToChannelWithoutAnimation(channelPosition)
            }

            // In this branch dynamic content is on, so the filter bar layout always ends up GONE.
            // No filters means channels are loaded without a filter.
            liveFragmentViewModel.filters.observe(viewLifecycleOwner) { epgFilters ->
                binding.liveFilterLayout.root.visibility =
                    if (!epgFilters.isNullOrEmpty() && !clientConfigurationProvider.isAppManagerDynamicContent()) View.VISIBLE else View.GONE
                if (epgFilters.isNullOrEmpty()) {
                    viewModel.getChannels()
                } else {
                    // Multi-select may preselect LIVE_CHANNELS, then triggers the selection with
                    // null. Single-select picks the first selected filter when none is active yet,
                    // so at least one filter must come selected.
                    if (clientConfigurationProvider.multiSelectFilterEnabled()) {
                        // Select "LIVE_CHANNELS" as the default filter
                        if (clientConfigurationProvider.hasLiveDefaultFilter()) {
                            resetFiltersToDefault(epgFilters)
                        }
                        liveFragmentViewModel.setActiveMultipleSelectionFilter(null)
                    } else if(liveFragmentViewModel.activeFilter.value == null) {
                        liveFragmentViewModel.setActiveFilter(epgFilters.first { it.selected })
                    }
                    filterAdapter.setItems(epgFilters.toMutableList())
                    setQuickFilter(epgFilters)
                }
            }
            // The grid, which the IDLE state hid, is shown again once a filter is active.
            liveFragmentViewModel.activeFilter.observe(viewLifecycleOwner) { activeFilter ->
                setActiveFilter(activeFilter)
                binding.clEpg.visibility = View.VISIBLE
            }

            liveFragmentViewModel.multipleActiveFilters.observeEvent(viewLifecycleOwner) {
                setMultipleActiveFilter(it)
                binding.clEpg.visibility = View.VISIBLE
            }
        }else {
            // Same flow as the dynamic branch but through EpgViewModel, and without setting up the
            // quick filter bar.
            viewModel.filters.observe(viewLifecycleOwner) { epgFilters ->
                binding.liveFilterLayout.root.visibility =
                    if (!epgFilters.isNullOrEmpty() && !clientConfigurationProvider.isAppManagerDynamicContent()) View.VISIBLE else View.GONE
                if (epgFilters.isNullOrEmpty()) {
                    viewModel.getChannels()
                } else {
                    if (clientConfigurationProvider.multiSelectFilterEnabled()) {
                        // Select "LIVE_CHANNELS" as the default filter
                        if (clientConfigurationProvider.hasLiveDefaultFilter()) {
                            resetFiltersToDefault(epgFilters)
                        }
                        liveFragmentViewModel.setActiveMultipleSelectionFilter(null)
                    } else if (viewModel.activeFilter.value == null) {
                        viewModel.setActiveFilter(epgFilters.first { it.selected })
                    }
                    filterAdapter.setItems(epgFilters.toMutableList())
                }
            }

            viewModel.activeFilter.observe(viewLifecycleOwner) { activeFilter ->
                setActiveFilter(activeFilter)
            }
        }

        // Fires after getAssetUrl. The mini info closes, and the info page opens with the received
        // token, or the asset's existing one, and the received media id, or an empty one.
        viewModel.selectedProgramUrl.observeEvent(viewLifecycleOwner) {

            viewModel.hideMiniInfoWindow()
            binding.miniInfoWindow.visibility = View.GONE
            navigator.goToInfoPage(
                selectedAsset.copy(tokenDRM = it?.token ?: selectedAsset.tokenDRM,
                    mediaUid = it?.mediaUid ?: "",
                    events = listOf(program)), false
            )
        }

        // When the mini info is requested, its combined data is fetched for the current program's
        // id, channel and start time.
        viewModel.isShowingInfo.observe(viewLifecycleOwner) {
            if (it && this::program.isInitialized) {
                viewModel.getCombinedProgramInfo(
                    program.id,
                    program.channelId,
                    program.start
                )
            }
        }

        // Copies VOD, recording and upcoming data onto the program, so any field missing from the
        // result becomes null. If the program's channel is not among the shown rows, no window is
        // built.
        viewModel.combinedProgramInfo.observe(viewLifecycleOwner) { info ->
            if (this::program.isInitialized && viewModel.isShowingInfo.value == true) {
                // When the VOD data is missing, toString() stores the text "null" for the episode
                // name, and the episode number is left null.
                program.episodeName = info.assetVod?.title.toString()
                program.seasonNumber = info.assetVod?.vodInfo?.season
                program.episodeNumber = info.assetVod?.vodInfo?.episode?.toString()
                program.seriesName = info.assetVod?.vodInfo?.tvShowName

                program.prLevel = info.assetVod?.prLevel

                program.genres = info.assetVod?.genres

                program.recordingStatus = info.programRecordedInfo?.recordingStatus
                program.recordingId = info.programRecordedInfo?.recordingId
                program.recordingItemId = info.programRecordedInfo?.recordingItemId

                val assetLiveInfo = channelProgramsAdapter.items.find { it.id == program.channelId }
                assetLiveInfo?.let {
                    it.restrictions = info.assetVod?.getPBRestrictions() ?: emptyList()
                    setMiniInfoWindow(program, it, info.upcomingEvents)
                }
            }
        }

        // On failure an error is shown and the window stays open. On success the recording fields
        // are cleared, and onRecordProgram picks the message from the program's savedState.
        viewModel.deleteRecord.observe(viewLifecycleOwner) {
            if (!it) {
                val message = getString(R.string.recording_save_error)
                showErrorMessage(message)
                return@observe
            }
            program.recordingStatus = null
            program.recordingId = null
            program.recordingItemId = null
            onRecordProgram(program)
            viewModel.hideMiniInfoWindow()
            binding.miniInfoWindow.visibility = View.GONE
        }
    }

    /**
     * Favourites mode is on only when a selected filter name is exactly "FAVOURITES".
     */
    private fun setMultipleActiveFilter(epgFilters: List<EpgFilter>) {
        val liveFilterNames = epgFilters.map { it.name }
        isFavourites = liveFilterNames.contains("FAVOURITES")
        viewModel.getChannels(
            filterMultipleType = liveFilterNames,
            isFavourites = isFavourites
        )
    }

    /**
     * WATCH_TV plays the last watched channel, or the first channel when that one is absent.
     * FILTER reloads the channels and refreshes the bar's selection. Other types do nothing.
     */
    private fun setActiveFilter(epgFilter: EpgFilter) {
        when( epgFilter.type) {
            "WATCH_TV" -> {
                viewModel.channels.value?.let { assetLiveList ->
                    val recentDial = preferenceService.getPreference(PreferenceService.LAST_CHANNEL_ID)
                    // Falls back to the first channel when the stored channel is absent. With an
                    // empty channel list nothing plays.
                    val firstAssetLive = recentDial?.let { dial ->
                        assetLiveList.firstOrNull { it.id == dial }
                    } ?: assetLiveList.firstOrNull() ?: return@let
                    clickedOnLive = true
                    chooseNavigation(firstAssetLive)
                }
            }
            "FILTER" -> {
                // Stored quick filter ids are mapped to names through LiveFragmentViewModel's
                // filters. Favourites is detected from the title or name in any case, or from a
                // stored name equal to lowercase "favourites".
                val liveFilterToStore = preferenceService.getPreference(liveFragmentViewModel.type)
                val list = liveFilterToStore?.split(",")
                val multipleFilterNames = liveFragmentViewModel.filters.value?.filter { list?.contains(it.id) == true }?.map { it.name }
                isFavourites = epgFilter.title.lowercase() == "favourites" ||
                    epgFilter.name.lowercase() == "favourites" ||
                    multipleFilterNames?.contains("favourites") ?: false
                viewModel.getChannels(epgFilter.name, multipleFilterNames, isFavourites)

                // Without quick filters, the main bar's selection is redrawn. With persistence and
                // stored names, every named filter is selected. Otherwise only the filter with
                // this id is selected. Missing LiveData keeps the current items.
                if (clientConfigurationProvider.quickEpgFilterEnable().not()) {
                    val filters = if (clientConfigurationProvider.isAppManagerDynamicContent()) {
                        liveFragmentViewModel.filters
                    } else {
                        viewModel.filters
                    }
                    filterAdapter.setItems(if (clientConfigurationProvider.persistsEpgFilterSelection() && multipleFilterNames.orEmpty().isNotEmpty()) {
                        filters.value?.map {
                            if (multipleFilterNames!!.contains(it.name)) {
                                it.selected = true
                                it
                            } else {
                                it.selected = false
                                it
                            }
                        }?.toMutableList() ?: filterAdapter.items
                    } else {
                        filters.value?.map {
                            if (it.id == epgFilter.id) {
                                it.selected = true
                                it
                            } else {
                                it.selected = false
                                it
                            }
                        }?.toMutableList() ?: filterAdapter.items
                    })
                }
            }
        }
    }

    /**
     * Stores the flag that moveNowBar checks on later scrolls. Hiding the bar also hides the now
     * button.
     */
    private fun toggleNowBarVisibility(shouldShow: Boolean) {
        binding.verticalBar.visibility = if(shouldShow) View.VISIBLE else View.GONE
        binding.verticalBarIndicator.visibility = if(shouldShow) View.VISIBLE else View.GONE
        shouldShowNowBar = shouldShow
        if (!shouldShow) {
            binding.nowButton.visibility = View.GONE
        }
    }

    /**
     * Scrolls by a row count times the row height, plus the hidden part of the first visible row.
     * For example, first visible 3, target 10, height 120 and the top clipped by 40 give 840 + 40
     * = 880. A target of 1 gives −240 − 40 = −280.
     */
    private fun scrollToChannelWithoutAnimation(channelPosition: Int) {
        val layoutManager = channelsManager
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition)

        // Part of the first visible row that is hidden above or below the list
        var dy = 0
        firstVisibleView?.let { view ->
            dy = Math.max(0, -layoutManager.getDecoratedTop(view)) +
                Math.max(0, layoutManager.getDecoratedBottom(view) - binding.channelsView.bottom)
        }

        val distance = (channelPosition - firstVisiblePosition) * channelItemHeight

        binding.channelsView.scrollBy(0, if (distance > 0) distance + dy else distance - dy)
    }
    /**
     * Resets the view model state to IDLE, which in non-dynamic mode makes the state observer
     * reload days, hours and filters. After a live click the empty message is hidden and
     * allFilter, if set, is re-applied.
     */
    override fun onResume() {
        super.onResume()
        if (clientConfigurationProvider.isAppManagerDynamicContent()) {
            liveFragmentViewModel.refreshState(ViewState.IDLE)
        } else {
            viewModel.refreshState(ViewState.IDLE)
            viewModel.updateProgram()
        }

        if (clickedOnLive) {
            binding.emptyChannelList.visibility = View.GONE
            allFilter?.let {
                if (clientConfigurationProvider.isAppManagerDynamicContent()) {
                    liveFragmentViewModel.setActiveFilter(it)
                }else {
                    viewModel.setActiveFilter(it)
                }
            }
        }
    }

    /**
     * Marks LIVE_CHANNELS selected and stores its id as the saved quick filter selection. Without
     * that filter nothing changes.
     */
    private fun resetFiltersToDefault(filters: List<EpgFilter>) {
        filters.find { it.name == "LIVE_CHANNELS" }?.let { channelsFilter ->
            channelsFilter.selected = true
            preferenceService.savePreference(liveFragmentViewModel.type, channelsFilter.id)
        }
    }

    /**
     * The message follows the program's savedState. Any state other than CREATE, EDIT or CANCEL,
     * including null, shows the delete message.
     */
    override fun onRecordProgram(program: Program) {
        showMessage(
            when (program.savedState) {
                RecordingState.CREATE -> R.string.recording_save_success
                RecordingState.EDIT -> R.string.recording_save_success_edit
                RecordingState.CANCEL -> R.string.cancel_recording_success
                else -> R.string.delete_recording_success
            }
        )
        saveRecorringAnalyticEvent()
    }

    /**
     * Season recording is handed to programSeries with the season reference and program id.
     */
    override fun onRecordSeason(seasonRef: String, programId: String) {
        viewModel.programSeries(seasonRef, programId)
        saveRecorringAnalyticEvent()
    }

    /**
     * Launched in lifecycleScope, so the analytic call is cancelled if the fragment is destroyed
     * before it finishes.
     */
    private fun saveRecorringAnalyticEvent(){
        lifecycleScope.launch {
            mkAnalytic.saveRecordingEvent(AnalyticEventSave(eventName = AnalyticEventType.RECORDING.eventName) )
        }
    }
}
