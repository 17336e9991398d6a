package com.normevik.activities

import android.graphics.Bitmap
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.normevik.R
import com.normevik.adapters.AudioSelectorAdapter
import com.normevik.adapters.QualitySelectorAdapter
import com.normevik.adapters.SubtitleSelectorAdapter
import com.normevik.databinding.ActivityVideoBinding
import com.normevik.platform.visible
import com.normevik.players.IPlayer
import com.normevik.players.IPlayerCallbackInterface
import com.normevik.utils.DeviceUtils
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.math.min

class VideoActivity : ActivityBase<ActivityVideoBinding>(), AudioSelectorAdapter.OnAudioSelected,
    SubtitleSelectorAdapter.OnSubtitleSelected, QualitySelectorAdapter.OnQualitySelected,
    IPlayerCallbackInterface {
    enum class ScrubStatus {
        NONE, FIRST, MIDDLE
    }

    private lateinit var iPlayer: IPlayer
    private var thumbnailJob: Job? = null

    private lateinit var currentAsset: IAsset
    private var assetVod: AssetVod? = null
    private var isAdChecked: MutableList<Boolean> = mutableListOf(false, false)

    private var playerView: View? = null

    // Triggers the pre-roll ad at the start and the mid-roll ad at half of the duration, once each
    private fun displayAds(position: Int) {
        // A missing duration falls back to 1, which fails the check below, so no ads are requested
        // until the duration is known.
        val duration = assetVod?.duration?.toInt() ?: 1
        if (duration > 1) {
            // The flag is set even when the ad is skipped for a non-zero bookmark, so the pre-roll
            // is considered at most once per asset.
            if (position >= 0 && !isAdChecked[0]) {
                isAdChecked[0] = true
                if (bookmarkPosition == 0L) {
                    currentAsset.bookmarkPosition = position.toString()
                    adsPlayerHelper.checkPreRollAd()
                }
            }
            if (position >= duration / 2 && !isAdChecked[1]) {
                isAdChecked[1] = true
                // The mid-roll runs only if the bookmark was at or before the halfway point; for a
                // duration of 100 that means a bookmark of 50 or less.
                if (bookmarkPosition <= duration / 2) {
                    currentAsset.bookmarkPosition = position.toString()
                    adsPlayerHelper.checkMidRollAd()
                }
            }
        }
    }

    override fun loadAsset() {
        videoActivityManager.setCurrentAsset(currentAsset)
    }

    private fun checkSkipButtonVisibility(position: Int) {
        val asset = intent?.extras?.get("asset") as? AssetVod
        if (asset != null) {
            binding.skipButtonView.checkShowButtons(position, asset.vodInfo)
        }
    }

    private fun initiateLiveUrl(asset: IAsset) {
        viewModel.getLiveUrl(asset)
    }

    private var currentProgress = 0
    private fun calculateProgress(program: Program): Long {
        val duration = program.getEnd() - program.getStart()
        var startProgress: Long = 0
        if (currentProgress != program.getProgressPercentage() && currentProgress != 0) startProgress =
            (program.getProgressPercentage() * duration - currentProgress * duration)
        else currentProgress = program.getProgressPercentage()

        // On the first call with progress 40, start 1000 and end 2000, this gives 1000 + 1000 * 40
        // / 100 = 1400, before the player offset is added.
        val programBookmark = program.getStart() + duration * (currentProgress - startProgress) / 100
        return programBookmark + iPlayer.getSOPosition()
    }

    private var nextEpisodeShown = false
    private fun checkNextEpisode(position: Int, duration: Int) {
        if (!nextEpisodeShown && !isNextEpisodeDisplayed && checkCustomNextEpisodeRequirements(
                position, duration
            )
        ) {
            nextEpisodeShown = true
            viewModel.getNextAsset_2()
        } else if (nextEpisodeShown && position < (duration - preferenceService.getPreference(
                PreferenceService.BINGE_COUNTDOWN, 20000L
            ))
        ) {
            nextEpisodeShown = false
        }
    }

    private fun checkCustomNextEpisodeRequirements(position: Int, duration: Int): Boolean {
        return (position >= (duration - preferenceService.getPreference(
            PreferenceService.BINGE_COUNTDOWN, 20000L
        )))
    }

    private var isNextEpisodeDisplayed = false
    private fun setNextEpisodeVisible(visible: Boolean) {
        // The countdown is the smaller of the preference in seconds and the remaining time minus
        // one second. For example, 20 s against a duration of 600000 at position 590000 gives
        // min(20, 9) = 9 s.
        val countdownSeconds = preferenceService.getPreference(PreferenceService.BINGE_COUNTDOWN, 20000L).div(1000)
        val remainingTime = (iPlayer.getVODDuration().toInt() - 1000) - iPlayer.getVODPosition()
        val seconds: Long = min(countdownSeconds, (remainingTime / 1000).toLong())
        with(binding) {
            stopUiHiderTask()
            if (visible) {
                val remainDuration = TimeUnit.SECONDS.toMillis(seconds)
                val itemDuration = TimeUnit.SECONDS.toMillis(1)

                countDownTimer = NextEpisodeCountDownTimer(
                    this, this@VideoActivity, remainDuration, itemDuration
                )
                countDownTimer.start()

            } else {
                // countDownTimer is lateinit, so hiding needs an earlier call with visible set to
                // true.
                countDownTimer.cancel()
            }
            isNextEpisodeDisplayed = visible
            // The view changes are queued to the main looper, so they apply after this method
            // returns.
            Handler(Looper.getMainLooper()).post {
                controls.visible(visible)
                nextEpisode.visible(visible)
                // The trickplay bars take the opposite visibility to the next-episode views.
                tickPlay.isVisible = visible == false
                nowAndNextTrickplay.isVisible = visible == false
                exoOverlay.visible(visible)
                recyclerview.visible(visible)
                video.visible(visible)

            }
        }
    }

    private val bitmapHandler: Handler = Handler(Looper.getMainLooper())
    private val hideScrubBitmapRunnable = Runnable {
        binding.scrubView.visibility = View.GONE
    }
    private lateinit var countDownTimer: CountDownTimer


    private fun setPlayerLayout() {
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        playerView?.layoutParams = layoutParams
        binding.exoFforward.setImageResource(R.drawable.ic_forward_10)
        binding.exoRewind.setImageResource(R.drawable.ic_rewind_10)

        if (rtlUtils.isRTL(applicationContext)) {
            binding.tvSwipe.visibility = View.GONE
            binding.tvSwipeRtl.visibility = View.VISIBLE
        }
    }


    private var bookmarkPosition: Long = 0

    private fun resetState() {
        // The scrub thumbnail stays visible for 250 ms before it is hidden.
        bitmapHandler.postDelayed(hideScrubBitmapRunnable, 250)
    }

    fun getThumbnailPosition(position: Int): Float {
        val maxVal = binding.seekbar.max.toFloat()
        val progressVal = position.toFloat()
        val width = binding.seekbar.right.toFloat() - binding.seekbar.left
        // Example: with max 1000, left 100, right 1100 and a 200-wide scrub view, progress 500
        // gives 500 + 100 - 100 = 500. This centres the thumbnail over the seek position.
        val thumbnailPosition =
            ((progressVal * width) / maxVal) + (binding.seekbar.left - (DeviceUtils.getViewWidth(binding.scrubView) / 2))
        return thumbnailPosition
    }

    private fun loadBitmapHandlerIfCan() {
        // Only the most recent request may update the thumbnail, so the previous job is cancelled
        // first.
        cancelThumbnailJob()
        thumbnailJob = CoroutineScope(Dispatchers.IO).launch {
            val newPosition = binding.seekbar.progress
            val currentThumbnail = loadBitmapIfAvailable(newPosition)

            // scrubStatus is read after the bitmap finishes loading, so the branch follows the
            // status at that moment.
            when (scrubStatus) {
                ScrubStatus.NONE -> {
                    withContext(Dispatchers.Main) {
                        loadBitmapHandlerIfCanNone(currentThumbnail, this@VideoActivity, newPosition)
                    }
                }

                ScrubStatus.FIRST, ScrubStatus.MIDDLE -> {
                    withContext(Dispatchers.Main) {
                        loadBitmapHandlerIfCanScrubbing(
                            currentThumbnail, this@VideoActivity, newPosition
                        )
                    }
                }
            }
        }
    }

    private suspend fun loadBitmapIfAvailable(newPosition: Int): Bitmap? = iPlayer.getScrub(newPosition)


    private var scrubStatus: ScrubStatus = ScrubStatus.NONE
}
