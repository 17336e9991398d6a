package com.normevik.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.adapters.AssetAdapter
import com.normevik.adapters.AudioSelectorAdapter
import com.normevik.adapters.EventVideoAdapter
import com.normevik.adapters.PlayerSeasonsAdapter
import com.normevik.adapters.QualitySelectorAdapter
import com.normevik.adapters.SubtitleSelectorAdapter
import com.normevik.bottomSheet.InfoPageBottomSheet
import com.normevik.databinding.ActivityVideoBinding
import com.normevik.players.IPlayer
import com.normevik.players.IPlayerCallbackInterface
import com.normevik.players.manager.AdsPlayerManager
import com.normevik.players.manager.IPlayerProvider
import com.normevik.players.manager.VideoActivityManager
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.explayer.AudioSubtitlesListener
import com.galnevex.common.domain.explayer.QualityListener
import com.galnevex.common.domain.player.PlayerError
import com.galnevex.common.domain.player.PlayerSdkType
import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.core.sessionmanager.SessionManagerInterface
import com.galnevex.core.viewmodels.FavouritesChannelsFragmentViewModel
import com.galnevex.core.viewmodels.ProgramHolderViewModel
import com.galnevex.core.viewmodels.SessionManagerViewModel
import com.galnevex.core.viewmodels.VideoActivityViewModel
import com.galnevex.core.viewmodels.setting.SystemInfoViewModel
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VideoActivity : ActivityBase<ActivityVideoBinding>(),
    AudioSelectorAdapter.OnAudioSelected,
    SubtitleSelectorAdapter.OnSubtitleSelected,
    QualitySelectorAdapter.OnQualitySelected,
    IPlayerCallbackInterface {

    /**
     * This must be assigned before the user leaves the screen or presses skip intro, because both
     * read it without a check.
     */
    lateinit var iPlayer: IPlayer

    val viewModel: VideoActivityViewModel by viewModel()
    val systemViewModel: SystemInfoViewModel by viewModel()
    private val adsPlayerHelper: AdsPlayerManager by inject()

    private val clientConfigurationProvider: ClientConfigurationProvider by inject()
    private val adsPlayer: IPlayer by inject()


    private lateinit var currentAsset: IAsset
    private var nextAsset: IAsset? = null
    private var assetVod: AssetVod? = null
    private var uiHideTask: TimerTask? = null
    private var bookmarkTask: TimerTask? = null
    /**
     * Touches and list scrolls both refresh this timestamp.
     */
    private var lastUiInteraction = currentTimeMillis()
    private var uiHideTimer: Timer = Timer()
    private var bookmarkTimer: Timer = Timer()
    private var startOverStartTime = DateUtils.getCurrentDateInMillis()
    private var startOverItem: MenuItem? = null
    private var eventsAdapter: EventVideoAdapter? = null
    private var eventsManager: LinearLayoutManager? = null
    private var episodesAdapter: PlayerSeasonsAdapter? = null
    private var episodesManager: LinearLayoutManager? = null
    private val timeshiftTypes = listOf("LIVE_START_OVER", "LIVE_CATCHUP", "CATCHUP_VOD", "VOD", "TRAILER", "PREVIEW")
    private val favViewModel: FavouritesChannelsFragmentViewModel by viewModel()
    private var favItem: MenuItem? = null
    private var recordingItem: MenuItem? = null
    private var favChannels = listOf<AssetLive>()
    private var favChannelsWithoutGhost = listOf<AssetLive>()
    private val sessionManagerViewModel: SessionManagerViewModel by inject()
    private val sessionManagerInterface: SessionManagerInterface by inject {
        parametersOf(sessionManagerViewModel)
    }

    var live = false
    private var minDuration = 0L
    private var maxDuration = 0L

    var nextEpisodeShown = false

    private var program: Program? = null

    private var peekTo: Double? = null

    private val videoActivityManager: VideoActivityManager by inject {
        parametersOf(viewModel)
    }

    private val uiHideTime = clientConfigurationProvider.getUiHideTime()

    private var recoveringProgram = false

    private var scrollRunnable: Runnable? = null

    //ADS
    private var adContainer: ImageView? = null
    private var infoItem: MenuItem? = null
    private var sheet : InfoPageBottomSheet? = null
    private var adAttachment: Attachment? = null

    var isNextEpisodeDisplayed = false

    private var isStartOverPlayerLoaded = true
    private var dialog: Dialog? = null
    private var countDownTimer: CountDownTimer? = null
    private var errorHandled = false

    var playerView: View? = null
    var playerAdView: View? = null

    private var firstBackward = false
    /**
     * hideScrubBitmapRunnable resets this to NONE when it hides the scrub view.
     */
    enum class ScrubStatus {NONE, FIRST, MIDDLE}
    internal var scrubStatus = ScrubStatus.NONE
    private var bookmarkPosition = 0L
    private val bitmapHandler = Handler(Looper.getMainLooper())
    private var thumbnailJob: Job? = null
    internal var prLevelDialogShowing = false
    internal var isParentalChecked = false
    private var isAdChecked = mutableListOf(false, false)
    private var adShowing = false
    private var latestErrorEvent = PlayerError()
    private var currentProgress = 0
    private val programHolderViewModel: ProgramHolderViewModel by inject()
    private val playerProviderManager by inject<IPlayerProvider>()

    private lateinit var viewAdapter: AssetAdapter
    private lateinit var viewManager: LinearLayoutManager
    private var smoothScroller: RecyclerView.SmoothScroller? = null
    private var currentTimeWhenStartOverAssetLoad = 0L
    private var currentTimeWhenClickBackwards = 0L
    private lateinit var idCurrentAsset: String
    private lateinit var typeCurrentAsset: String
    var isUIDisplayed = true
    private var DRMToken: String? = null
    private var stackLost = false//if the activity view was moved to background during video
    private var playerSdkType = PlayerSdkType.MEDIAKIND
    private var audioItem : MenuItem? = null
    private var tvodItem : MenuItem? = null
    private var qualityItem : MenuItem? = null
    private var isInPipMode = false
    private var audioSubtitlesListener: AudioSubtitlesListener? = null
    private var qualityListener: QualityListener? = null

    private fun setTopBar() {
        with(binding) {
            setSupportActionBar(videoTopbar)
            supportActionBar?.title = null
        }
    }

    /**
     * Any touch other than a lift shows the controls, unless an ad is playing; a lift, or any
     * touch during an ad, restarts the hide timer. Returning false lets the touch still reach the
     * view.
     */
    private val onTouchListener = View.OnTouchListener() { v, event ->
        lastUiInteraction = currentTimeMillis()

        if(event.action != MotionEvent.ACTION_UP && !adShowing) {
            setControlsVisible(true)
            isUIDisplayed = true
        } else {
            startUiHiderTask()
        }
        false
    }

    /**
     * Clears every pending callback on bitmapHandler, this runnable included, so a scrub image
     * queued earlier cannot reappear after the hide.
     */
    private val hideScrubBitmapRunnable = Runnable {
        with(binding) {
            scrubView.hide()
            bitmapHandler.removeCallbacksAndMessages(null)
            scrubStatus = ScrubStatus.NONE
        }
    }

    /**
     * Track user scrolls on recycler
     */
    private val recyclerOnScrollListener = object : RecyclerView.OnScrollListener() {
        // Scrolling a list counts as user activity, just as a touch does.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            lastUiInteraction = currentTimeMillis()
        }
    }

    /**
     * Play next episode on button click
     */
    private val nextEpisodeClick = View.OnClickListener {
        playNextEpisode()
    }

    /*
     * Skip Intro button click
     */
    private val skipIntroOnClick: () -> Unit = {

        if (currentAsset is AssetVod) {
            // Seeks SEEKING_OFFSET past the intro's second value, e.g. "90000" gives 100000.0. A
            // missing intro or a non-numeric value gives null, and then no seek happens.
            val skippingTo: Double? =
                (currentAsset as AssetVod).vodInfo?.introPosition?.second?.toDoubleOrNull()?.plus(
                    SEEKING_OFFSET
                )
            skippingTo?.let {
                with(binding) {
                    // The seekbar gets the same target, truncated to Int, so the bar and the
                    // player agree.
                    seekbar.progress = it.toInt()
                    iPlayer.seek(it)
                }
            }

        }
        setBookmark()
    }

    /**
     * Picture-in-picture needs both the system feature and API 26 or newer; in every other case
     * playback pauses instead.
     */
    override fun onUserLeaveHint() {
        val pm: PackageManager = packageManager
        val isPipMode = pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
        if (isPipMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                iPlayer.enterPiPMode()
                // Marks that the activity is now in the background, so finish() opens the main
                // screen first.
                stackLost = true
            } else {
                iPlayer.pause()
            }
        } else {
            iPlayer.pause()
        }
    }

    /**
     * This is false when the launching intent does not carry the extra.
     */
    fun isLevel1Alert() = intent.getBooleanExtra(DUPLEX_LEVEL1_ALERT, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either landscape side is allowed, following the device sensor.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun finish() {
        // After picture-in-picture, finishing alone could leave no screen to return to, so the
        // main screen is opened before this one closes.
        if(stackLost) getNavigator().goToMain()
        super<ActivityBase>.finish()
    }

    companion object {
        const val BUFFER = 4
        const val NOW_AND_NEXT_ANIMATION = 200L
        const val NOW_AND_NEXT_TRANSLATION = 50f
        const val SEEKING_OFFSET = 10000.0
        const val DEFAULT_END_PERCENTAGE = 0.98
        const val LIVE = "LIVE"
        const val TIME_LAPSE_REWIND: Long = 40000
        const val TOUCH_EVENT_TIME_IN_MILLIS: Long = 250
        const val URL_PARAM = "url"
        const val ID_PARAM = "id"
        const val TYPE_PARAM = "type"
        const val LIVE_PARAM = "live"
        const val TITLE_PARAM = "title"
        const val DRM_TOKEN = "drm-token"
        const val PARENTAL_PARAM = "parental"
        const val DUPLEX_LEVEL1_ALERT = "is_aen_alert"


        /**
         * This builds an intent with no extras; callers add the values under the *_PARAM,
         * DRM_TOKEN and DUPLEX_LEVEL1_ALERT keys.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, VideoActivity::class.java)
        }
    }
}
