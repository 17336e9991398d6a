package com.normevik.activities

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.normevik.R
import com.normevik.adapters.AudioSelectorAdapter
import com.normevik.adapters.QualitySelectorAdapter
import com.normevik.adapters.SubtitleSelectorAdapter
import com.normevik.databinding.ActivityVideoBinding
import com.normevik.platform.visible
import com.normevik.players.IPlayer
import com.normevik.players.IPlayerCallbackInterface
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.asNaturalNumber
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import java.util.Timer
import java.util.TimerTask

class VideoActivity :
    ActivityBase<ActivityVideoBinding>(),
    AudioSelectorAdapter.OnAudioSelected,
    SubtitleSelectorAdapter.OnSubtitleSelected,
    QualitySelectorAdapter.OnQualitySelected,
    IPlayerCallbackInterface {

    companion object {
        fun getIntent(context: Context) = Intent(context, VideoActivity::class.java)
    }

    internal lateinit var iPlayer: IPlayer

    private var uiHideTimer = Timer()
    private var uiHideTask: TimerTask? = null
    private var lastUiInteraction: Long = 0
    private val uiHideTime = ClientConfiguration.UI_HIDE_DELAY
    private var currentTimeWhenClickBackwards: Long = 0
    private var firstBackward: Boolean = false

    // Custom components
    private lateinit var adContainer: ImageView

    private var minDuration: Long = 0
    private var maxDuration: Long = 0
    private var program: Program? = null
    private var isStartOverPlayerLoaded = false

    private var startOverItem: MenuItem? = null
    private var isUIDisplayed = false
    private var isNextEpisodeDisplayed = false
    private var live = false
    private lateinit var currentAsset: IAsset
    private var typeCurrentAsset: String? = null

    // Any touch on the controls counts as interaction and keeps them on screen
    private val onTouchListener = View.OnTouchListener { _, _ ->
        lastUiInteraction = currentTimeMillis()
        if (!isUIDisplayed) {
            isUIDisplayed = true
            setControlsVisible(true)
        }
        // Returning false lets the touched view still handle the event itself.
        false
    }
    private val nextEpisodeClick = View.OnClickListener { setNextEpisodeVisible(false) }
    private val skipIntroOnClick: () -> Unit = { binding.skipButtonView.visibility = View.GONE }

    private fun configureSeekBar() {
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Programmatic progress updates are ignored, so position refreshes never feed back
                // into a seek.
                if (!fromUser) return

                // While live, dragging only moves the thumb; the jump happens in
                // onStopTrackingTouch.
                if (!iPlayer.isLive()) {
                    iPlayer.seek(progress.toDouble())
                    loadBitmapHandlerIfCan()
                    stopUiHiderTask()
                    return
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val initialDuration = (maxDuration - minDuration).toDouble()
                val durationLive: Double
                if (iPlayer.isLive()) {
                    if (!iPlayer.isTimeShift()) {
                        val offsetLive =
                            if (typeCurrentAsset == "LIVE_CATCHUP") minDuration + seekBar.progress else DateUtils.getCurrentDateInMillis() - minDuration
                        durationLive =
                            if (iPlayer.isTimeShift()) iPlayer.getVODPosition() else offsetLive.toDouble()
                        // With initialDuration 3600000 and durationLive 1200000 this gives
                        // 1200000; a thumb released behind that point starts start-over playback
                        // from it.
                        val duration = (durationLive / initialDuration * initialDuration.toInt()).toInt()
                        if (seekBar.progress < duration) {
                            startOver(currentAsset as AssetLive, program, seekBar.progress.toDouble())
                            startUiHiderTask()
                            setBookmark()
                            return
                        }
                        if (typeCurrentAsset == "LIVE_CATCHUP") iPlayer.seek(
                            seekBar.progress.toDouble()
                        )
                        startUiHiderTask()
                        setBookmark()
                        return
                    }
                }
                if (iPlayer.isTimeShift()) {
                    // Dragging past the buffered edge of a start-over stream returns to live
                    // through the live button.
                    if (seekBar.progress > seekBar.secondaryProgress && typeCurrentAsset == "LIVE_START_OVER") binding.liveButton.performClick()
                    else iPlayer.seek(seekBar.progress.toDouble())
                }
                startUiHiderTask()
                setBookmark()
            }
        })
        val progressBarColor = ColorStateList.valueOf(getColor(R.color.progressBarColor))
        binding.seekbar.progressTintList = progressBarColor
        binding.seekbar.thumbTintList = progressBarColor
    }

    private fun configureClickListeners() {
        binding.playbackButton.setOnClickListener {
            if (iPlayer.isPlaying()) {
                displayImageAd()
                iPlayer.pause()
                if (iPlayer.isCurrentWindowSeekable() == 0 && !live) {
                    binding.exoFforward.visibility = View.VISIBLE
                }
            } else {
                if (!iPlayer.isLoaded()) {
                    iPlayer.pause()
                } else {
                    cancelImageAd()
                    iPlayer.play()
                }
            }
        }
        binding.exoFforward.setOnClickListener { seekForward() }
        binding.exoRewind.setOnClickListener { seekBackward() }
        binding.backButton.setOnClickListener { finish() }
        binding.playbackButton.setOnTouchListener(onTouchListener)
        binding.seekbar.setOnTouchListener(onTouchListener)
        // A view keeps one touch listener, so this replaces the one set above; returning true
        // consumes the touch, so the bar can't be dragged on plain live when the program has no
        // start over.
        binding.seekbar.setOnTouchListener { _, _ ->
            typeCurrentAsset == "LIVE" && program?.isStartOverEnabled() != true
        }
        binding.controlContainerParent.setOnTouchListener(onTouchListener)
        binding.dismissContent.setOnTouchListener { _, _ ->
            if (isUIDisplayed) {
                isUIDisplayed = false
                setControlsVisible(false)
            }
            if (isNextEpisodeDisplayed) setNextEpisodeVisible(false)
            // Returning true consumes the touch so it doesn't reach views below.
            true
        }
        this.startOverItem?.setOnMenuItemClickListener {
            val assetLive = viewModel.assetLiveSelected.value
            if (assetLive != null) startOver(assetLive)
            true
        }
        binding.liveButton.setOnClickListener {
            // Both the local type and the selected asset are reset to live, with guard time
            // cleared, before it becomes the current asset.
            typeCurrentAsset = "LIVE"
            currentAsset.setType("LIVE")
            val assetLive = viewModel.assetLiveSelected.value
            if (assetLive != null) {
                assetLive.setType("LIVE")
                viewModel.getLiveInfo(assetLive)
                assetLive.setGuardTimeUIPosition(0)
                viewModel.setCurrentAsset(assetLive)
            }
            showStartOverUI(false)
        }
        binding.nextEpisode.setOnClickListener(nextEpisodeClick)
        binding.skipButtonView.setOnClickSkipIntro(skipIntroOnClick)
    }


    private fun displayImageAd() {
        if (clientConfigurationProvider.hasLiveAds()) {
            val program = currentAsset.program
            val channelId = program?.channelId
            val end = program?.end
            val start = program?.start
        }
    }

    private fun cancelImageAd() {
        adContainer.visibility = View.GONE
    }

    private fun seekForward() {
        if (iPlayer.isLive() && !iPlayer.isTimeShift()) {
            // A forward jump that would pass the live edge is clamped to 0: from -6000 ms, -6000 +
            // 10000 = 4000 > 0, so timeShift(0.0).
            val finalLiveSeek = iPlayer.getLivePosition() + 10000
            if (finalLiveSeek > 0) {
                iPlayer.timeShift(0.0)
                binding.exoFforward.visibility = View.GONE
                setBookmark()
                return
            }
            iPlayer.timeShift(finalLiveSeek)
            setBookmark()
            return
        }
        // Within 40 s of the buffered edge it goes live instead: progress 100000 with secondary
        // 130000 gives 140000 > 130000.
        if (typeCurrentAsset == "LIVE_START_OVER" && binding.seekbar.progress + 40000 > binding.seekbar.secondaryProgress) binding.liveButton.performClick()
        else iPlayer.seek((iPlayer.getVODPosition() + 10000).toDouble())
        setBookmark()
    }

    private fun seekBackward() {
        // The first rewind on untimeshifted live starts start-over playback instead of seeking.
        if (iPlayer.isLive() && !iPlayer.isTimeShift() && !firstBackward) {
            isStartOverPlayerLoaded = false
            if (!live) {
                binding.exoFforward.visibility = View.VISIBLE
            }
            firstBackward = true
            // Offset into the program, 40 s back: 30 minutes in gives 1800000 - 40000 = 1760000
            // ms.
            currentTimeWhenClickBackwards = currentTimeMillis() - (program?.start ?: 0) - 40000
            startOver(currentAsset, program, currentTimeWhenClickBackwards.toDouble())
            setBookmark()
            return
        }
        // Once firstBackward is set, later rewinds only save the bookmark.
        if (!firstBackward) iPlayer.seek((iPlayer.getVODPosition() - 10000).asNaturalNumber().toDouble())
        setBookmark()

    }

    private fun startUiHiderTask() {
        // Cancelling first keeps a single task polling.
        stopUiHiderTask()
        val task = object : TimerTask() {
            override fun run() {
                val delta = currentTimeMillis() - lastUiInteraction
                // The task hides the controls only after uiHideTime has passed with no touch, so
                // each touch restarts the wait.
                if (delta > uiHideTime) {
                    setControlsVisible(false)
                    // Clearing the flag lets the next touch show the controls again.
                    setUIDisplayed(false)
                    resetState()
                }
            }
        }
        uiHideTask = task
        // Runs at once, then every 250 ms, on the Timer thread rather than the main thread.
        uiHideTimer.scheduleAtFixedRate(task, 0, 250)
    }

    fun setControlsVisible(visible: Boolean) {
        if (visible) startUiHiderTask() else stopUiHiderTask()
        resetState()
        // Views are changed through the main looper because this is also called from the Timer
        // thread.
        Handler(Looper.getMainLooper()).post {
            binding.controls.visible(visible)
            binding.exoOverlay.visible(visible)
            binding.recyclerview.visible(visible)
            binding.video.visible(visible)
            if (visible) setAccessibilityFocusOnPlay()
        }
    }

    private fun setAccessibilityFocusOnPlay() {
        binding.playbackButton.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
    }

    private fun stopUiHiderTask() {
        // The field is cleared after cancel, so a second stop does nothing.
        if (uiHideTask != null) {
            uiHideTask!!.cancel()
            uiHideTask = null
        }
    }

}
