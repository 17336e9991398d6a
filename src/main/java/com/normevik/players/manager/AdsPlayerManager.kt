/*
 * Runs pre-, mid- and post-roll ads over the main player. setup stores the views, both players and
 * the skip preferences, and update supplies the ad list. Each checkXxxRollAd call takes the first
 * matching ad, only once per stage, and passes it to startAdLogic. Image ads show in an overlay
 * that a countdown timer or the skip button closes. Video ads ask the activity for video info and
 * then play on a separate ads player, whose ready and ended listeners drive the same countdown and
 * close path. closeAdsLayout is the shared exit: it reports AD_CLOSED, reloads the asset and
 * leaves the screen after a post-roll.
 */
package com.normevik.players.manager

import android.os.CountDownTimer
import android.view.View
import com.normevik.R
import com.normevik.activities.VideoActivity
import com.normevik.databinding.ActivityVideoBinding
import com.normevik.players.IPlayer
import com.normevik.players.IPlayerCallbackInterface
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.Advertisement
import com.galnevex.common.domain.channel.AdvertisementTypes
import java.io.IOException
import java.util.concurrent.TimeUnit

internal class AdsPlayerManager(private val preferenceService: PreferenceService) {

    private var ads: List<Advertisement> = listOf()
    /**
     * Each flag is set before filtering, so each roll stage is tried at most once per manager,
     * even when no matching ad exists.
     */
    private var isPreRollAdChecked = false
    private var isMidRollAdChecked = false
    private var isPostRollAdChecked = false
    private var countDownBannerTimer: CountDownTimer? = null
    private var skipAds: Boolean = false
    /**
     * Banner durations in milliseconds, chosen by skipAds: T when skipping is allowed, F
     * otherwise. skipTimer is the delay, also in milliseconds, before the skip button is enabled.
     */
    private var skipBannerT: Int = 0
    private var skipBannerF: Int = 0
    private var skipTimer: Int = 0
    /**
     * True for video ads, whose length comes from playback, so startCountDownAdd does not start
     * the banner auto-close timer for them.
     */
    private var displayUntilEnd: Boolean = false
    private var countDownSkipAdsTimer: CountDownTimer? = null
    /**
     * Keeps the ready and ended listeners from being added to adsPlayer again on each load.
     */
    private var adsListenersAdded = false

    private lateinit var activity: VideoActivity
    private lateinit var iPlayer: IPlayer
    private lateinit var adsPlayer: IPlayer
    private lateinit var binding: ActivityVideoBinding
    private lateinit var iPlayerCallbackInterface: IPlayerCallbackInterface

    /**
     * Must run before any other method, since it sets the lateinit fields they all read.
     */
    fun setup(
        videoActivity: VideoActivity,
        binding: ActivityVideoBinding,
        iPlayerManager: IPlayer,
        adsPlayerManager: IPlayer
    ) {
        this.binding = binding
        this.iPlayer = iPlayerManager
        this.adsPlayer = adsPlayerManager
        this.activity = videoActivity
        // toBooleanStrictOrNull accepts only the exact text "true" or "false". Any other stored
        // text gives null and so leaves skipping off.
        this.skipAds =
            preferenceService.getPreference(PreferenceService.SKIP_ADS, "").toBooleanStrictOrNull() ?: false
        this.skipBannerT = preferenceService.getPreference(PreferenceService.SKIP_BANNER_T, 0)
        this.skipBannerF = preferenceService.getPreference(PreferenceService.SKIP_BANNER_F, 0)
        this.skipTimer = preferenceService.getPreference(PreferenceService.SKIP_TIMER, 0)

        iPlayerCallbackInterface = videoActivity as IPlayerCallbackInterface

        with(binding) {
            playerLayout.ivSkipAd.setOnClickListener {
                closeAdsLayout()
            }
        }
    }

    /**
     * Replaces the ad list without resetting the check flags, so stages already checked are not
     * retried with the new list.
     */
    fun update(ads: List<Advertisement>) {
        this.ads = ads
    }

    /**
     * Stops both countdowns. countDownBannerStart also calls this, so starting the banner timer
     * clears a running skip timer.
     */
    fun cancel() {
        countDownBannerTimer?.cancel()
        countDownSkipAdsTimer?.cancel()
        if (adsPlayer.isPlaying())
            iPlayer.pause()
    }

    fun checkPreRollAd() {
        if (!isPreRollAdChecked) {
            isPreRollAdChecked = true
            ads.filter {
                it.advertisementTypes == AdvertisementTypes.PRE_ROLL_IMAGE || it.advertisementTypes == AdvertisementTypes.PRE_ROLL_VIDEO
            }.apply {
                if (isNotEmpty()) {
                    first().let { ad ->
                        startAdLogic(ad)
                    }
                }
            }
        }
    }

    fun checkMidRollAd() {
        if (!isMidRollAdChecked) {
            isMidRollAdChecked = true
            ads.filter {
                it.advertisementTypes == AdvertisementTypes.MID_ROLL_IMAGE || it.advertisementTypes == AdvertisementTypes.MID_ROLL_VIDEO
            }.apply {
                if (isNotEmpty()) {
                    first().let { ad ->
                        startAdLogic(ad)
                    }
                }
            }
        }
    }

    /**
     * Unlike the other stages, an empty match here ends the screen through onBackPressed.
     * Otherwise closeAdsLayout does that once the ad closes, because isPostRollAdChecked is
     * already true.
     */
    fun checkPostRollAd() {
        if (!isPostRollAdChecked) {
            isPostRollAdChecked = true
            ads.filter {
                it.advertisementTypes == AdvertisementTypes.POST_ROLL_IMAGE || it.advertisementTypes == AdvertisementTypes.POST_ROLL_VIDEO
            }.let { list ->
                if (list.isNotEmpty()) {
                    val ad = list.first()
                    startAdLogic(ad)
                } else {
                    iPlayerCallbackInterface.onBackPressed()
                }
            }

        }
    }

    /**
     * An empty url closes the ad overlay at once, which through closeAdsLayout also reloads the
     * main asset.
     */
    @Throws(IOException::class)
    fun loadVideoAdUrl(url: String, token: String) {
        if (url.isNotEmpty()) {
            setupPlayer(url, token)
        } else {
            closeAdsLayout()
        }
    }

    /**
     * Reports AD_OPENED and pauses the main player before showing anything. Types outside the six
     * roll kinds do nothing further.
     */
    private fun startAdLogic(ad: Advertisement) {
        iPlayerCallbackInterface.adsControlStates(AdControlState.AD_OPENED)
        iPlayer.pause()
        with(binding) {
            playerLayout.skipAdLayout.visibility = View.GONE
            loading.visibility = View.GONE

            when (ad.advertisementTypes) {
                AdvertisementTypes.PRE_ROLL_IMAGE, AdvertisementTypes.MID_ROLL_IMAGE, AdvertisementTypes.POST_ROLL_IMAGE -> {
                    playerLayout.ivPauseAd.let { imageView ->
                        imageView.bindImageFromUrl(ad.url)
                        imageView.visibility = View.VISIBLE

                    }
                    displayUntilEnd = false
                    playerLayout.ivSkipAd.setOnClickListener {
                        closeAdsLayout()
                    }
                    startCountDownAdd()
                }

                AdvertisementTypes.PRE_ROLL_VIDEO, AdvertisementTypes.MID_ROLL_VIDEO, AdvertisementTypes.POST_ROLL_VIDEO -> {
                    // Video ads only request their info here; the video itself plays through
                    // loadVideoAdUrl, whose ready listener runs startCountDownAdd.
                    iPlayerCallbackInterface.getAdVideoInfo(ad.adVideoInfoId, ad.advertisementTypes)
                    displayUntilEnd = true
                }

                else -> {}
            }
        }
    }

    /**
     * Order matters: countDownBannerStart calls cancel, which also stops the skip timer, so the
     * skip timer must start after it. Example: skipTimer 3000 and skipBannerT 5000 enable the skip
     * button after 3 s and close the banner at 5 s. If skipTimer is not below skipBannerT, no skip
     * countdown runs.
     */
    private fun startCountDownAdd() {
        if (!displayUntilEnd) {
            countDownBannerStart()
        }

        if (skipAds && skipTimer < skipBannerT) {
            countDownSkipAdsStart()
        }
    }

    @Throws(IOException::class)
    private fun setupPlayer(url: String, token: String) {
        with(adsPlayer) {
            if (!adsListenersAdded) {
                adsListenersAdded = true
                addReadyStateListener {
                    startCountDownAdd()
                }
                addEndedListener {
                    closeVideoAdsLayout()
                }
            }
            load(null, token, null, false)
        }
        binding.playerLayout.let {
            it.playerAdsView.visibility = View.VISIBLE
            // Replaces the image-ad click handler. The skip button closes the video ad only while
            // it is playing.
            it.ivSkipAd.setOnClickListener {
                if (adsPlayer.isPlaying()) {
                    closeVideoAdsLayout()
                }
            }
        }
    }

    private fun countDownBannerStart() {
        cancel()
        // CountDownTimer takes milliseconds, while the label shows whole seconds: 5000 shows "5"
        // and ticks once a second. Zero or negative gives 0, so the timer finishes at once and
        // closes the ad.
        val skip = if (skipAds) skipBannerT else skipBannerF
        val time = when (skip > 0) {
            true -> skip.toLong()
            false -> 0L
        }
        binding.playerLayout.let { layout ->
            with(layout) {
                skipAdLayout.visibility = View.VISIBLE
                skipAdLayout.alpha = 0.5f
                ivSkipAd.isEnabled = false
                ivSkipAd.text = (time / 1000).toInt().toString()
            }
        }
        countDownBannerTimer = object : CountDownTimer(
            time,
            TimeUnit.SECONDS.toMillis(1)
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // When skipping is allowed, the skip countdown owns the label, so the remaining
                // banner time is not shown.
                if (!skipAds) {
                    val secondsRemaining = (millisUntilFinished / 1000).toInt()
                    val finish_in = "AD FINISH IN $secondsRemaining"
                    binding.playerLayout.ivSkipAd.text = finish_in
                }
            }

            override fun onFinish() {
                // The qualified call runs the manager's cancel, which stops both timers, not
                // CountDownTimer.cancel.
                this@AdsPlayerManager.cancel()
                closeAdsLayout()
            }
        }.start()
    }

    private fun countDownSkipAdsStart() {
        val skip = skipTimer
        // Context used only to read the label strings inside the timer callbacks.
        val countDown = binding.root.context
        countDownSkipAdsTimer?.cancel()
        val time = when (skip > 0) {
            true -> skip.toLong()
            false -> 0L
        }
        binding.playerLayout.let { layout ->
            with(layout) {
                skipAdLayout.visibility = View.VISIBLE
                skipAdLayout.alpha = 0.5f
                ivSkipAd.isEnabled = false
                ivSkipAd.text = (time / 1000).toInt().toString()
            }
        }
        countDownSkipAdsTimer = object : CountDownTimer(
            time,
            TimeUnit.SECONDS.toMillis(1)
        ) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt()
                // The label is the skip_ad_in string followed directly by the whole seconds left,
                // for example 2 when 2500 ms remain.
                val skipAdsIn = countDown.getString(R.string.skip_ad_in) + seconds
                binding.playerLayout.ivSkipAd.text = skipAdsIn
            }

            override fun onFinish() {
                countDownSkipAdsTimer?.cancel()
                val skipAd = countDown.getString(R.string.skip_ad)
                binding.playerLayout.let { layout ->
                    with(layout) {
                        // Only now is the skip button enabled; its click handler was set in setup,
                        // startAdLogic or setupPlayer.
                        ivSkipAd.isEnabled = true
                        ivSkipAd.text = skipAd
                        skipAdLayout.alpha = 0.7f
                    }
                }
            }
        }.start()
    }

    /**
     * Exit for video ads, reached from the ended listener or the skip button. It hides the ad
     * player view, restores the main controls, then runs the shared close path.
     */
    private fun closeVideoAdsLayout() {
        adsPlayer.pause()
        binding.playerLayout.playerAdsView.visibility = View.GONE
        binding.controlContainerParent.visibility = View.VISIBLE
        closeAdsLayout()
    }

    internal fun closeAdsLayout() {
        countDownBannerTimer?.cancel()
        iPlayerCallbackInterface.adsControlStates(AdControlState.AD_CLOSED)
        iPlayerCallbackInterface.loadAsset()
        binding.playerLayout.let {
            it.skipAdLayout.visibility = View.GONE
            it.ivPauseAd.visibility = View.GONE
        }
        // Once the post-roll stage has been checked, closing any ad leaves the screen.
        if (isPostRollAdChecked) {
            iPlayerCallbackInterface.onBackPressed()
        }
    }
}
