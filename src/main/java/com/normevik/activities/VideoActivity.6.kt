package com.normevik.activities

import android.animation.ObjectAnimator
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.R
import com.normevik.adapters.AssetAdapter
import com.normevik.adapters.AudioSelectorAdapter
import com.normevik.adapters.EventVideoAdapter
import com.normevik.adapters.PlayerSeasonsAdapter
import com.normevik.adapters.QualitySelectorAdapter
import com.normevik.adapters.SubtitleSelectorAdapter
import com.normevik.databinding.ActivityVideoBinding
import com.normevik.players.IPlayer
import com.normevik.players.IPlayerCallbackInterface
import com.normevik.utils.ParentalRatingCheck
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import gb.kevin.libs.swipe_layout.SwipeLayout

class VideoActivity : ActivityBase<ActivityVideoBinding>(), AudioSelectorAdapter.OnAudioSelected, SubtitleSelectorAdapter.OnSubtitleSelected, QualitySelectorAdapter.OnQualitySelected, IPlayerCallbackInterface {
    private var live: Boolean = false
    private var lastUiInteraction : Long = 0
    private lateinit var currentAsset : IAsset
    lateinit var iPlayer: IPlayer
    private var isParentalChecked: Boolean = false
    private var prLevelDialogShowing: Boolean = false
    private var typeCurrentAsset: String? = null

    private lateinit var viewManager: LinearLayoutManager
    private lateinit var viewAdapter: AssetAdapter

    private lateinit var eventsManager: LinearLayoutManager
    private lateinit var eventsAdapter: EventVideoAdapter

    private lateinit var episodesManager: LinearLayoutManager
    private lateinit var episodesAdapter: PlayerSeasonsAdapter
    private lateinit var adContainer : ImageView

    private lateinit var smoothScroller: RecyclerView.SmoothScroller
    private var scrollRunnable: Runnable? = null

    private fun changeProgram(iAsset: IAsset) {
        // Switch to a different live channel
        //
        typeCurrentAsset = "LIVE"
        viewModel.getLiveInfo(iAsset)
        viewModel.setStartOverVisibility(true)
        // Close the current session before the new channel starts playing.
        sessionManagerInterface.closeSession()
        showStartOverUI(false)

        updateLiveButtonTarget(iAsset)
    }

    fun configureRecycler()
    {
        episodesAdapter = PlayerSeasonsAdapter({ asset ->
            videoActivityManager.currentAsset = asset
            binding.tvTitlePlayer.text = getTitleFromAsset(asset)
        }) { episodeId ->
            episodesAdapter.items.forEach { season -> season.second.forEach { episode -> episode.selectedEpisode = episode.idAsset == episodeId } }
            episodesAdapter.notifyDataSetChanged()
        }

        // Calculate main channels list dimensions
        //
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Reserve space so the channel list rests at a fixed height: with fast_channel_bottom
        // 200px, channel_logo_height 100px, channel_margin_top_bottom 10px and a 1080px display,
        // bottomSpace is 200 - 50 - 10 = 140 and topSpace is 1080 - 140 - 100 - 20 = 820.
        val bottomSpace = resources.getDimensionPixelSize(R.dimen.fast_channel_bottom) - resources.getDimensionPixelSize(R.dimen.channel_logo_height) / 2 - resources.getDimensionPixelSize(R.dimen.channel_margin_top_bottom)
        val topSpace = displayMetrics.heightPixels - bottomSpace - resources.getDimensionPixelSize(R.dimen.channel_logo_height) - resources.getDimensionPixelSize(R.dimen.channel_margin_top_bottom) * 2

        binding.fadingEdgeLayout.setFadeEdges(true,false,true,false)
        binding.fadingEdgeLayout.setFadeSizes(resources.getDimensionPixelSize(R.dimen.fast_channel_fade),0,resources.getDimensionPixelSize(R.dimen.fast_channel_fade),0)

        viewManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        eventsManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        episodesManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        smoothScroller = RecyclerSmoothScroller(this)
        // Once scrolling stops, snap the channel list to its first visible item and count that as
        // user activity.
        scrollRunnable = Runnable {
            val target = viewManager.findFirstVisibleItemPosition()
            smoothScroller.targetPosition = target
            viewManager.startSmoothScroll(smoothScroller)
            lastUiInteraction = currentTimeMillis()
        }

        viewAdapter = AssetAdapter({ iAsset ->
            // Run the parental rating check before switching channel
            //
            isParentalChecked = false

            val parentControlCheck = ParentalRatingCheck(
                this@VideoActivity,
                ParentalAllowedCallback(this@VideoActivity, iAsset),
                ParentalDeniedCallback(this@VideoActivity, iAsset)
            )
            if (!isParentalChecked) {
                // The player stays paused and the dialog flag set while the rating prompt is open;
                // the allowed and denied callbacks get the asset.
                prLevelDialogShowing = true
                hideSystemUI()
                iPlayer.pause()
                parentControlCheck.checkRating(
                    iAsset.prlevel,
                    false, binding.root, this@VideoActivity, true
                )
            } else {
                changeProgram(iAsset)
            }

        }, true) { asset ->programHolderViewModel.getProgramFlow(asset)}

        eventsAdapter = EventVideoAdapter({ program ->
            val asset = (currentAsset as AssetLive).copy(programs = listOf(program))
            viewModel.getCatchUpLicense(program, asset)
        }, { program ->
            val asset = (currentAsset as AssetLive).copy(programs = listOf(program))
            navigator.goToInfoPage(asset)
        }, EventsCallbackOne(this@VideoActivity), EventsCallbackTwo(this@VideoActivity), clientConfigurationProvider.nowAndNextProgramsHaveSwipeTop())

        binding.recyclerview.apply {
            // This listener is shared with the events list, but a snap always scrolls the channel
            // list.
            this.addOnScrollListener(recyclerOnScrollListener)
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
            // Only the top and bottom padding change, so the existing start and end padding is
            // kept.
            setPadding(paddingStart, topSpace, paddingEnd, bottomSpace)
        }
        binding.eventsView.apply {
            this.addOnScrollListener(recyclerOnScrollListener)
            layoutManager = eventsManager
            adapter = eventsAdapter
        }
        binding.episodesLayout.apply {
            playerSeasonsRecycler.apply {
                layoutManager = episodesManager
                adapter = episodesAdapter
            }
            close.setOnClickListener { root.visibility = View.GONE }
        }

        configureChannelLayout()
    }

    private val recyclerOnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val scrollDelay : Long = 500
                    // Cancel any pending snap before posting a new one, so only the last idle
                    // state within 500 ms triggers a snap.
                    binding.recyclerview.removeCallbacks(scrollRunnable)
                    binding.recyclerview.postDelayed(scrollRunnable, scrollDelay)
                    lastUiInteraction = System.currentTimeMillis()
                }
            }
        }
    }

    private fun updateLiveButtonTarget(iAsset: IAsset)
    {
        binding.liveButton.setOnClickListener {
            typeCurrentAsset = "LIVE"
            currentAsset.type = "LIVE"
            // assetTemp refers to the same object as iAsset, so setting its type also changes the
            // captured asset.
            val assetTemp = iAsset
            assetTemp.type = "LIVE"

            viewModel.getLiveInfo(assetTemp)
            assetTemp.guardTimeUIPosition = 0
            viewModel.currentAsset = assetTemp
            showStartOverUI(false)
        }
    }

    private fun configureChannelLayout()
    {
        binding.channelsLayout.let {
            // Returning false lets the touch still reach the swipe layout; offset 0 opens the
            // panel, any other offset closes it, with the direction mirrored for right-to-left
            // layouts.
            it.setOnTouchListener { view, motionEvent ->
                if(it.offset == 0)
                {
                    if(rtlUtils.isRTL(this.applicationContext)) it.animateSwipeLeft() else it.animateSwipeRight()
                }
                else
                {
                    if(rtlUtils.isRTL(this.applicationContext)) it.animateSwipeRight() else it.animateSwipeLeft()
                }
                return@setOnTouchListener false
            }

            it.setOnSwipeListener(object : SwipeLayout.OnSwipeListener {
                override fun onSwipeClampReached(swipeLayout: SwipeLayout, moveToRight: Boolean) {
                }

                override fun onLeftStickyEdge(swipeLayout: SwipeLayout, moveToRight: Boolean) {
                    lastUiInteraction = currentTimeMillis()
                    // Playback controls show only when the panel is back at offset 0.
                    if(it.offset == 0)
                    {
                        binding.controlContainerParent.visibility = View.VISIBLE
                    }
                    else
                    {
                        binding.controlContainerParent.visibility = View.GONE
                    }
                }

                override fun onRightStickyEdge(swipeLayout: SwipeLayout, moveToRight: Boolean) {
                }

                override fun onBeginSwipe(swipeLayout: SwipeLayout, moveToRight: Boolean) {
                }

            })
        }

        // The same flag decides whether the events adapter uses swipe top, so the touch listener
        // is only set when it is on.
        if(clientConfigurationProvider.nowAndNextProgramsHaveSwipeTop()) {
            binding.nowAndNextTrickplay.setOnTouchListener(
                ChannelTouchListener(
                    this,
                    applicationContext
                )
            )
        }
    }

    // Slide the now and next panel back to its resting position
    //
    fun onSwipeTop() {
        lastUiInteraction = currentTimeMillis()
        ObjectAnimator.ofFloat(binding.nowAndNextTrickplay, "translationY", 0f).apply {
            duration = 200
            start()
        }
    }

    // Slide the now and next panel 50dp down
    //
    fun onSwipeBottom() {
        lastUiInteraction = currentTimeMillis()
        // Convert 50dp to pixels; at density 2.0 this is 100px.
        val delta = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics)
        ObjectAnimator.ofFloat(binding.nowAndNextTrickplay, "translationY", delta).apply {
            duration = 200
            start()
        }
    }

    fun startOver(assetLive: IAsset, program: Program? = null, startTime: Double? = null) {
        // Assets that are not AssetLive are ignored, and the ad container is left as it is.
        if(assetLive is AssetLive)
        {
            viewModel.getStartOver(assetLive, program, startTime)
            adContainer.visibility = View.GONE
        }
    }

}
