package com.normevik.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.normevik.R
import com.normevik.adapters.AssetAdapter
import com.normevik.adapters.AudioSelectorAdapter
import com.normevik.adapters.EventVideoAdapter
import com.normevik.adapters.QualitySelectorAdapter
import com.normevik.adapters.SubtitleSelectorAdapter
import com.normevik.bottomSheet.InfoPageBottomSheet
import com.normevik.databinding.ActivityVideoBinding
import com.normevik.players.IPlayer
import com.normevik.players.IPlayerCallbackInterface
import com.normevik.players.manager.AdControlState
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.explayer.AudioSubtitlesListener
import com.galnevex.common.domain.explayer.QualityListener
import com.galnevex.common.domain.player.PlayerSdkType
import com.galnevex.core.viewmodels.ViewState

class VideoActivity : ActivityBase<ActivityVideoBinding>(), AudioSelectorAdapter.OnAudioSelected,
    SubtitleSelectorAdapter.OnSubtitleSelected, QualitySelectorAdapter.OnQualitySelected,
    IPlayerCallbackInterface {

    companion object {
        fun getIntent(context: Context): Intent = Intent(context, VideoActivity::class.java)
    }

    private var assetVod: AssetVod? = null
    private var live: Boolean = false
    private var minDuration: Long = 0
    private var maxDuration: Long = 0
    private var sheet: InfoPageBottomSheet? = null
    private var qualityListener: QualityListener? = null
    private var audioSubtitlesListener: AudioSubtitlesListener? = null
    private var idCurrentAsset: String? = null
    private var typeCurrentAsset: String? = null
    private var playerView: View? = null
    private var program: Program? = null
    private lateinit var viewAdapter: AssetAdapter
    private lateinit var eventsAdapter: EventVideoAdapter
    private var isUIDisplayed: Boolean = false
    private var startOverStartTime: Long = 0
    private var startOverItem: MenuItem? = null
    private var recoveringProgram = false
    private var DRMToken: String? = null
    private var isInPipMode = false
    private var adContainer: ImageView? = null
    private var adShowing: Boolean = false
    private var playerAdView: View? = null

    private var playerSdkType: PlayerSdkType? = null

    internal var isParentalChecked = false
    private lateinit var currentAsset: IAsset

    internal lateinit var iPlayer: IPlayer

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            binding.exoOverlay.visibility = View.INVISIBLE
            setControlsVisible(false)
            binding.logo.visibility = View.GONE
            binding.tvTitlePlayer.visibility = View.INVISIBLE
            binding.backButton.visibility = View.INVISIBLE
            // The info sheet is dismissed because it cannot be used in the small window.
            sheet?.dismiss()
            isInPipMode = true
        } else {
            binding.exoOverlay.visibility = View.VISIBLE
            setControlsVisible(true)
            hideSystemUI()
            // The logo is hidden only for VOD; live types show it again after leaving
            // picture-in-picture.
            binding.logo.visibility = if (typeCurrentAsset != "VOD") View.VISIBLE else View.GONE
            binding.tvTitlePlayer.visibility = View.VISIBLE
            binding.backButton.visibility = View.VISIBLE
        }
        iPlayer.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    override fun onNewIntent(intent: Intent?) {
        // Stored first so later reads of intent, such as the asset and parental extras, see the
        // new one.
        setIntent(intent)
        binding.tvTitlePlayer.text = ""
        // The adapters are lateinit; clearing them before configureRecycler has run would throw.
        if (::viewAdapter.isInitialized) viewAdapter.setItems(ArrayList())
        if (::eventsAdapter.isInitialized) eventsAdapter.setItems(ArrayList())
        val asset = intent?.extras?.get("asset")
        // Throws if the extra is missing or is not an IAsset.
        currentAsset = asset as IAsset
        DRMToken = currentAsset.drmToken
        videoActivityManager.setCurrentAsset(currentAsset)

        viewModel.refreshState(ViewState.IDLE)
        super.onNewIntent(intent)
    }

    override fun initializeView() {
        // The SDK type must be set before initializePlayer, since setupPlayer picks the player by
        // it.
        setPlayerSdkType()
        initializePlayer()
        hideSystemUI()
        addPlayerListener()
        // Ads are configured after the players exist, because setupPlayer creates the ads player
        // and its helper.
        configureAds()
        configureSeekBar()
        configureClickListeners()
        configureRecycler()
        configureBackground()
        configureParentalRatingLevel()
    }

    private fun configureAds() {
        adContainer = binding.playerLayout.ivPauseAd
        if (clientConfigurationProvider.hasVODAds()) {
            val asset = intent?.extras?.get("asset")
            // Only an AssetVod carries ads; any other asset leaves assetVod null and the helper is
            // not updated.
            assetVod = if (asset is AssetVod) asset else null
            assetVod?.let {
                adsPlayerHelper.update(it.ads)
            }
        }
    }

    override fun adsControlStates(adControlState: AdControlState) {
        when (adControlState) {
            AdControlState.AD_OPENED -> {
                setControlsVisible(false)
                isUIDisplayed = false
            }
            AdControlState.AD_CLOSED -> {}
        }

        // adShowing is true only between AD_OPENED and the next state change.
        adShowing = adControlState == AdControlState.AD_OPENED
    }

    private fun configureParentalRatingLevel() {
        isParentalChecked = intent.getBooleanExtra("parental", false)
    }

    private fun initializePlayer() {
        setupPlayer()
        setTopBar()
        updateUi()
        setupCastListener()
    }

    private fun setupPlayer() {
        iPlayer = playerProviderManager.getPlayerByProvider(playerSdkType)
        playerView = iPlayer.setupPlayer(this, idCurrentAsset, null)
        audioSubtitlesListener = iPlayer.audioListener
        qualityListener = iPlayer.qualityListener
        playerView?.let {
            // Index 0 puts the player view behind the controls already in the container.
            binding.controlContainerParent.addView(it, 0)
        }

        setPlayerLayout()
        if (clientConfigurationProvider.hasVODAds()) {
            playerAdView = adsPlayer.setupPlayer(this, null, "AD")
            if (playerAdView != null) {
                binding.playerLayout.playerAdsView.addView(playerAdView, 0)
            }
            adsPlayerHelper.setup(
                this, binding, iPlayer, adsPlayer
            )
        }
    }

    private fun updateUi() {
        // View updates must run on the main thread, whichever thread triggers the refresh.
        runOnUiThread {
            val position: Int
            val duration: Int
            if (live != iPlayer.isLive) {
                live = iPlayer.isLive
            } else {
                binding.exoRewind.visibility = View.GONE
            }
            if (live) {
                startOverItem?.run {
                    // The start-over item is shown only for a plain LIVE asset whose program
                    // allows start-over.
                    isVisible = program?.isStartOverEnabled == true && typeCurrentAsset == "LIVE"
                }

                minDuration = viewModel.program.value?.start ?: 0
                maxDuration = viewModel.program.value?.end ?: 0
                viewModel.program.value?.apply {
                    if (clientConfigurationProvider.isAppManagerDynamicContent()) {
                        if (clientConfigurationProvider.hasUSTimeFormat()) {
                            binding.position.text =
                                DateUtils.currentTimeTo12HourFormat(start + iPlayer.soPosition)
                            binding.duration.text = DateUtils.currentTimeTo12HourFormat(end)
                        } else {
                            binding.position.text =
                                DateUtils.currentTimeInMillisToHoursMinutesSeconds(iPlayer.livePosition)
                            binding.duration.text = DateUtils.currentTimeInMillisToHoursMinutesSeconds(end)
                        }
                    } else {
                        binding.position.text = formattedStart
                        binding.duration.text = formattedEnd
                    }
                }

                // Program length is taken before the start-over start time replaces minDuration
                val programDuration = (maxDuration - minDuration).toDouble()
                // The seek bar counts milliseconds of the program, so duration equals the span
                // itself; a 10:00–11:00 program gives 3,600,000, which fits in an Int for spans
                // under about 24.8 days.
                duration = programDuration.toInt()
                if (typeCurrentAsset == "LIVE_START_OVER") {
                    // This runs after programDuration is taken, so the bar keeps the full program
                    // length while elapsed time is measured from the start-over start.
                    minDuration = startOverStartTime
                    showStartOverUI(true)
                    if (clientConfigurationProvider.showNowAndNextEventsOnStartOver()) {
                        binding.eventsView.visibility = View.VISIBLE
                    }
                }

                // With no program loaded both bounds are 0, so programDuration is 0 and this ratio
                // becomes infinity or NaN; toInt turns those into Int.MAX_VALUE or 0.
                val startTime = (DateUtils.currentDateInMillis - minDuration).toDouble()
                if (iPlayer.isTimeShift) {
                    binding.exoFforward.visibility = View.VISIBLE
                    // In time-shift mode the bar follows the player position instead of the wall
                    // clock.
                    position = (iPlayer.vodPosition / programDuration * duration).toInt()
                } else {
                    binding.exoFforward.visibility = View.GONE
                    // Scaling by programDuration and back by duration leaves the elapsed
                    // milliseconds: 15 minutes into the program gives position 900,000.
                    position = (startTime / programDuration * duration).toInt()
                    binding.seekbar.secondaryProgress = position
                }

                // The flag is set before the request so later ticks past the program end do not
                // ask for the channel program again.
                if (position > duration && !recoveringProgram) {
                    recoveringProgram = true
                    viewModel.getChannelProgram(currentAsset)
                }

                if (position <= 0) {
                    binding.seekbar.progress = 0
                    binding.exoRewind.visibility = View.GONE
                } else {
                    binding.exoRewind.apply {
                        visibility =
                            if (program == null || program?.isStartOverEnabled != true) View.GONE else View.VISIBLE
                    }
                }
            } else {
                if (typeCurrentAsset == "LIVE_START_OVER") {
                    minDuration = viewModel.program.value?.start ?: 0
                    maxDuration = viewModel.program.value?.end ?: 0
                    viewModel.program.value?.apply {
                        if (clientConfigurationProvider.isAppManagerDynamicContent()) {
                            if (clientConfigurationProvider.hasUSTimeFormat()) {
                                binding.position.text =
                                    DateUtils.currentTimeTo12HourFormat(start + iPlayer.soPosition)
                                binding.duration.text =
                                    DateUtils.currentTimeTo12HourFormat(end)
                            } else {
                                binding.position.text =
                                    DateUtils.currentTimeInMillisToHoursMinutesSeconds(iPlayer.livePosition)
                                binding.duration.text =
                                    DateUtils.currentTimeInMillisToHoursMinutesSeconds(end)
                            }
                        } else {
                            binding.position.text = formattedStart
                            binding.duration.text = formattedEnd
                        }
                    } ?: run {
                        // With no program loaded yet, one is requested; the cast throws if the
                        // current asset is not an AssetLive.
                        viewModel.getCatchupProgram(currentAsset as AssetLive)
                    }

                    val programDuration = (maxDuration - minDuration).toDouble()
                    duration = programDuration.toInt()
                    val startTime = (DateUtils.currentDateInMillis - minDuration).toDouble()
                    binding.seekbar.secondaryProgress = (startTime / programDuration
                            * duration.toDouble()).toInt()
                    // Start-over progress comes from soPosition, not vodPosition.
                    position = (iPlayer.soPosition / programDuration * duration.toDouble()).toInt()
                    if (position <= 0) {
                        binding.seekbar.progress = 0
                        binding.exoRewind.visibility = View.GONE
                    } else {
                        binding.exoRewind.visibility = View.VISIBLE
                        binding.exoFforward.visibility = View.VISIBLE
                    }
                } else {
                    position = iPlayer.vodPosition
                    duration = iPlayer.vodDuration
                    if (position <= 0) {
                        binding.seekbar.progress = 0
                        binding.exoRewind.visibility = View.GONE
                    } else {
                        binding.exoRewind.visibility = View.VISIBLE
                        binding.exoFforward.visibility = View.VISIBLE
                    }
                    binding.seekbar.max = duration
                    binding.position.text =
                        DateUtils.millisecondsToFullTimeString(position, "en_US")
                    binding.duration.text =
                        DateUtils.millisecondsToFullTimeString(duration, "en_US")

                    checkSkipButtonVisibility(position)
                    checkNextEpisode(position, duration)
                }
            }

            // In the VOD branch max was already set, so this progress is not clamped to an earlier
            // max.
            binding.seekbar.apply {
                progress = position
                max = duration
            }
            if (iPlayer.isPlaying) {
                binding.playbackButton.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_pause)
                )
            } else {
                binding.playbackButton.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_play)
                )
            }

            // A catchup past its end pauses and leaves the screen.
            if (position > duration && typeCurrentAsset == "LIVE_CATCHUP") {
                iPlayer.pause()
                backButton()
            }

            if (clientConfigurationProvider.hasVODAds()) {
                displayAds(position)
            }
        }
    }

}
