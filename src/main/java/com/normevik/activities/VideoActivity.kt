/*
 * Plays live channels, start-over, catch-up and VOD in full screen. It picks an IPlayer by SDK
 * type and adds that player's view beneath the overlay, which holds the seek bar, the auto-hiding
 * controls, the channel list, now-and-next events, episodes, ads and parental checks. The asset
 * arrives in the "asset" intent extra. The IDLE state observer reads its type and id and asks the
 * view models for channels, events, episodes or start-over data. The current-asset observer then
 * loads the result into the player and opens a session. Player callbacks drive updateUi, which
 * maps position onto the seek bar differently for live, start-over and VOD. The typeCurrentAsset
 * string is the shared switch for most branches, and a Timer task on a background thread hides the
 * controls after a period with no interaction.
 */
package com.normevik.activities

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.addVerticalSeparator
import com.galnevex.common.domain.addWhiteSpace
import com.galnevex.common.domain.asNaturalNumber
import com.galnevex.common.domain.channel.AdvertisementTypes
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.decodeBase64
import com.galnevex.common.domain.explayer.AudioSelector
import com.galnevex.common.domain.explayer.AudioSubtitlesListener
import com.galnevex.common.domain.explayer.QualityListener
import com.galnevex.common.domain.explayer.QualitySelector
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.player.PlayerError
import com.galnevex.common.domain.player.PlayerEventCodes
import com.galnevex.common.domain.player.PlayerSdkType
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.core.event.observeEvent
import com.galnevex.core.sessionmanager.SessionManagerInterface
import com.galnevex.core.utils.diffFromNowInMillis
import com.galnevex.core.utils.diffToNowInMillis
import com.galnevex.core.viewmodels.FavouritesChannelsFragmentViewModel
import com.galnevex.core.viewmodels.ProgramHolderViewModel
import com.galnevex.core.viewmodels.SessionManagerViewModel
import com.galnevex.core.viewmodels.VideoActivityViewModel
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.core.viewmodels.setting.SystemInfoViewModel
import com.google.android.gms.cast.framework.CastButtonFactory
import com.normevik.R
import com.normevik.adapters.AssetAdapter
import com.normevik.adapters.AudioSelectorAdapter
import com.normevik.adapters.EventVideoAdapter
import com.normevik.adapters.PlayerSeasonsAdapter
import com.normevik.adapters.QualitySelectorAdapter
import com.normevik.adapters.SubtitleSelectorAdapter
import com.normevik.bottomSheet.InfoPageBottomSheet
import com.normevik.bottomSheet.SelectorAudioPlayerBottomSheet
import com.normevik.chromecast.CastToDeviceDialog
import com.normevik.chromecast.ChromecastUtils
import com.normevik.databinding.ActivityVideoBinding
import com.normevik.dialogs.GenericDialog
import com.normevik.dialogs.SelectorCustomAudioPlayerDialog
import com.normevik.dialogs.SelectorCustomQualityPlayerDialog
import com.normevik.platform.visible
import com.normevik.players.IPlayer
import com.normevik.players.IPlayerCallbackInterface
import com.normevik.players.manager.AdControlState
import com.normevik.players.manager.AdsPlayerManager
import com.normevik.players.manager.IPlayerProvider
import com.normevik.players.manager.VideoActivityManager
import com.normevik.utils.DeviceUtils
import com.normevik.utils.LocalBroadcastComponent
import com.normevik.utils.ParentalRatingCheck
import com.normevik.utils.bindImageFromUrl
import gb.kevin.libs.swipe_layout.SwipeLayout
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Audio, subtitle and quality choices from the selector sheets arrive through the three adapter
 * interfaces. Player and ad events arrive through IPlayerCallbackInterface. Each choice is passed
 * on to the listener taken from the current IPlayer.
 */
class VideoActivity : ActivityBase<ActivityVideoBinding>(),
    AudioSelectorAdapter.OnAudioSelected,
    SubtitleSelectorAdapter.OnSubtitleSelected,
    QualitySelectorAdapter.OnQualitySelected,
    IPlayerCallbackInterface {

    /**
     * setPlayerSdkType replaces this when the SDK changes. Listeners are registered on the
     * instance present at that moment, so addPlayerListener must run again after a swap, and
     * setPlayerSdkType does this.
     */
    lateinit var iPlayer: IPlayer

    val viewModel: VideoActivityViewModel by viewModel()
    val systemViewModel: SystemInfoViewModel by viewModel()
    private val adsPlayerHelper: AdsPlayerManager by inject()

    internal val clientConfigurationProvider: ClientConfigurationProvider by inject()
    /**
     * A second player used only for ads. Its view goes into playerAdsView, and only when VOD ads
     * are enabled.
     */
    private val adsPlayer: IPlayer by inject()


    /**
     * Set from the "asset" extra on IDLE and on a new intent, then replaced by every asset the
     * view model emits. Reading it before the first assignment throws, because it is lateinit.
     */
    private lateinit var currentAsset: IAsset
    /**
     * Filled by the next-asset observer and cleared when playNextEpisode starts it. The ended
     * listener auto-plays only while this is non-null.
     */
    private var nextAsset: IAsset? = null
    private var assetVod: AssetVod? = null
    private var uiHideTask: TimerTask? = null
    private var bookmarkTask: TimerTask? = null
    /**
     * The hide task compares this timestamp with uiHideTime. Touches, scrolls, swipes and the
     * scroll snap refresh it.
     */
    private var lastUiInteraction = currentTimeMillis()
    private var uiHideTimer: Timer = Timer()
    private var bookmarkTimer: Timer = Timer()
    /**
     * Time at which the last start-over asset arrived. In the live branch of updateUi it replaces
     * minDuration for LIVE_START_OVER, so position counts from this moment.
     */
    private var startOverStartTime = DateUtils.getCurrentDateInMillis()
    private var startOverItem: MenuItem? = null
    private lateinit var eventsAdapter: EventVideoAdapter
    private lateinit var eventsManager: LinearLayoutManager
    private lateinit var episodesAdapter: PlayerSeasonsAdapter
    private lateinit var episodesManager: LinearLayoutManager
    /**
     * Asset types for which load receives timeShift = true. Any other type, LIVE included, loads
     * without time shift.
     */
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
    /**
     * Program start and end in epoch milliseconds taken from the view model's program, or 0 when
     * there is none. Their difference is the program length used to scale seek-bar values.
     */
    private var minDuration = 0L
    private var maxDuration = 0L

    /**
     * Set when the next asset has been requested for the current crossing of the countdown
     * threshold, so the request is made only once. It is cleared when playback moves back before
     * the threshold.
     */
    var nextEpisodeShown = false

    private var program: Program? = null

    /**
     * A one-shot seek target that the ready listener applies and then clears. It is 0.0 for
     * start-over opened from the intent, or the event start taken from getStartOverAsset.
     */
    private var peekTo: Double? = null

    private val videoActivityManager: VideoActivityManager by inject {
        parametersOf(viewModel)
    }

    /**
     * Idle time after which the hide task hides the controls. It is compared directly with the
     * millisecond difference from lastUiInteraction.
     */
    private val uiHideTime = clientConfigurationProvider.getUiHideTime()

    /**
     * Stops updateUi from requesting the channel program on every tick once position passes the
     * program end. The program observer clears it when a program with a title arrives.
     */
    private var recoveringProgram = false

    private var scrollRunnable: Runnable? = null

    //ADS
    private lateinit var adContainer: ImageView
    private var infoItem: MenuItem? = null
    private var sheet : InfoPageBottomSheet? = null
    private var adAttachment: Attachment? = null

    var isNextEpisodeDisplayed = false

    /**
     * While this is false, time updates skip updateUi. seekBackward clears it and the ready
     * listener sets it again 3 s after the new source is ready.
     */
    private var isStartOverPlayerLoaded = true
    private var dialog: Dialog? = null
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Only ever set to true, in playerErrorHandler, so only the first error of this activity
     * instance is acted on.
     */
    private var errorHandled = false

    var playerView: View? = null
    var playerAdView: View? = null

    /**
     * True from the first rewind on live, which switches to start-over, until the ready callback
     * performs the delayed seek. While it is set, further rewinds do not seek.
     */
    private var firstBackward = false
    enum class ScrubStatus {NONE, FIRST, MIDDLE}
    internal var scrubStatus = ScrubStatus.NONE
    /**
     * The resume point chosen in the current-asset observer. Every ready callback seeks to it, and
     * displayAds uses it to skip ads the viewer has already passed.
     */
    private var bookmarkPosition = 0L
    private val bitmapHandler = Handler(Looper.getMainLooper())
    private var thumbnailJob: Job? = null
    /**
     * True while a parental rating dialog is open. The ready listener then keeps the player
     * paused, and checkParentalRating does not open a second dialog.
     */
    internal var prLevelDialogShowing = false
    /**
     * True once the rating has been accepted, either from the "parental" extra or in the dialog.
     * While it stays true, checkParentalRating shows nothing.
     */
    internal var isParentalChecked = false
    /**
     * Index 0 marks the pre-roll check and index 1 the mid-roll check. displayAds flips each one
     * to true at most once per activity instance.
     */
    private var isAdChecked = mutableListOf(false, false)
    private var adShowing = false
    /**
     * The last error passed to playerErrorHandler. The account observer reports it when the
     * refreshed token cannot be applied.
     */
    private var latestErrorEvent = PlayerError()
    private var currentProgress = 0
    private val programHolderViewModel: ProgramHolderViewModel by inject()
    private val playerProviderManager by inject<IPlayerProvider>()

    private lateinit var viewAdapter: AssetAdapter
    private lateinit var viewManager: LinearLayoutManager
    private lateinit var smoothScroller: RecyclerView.SmoothScroller
    /**
     * Set when a LIVE_START_OVER asset is loaded. The ready listener measures the time elapsed
     * since then.
     */
    private var currentTimeWhenStartOverAssetLoad = 0L
    /**
     * Offset into the program, in milliseconds, taken 40 s before the moment rewind was pressed on
     * live.
     */
    private var currentTimeWhenClickBackwards = 0L
    private var idCurrentAsset: String? = null
    /**
     * Type string that selects most branches here: LIVE, LIVE_START_OVER, LIVE_CATCHUP, VOD and
     * others. It is null until IDLE copies a non-empty type from the asset.
     */
    private var typeCurrentAsset: String? = null
    /**
     * Tracks whether the controls overlay is shown, so a tap on dismissContent hides it only once.
     */
    var isUIDisplayed = true
    private var DRMToken: String? = null
    private var stackLost = false//if the activity view was moved to background during video
    /**
     * Chooses which IPlayer the provider returns. The default holds until an AssetLive carries its
     * own sdkPlayer.
     */
    private var playerSdkType = PlayerSdkType.MEDIAKIND
    private var audioItem : MenuItem? = null
    private var tvodItem : MenuItem? = null
    private var qualityItem : MenuItem? = null
    /**
     * Set while in picture-in-picture mode. exitFromPip reads it in onStop to tell a closed PiP
     * window apart from a normal stop.
     */
    private var isInPipMode = false
    private lateinit var audioSubtitlesListener: AudioSubtitlesListener
    private lateinit var qualityListener: QualityListener

    /**
     * Uses the video top bar as the action bar with a null title, so only the menu items appear in
     * it.
     */
    private fun setTopBar() {
        with(binding) {
            setSupportActionBar(videoTopbar)
            supportActionBar?.title = null
        }
    }

    /**
     * Any event other than ACTION_UP shows the controls, unless an ad is showing. A lift restarts
     * the hide countdown instead. Returning false lets the touched view still handle the event,
     * such as a button click or seek-bar drag.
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
     * Hides the scrub thumbnail and drops every pending message on bitmapHandler, including other
     * queued hides. It then resets scrubStatus, so the next scrub uses the first-show path.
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
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            lastUiInteraction = currentTimeMillis()
        }

        // Snaps the channel list only after scrolling stops, so a fling is not interrupted.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val scrollDelay : Long = 500
                    // Removing the earlier post first means repeated idle states within 500 ms
                    // produce only one snap.
                    binding.recyclerview.removeCallbacks(scrollRunnable)
                    binding.recyclerview.postDelayed(scrollRunnable, scrollDelay)
                    lastUiInteraction = System.currentTimeMillis()
                }
            }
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
            // Skip target = the end of the intro parsed from introPosition.second, plus
            // SEEKING_OFFSET. For example "95000" gives 105 000. A missing or non-numeric value
            // skips the seek, but the bookmark is still saved.
            val skippingTo: Double? =
                (currentAsset as AssetVod).vodInfo?.introPosition?.second?.toDoubleOrNull()?.plus(
                    SEEKING_OFFSET
                )
            skippingTo?.let {
                with(binding) {
                    // The seek bar is moved together with the player, so the UI does not wait for
                    // the next time update.
                    seekbar.progress = it.toInt()
                    iPlayer.seek(it)
                }
            }

        }
        setBookmark()
    }

    /**
     * When the user leaves the app, playback goes into picture-in-picture on API 26 and up if the
     * device supports it, and pauses otherwise. stackLost marks that finish must return to main,
     * because the activity stack was left behind.
     */
    override fun onUserLeaveHint() {
        val pm: PackageManager = packageManager
        val isPipMode = pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
        if (isPipMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                iPlayer.enterPiPMode()
                stackLost = true
            } else {
                iPlayer.pause()
            }
        } else {
            iPlayer.pause()
        }
    }

    /**
     * Reads the DUPLEX_LEVEL1_ALERT extra. It is false when the extra is absent.
     */
    fun isLevel1Alert() = intent.getBooleanExtra(DUPLEX_LEVEL1_ALERT, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks the player to landscape, following the sensor between the two landscape
        // directions.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun finish() {
        // When the activity went to PiP from the background, main is opened first so closing the
        // player does not leave an empty task.
        if(stackLost) navigator.goToMain()
        super<ActivityBase>.finish()
    }

    /**
     * The code below reads several of these extras through string literals with the same values
     * ("asset", "parental", "live", "id", "drm-token"), so a change to a constant needs the
     * matching literal changed too.
     */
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
         * Returns a bare intent. Callers must add the "asset" extra, since setPlayerSdkType and
         * the IDLE observer cast it to IAsset without a null check.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, VideoActivity::class.java)
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        // In PiP only the video stays. The overlay, controls, logo, title and back button are
        // hidden and the info sheet is dismissed. On return they are restored, the system bars are
        // hidden again and the logo is shown for every type except VOD.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            binding.exoOverlay.visibility = View.INVISIBLE
            setControlsVisible(false)
            binding.logo.visibility = View.GONE
            binding.tvTitlePlayer.visibility = View.INVISIBLE
            binding.backButton.visibility = View.INVISIBLE
            sheet?.dismiss()
            isInPipMode = true
        } else {
            isInPipMode = false
            binding.exoOverlay.visibility = View.VISIBLE
            setControlsVisible(true)
            hideSystemUI()
            binding.logo.visibility = if (typeCurrentAsset != "VOD") View.VISIBLE else View.GONE
            binding.tvTitlePlayer.visibility = View.VISIBLE
            binding.backButton.visibility = View.VISIBLE
        }
        // The player is told last, after the overlay has been rearranged.
        iPlayer.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    override fun onNewIntent(intent: Intent?) {
        // setIntent comes first because the IDLE observer, triggered below, reads the extras from
        // getIntent. The title and both lists are cleared so entries from the previous asset do
        // not show while the new one loads.
        setIntent(intent)
        binding.tvTitlePlayer.text = ""
        if (::viewAdapter.isInitialized) viewAdapter.setItems(ArrayList())
        if (::eventsAdapter.isInitialized) eventsAdapter.setItems(ArrayList())
        val asset = intent?.extras?.get("asset")
        // Throws if the new intent carries no IAsset under "asset".
        currentAsset = asset as IAsset
        DRMToken = currentAsset.drmToken
        videoActivityManager.setCurrentAsset(currentAsset)

        // Returning to IDLE replays the full setup in the state observer for the new asset.
        viewModel.refreshState(ViewState.IDLE)
        super.onNewIntent(intent)
    }

    override fun initializeView() {
        // The order matters here. The SDK type must be known before initializePlayer builds the
        // player, and every later step uses iPlayer or the player view that setupPlayer creates.
        setPlayerSdkType()
        initializePlayer()
        hideSystemUI()
        addPlayerListener()
        configureAds()
        configureSeekBar()
        configureClickListeners()
        configureRecycler()
        configureBackground()
        configureParentalRatingLevel()
    }

    private fun configureAds() {
        // Ads are set up only when VOD ads are enabled and the launching asset is an AssetVod.
        // assetVod stays null otherwise, and displayAds then finds no duration.
        adContainer = binding.playerLayout.ivPauseAd
        if (clientConfigurationProvider.hasVODAds()) {
            val asset = intent?.extras?.get("asset")
            assetVod = if (asset is AssetVod) asset else null
            assetVod?.let {
                adsPlayerHelper.update(it.ads)
            }
        }
    }

    override fun adsControlStates(adControlState: AdControlState) {
        // When an ad opens the controls are hidden. adShowing then keeps touches from showing them
        // again and makes back destroy the ad player.
        when (adControlState) {
            AdControlState.AD_OPENED -> {
                setControlsVisible(false)
                isUIDisplayed = false
            }
            AdControlState.AD_CLOSED -> {}
        }

        adShowing = adControlState == AdControlState.AD_OPENED
    }

    private fun configureParentalRatingLevel() {
        // A "parental" extra of true means the rating was already accepted before opening, so
        // checkParentalRating shows no dialog.
        isParentalChecked = intent.getBooleanExtra("parental", false)
    }

    private fun initializePlayer() {
        setupPlayer()
        setTopBar()
        updateUi()
        setupCastListener()
    }

    private fun setupPlayer() {
        // Gets the player for the current SDK type and inserts its view at index 0 of the control
        // container, so the controls added later in the layout draw above the video.
        iPlayer = playerProviderManager.getPlayerByProvider(playerSdkType)
        playerView = iPlayer.setupPlayer(this, idCurrentAsset, null)
        audioSubtitlesListener = iPlayer.getAudioListener()
        qualityListener = iPlayer.getQualityListener()
        playerView?.let {
            binding.controlContainerParent.addView(it, 0)
        }

        setPlayerLayout()
        if (clientConfigurationProvider.hasVODAds()) {
            // The ad player uses the "AD" tag in place of an asset id. adsPlayerHelper gets both
            // players so it can switch between them.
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
        // Runs on the UI thread because time, stall and seek callbacks can arrive from the player.
        // position and duration are set in each of the three branches (live, start-over not live,
        // VOD) and written to the seek bar at the end.
        runOnUiThread {
            val position: Int
            val duration: Int
            // When the live flag is unchanged, rewind is hidden first. The branches below may show
            // it again.
            if (live != iPlayer.isLive()) {
                live = iPlayer.isLive()
            } else {
                binding.exoRewind.visibility = View.GONE
            }
            if (live) {
                startOverItem?.run {
                    isVisible = program?.isStartOverEnabled() == true && typeCurrentAsset == "LIVE"
                }

                // Program bounds come from the view model's current program, so seek-bar values
                // are milliseconds measured from the program start.
                minDuration = viewModel.getProgram().value?.start ?: 0
                maxDuration = viewModel.getProgram().value?.end ?: 0
                viewModel.getProgram().value?.apply {
                    if (clientConfigurationProvider.isAppManagerDynamicContent()) {
                        if (clientConfigurationProvider.hasUSTimeFormat()) {
                            // With dynamic content, the labels show clock times: a 12-hour format
                            // from start plus the start-over position, or a plain time from the
                            // live position. Without it, the program's own formatted start and end
                            // are used.
                            binding.position.text =
                                DateUtils.currentTimeTo12HourFormat(start + iPlayer.getSOPosition())
                            binding.duration.text = DateUtils.currentTimeTo12HourFormat(end)
                        } else {
                            binding.position.text =
                                DateUtils.currentTimeInMillisToHoursMinutesSeconds(iPlayer.getLivePosition())
                            binding.duration.text = DateUtils.currentTimeInMillisToHoursMinutesSeconds(end)
                        }
                    } else {
                        binding.position.text = getFormattedStart()
                        binding.duration.text = getFormattedEnd()
                    }
                }

                // Program length is taken before the start-over start time replaces minDuration
                val programDuration = (maxDuration - minDuration).toDouble()
                // duration equals the program length, so the scale factor programDuration /
                // duration used below is 1.
                duration = programDuration.toInt()
                if (typeCurrentAsset == "LIVE_START_OVER") {
                    minDuration = startOverStartTime
                    showStartOverUI(true)
                    if (clientConfigurationProvider.showNowAndNextEventsOnStartOver()) {
                        binding.eventsView.visibility = View.VISIBLE
                    }
                }

                // Milliseconds from minDuration to now. For LIVE_START_OVER this counts from the
                // moment start-over began.
                val startTime = (DateUtils.getCurrentDateInMillis() - minDuration).toDouble()
                if (iPlayer.isTimeShift()) {
                    binding.exoFforward.visibility = View.VISIBLE
                    // Time-shifted live reports its own VOD position and may fast-forward. Plain
                    // live sits at the live edge and cannot.
                    position = (iPlayer.getVODPosition() / programDuration * duration).toInt()
                } else {
                    binding.exoFforward.visibility = View.GONE
                    // For example, for a program from 20:00 to 21:00 at 20:15, startTime is 900
                    // 000 and programDuration is 3 600 000, so position is 900 000. The secondary
                    // progress marks the same point on the bar.
                    position = (startTime / programDuration * duration).toInt()
                    binding.seekbar.secondaryProgress = position
                }

                // Past the program end, for example at 21:02 where position 3 720 000 is greater
                // than 3 600 000, the next program is requested once. It is not requested again
                // until the program observer clears recoveringProgram.
                if (position > duration && !recoveringProgram) {
                    recoveringProgram = true
                    viewModel.getChannelProgram(currentAsset)
                }

                if (position <= 0) {
                    binding.seekbar.progress = 0
                    binding.exoRewind.visibility = View.GONE
                } else {
                    binding.exoRewind.apply {
                        // Rewind is offered only when the program is known and allows start-over.
                        visibility =
                            if (program == null || program?.isStartOverEnabled() != true) View.GONE else View.VISIBLE
                    }
                }
            } else {
                // A start-over stream that the player no longer reports as live, scaled by the
                // same program bounds as the live branch.
                if (typeCurrentAsset == "LIVE_START_OVER") {
                    minDuration = viewModel.getProgram().value?.start ?: 0
                    maxDuration = viewModel.getProgram().value?.end ?: 0
                    viewModel.getProgram().value?.apply {
                        if (clientConfigurationProvider.isAppManagerDynamicContent()) {
                            if (clientConfigurationProvider.hasUSTimeFormat()) {
                                binding.position.text =
                                    DateUtils.currentTimeTo12HourFormat(start + iPlayer.getSOPosition())
                                binding.duration.text =
                                    DateUtils.currentTimeTo12HourFormat(end)
                            } else {
                                binding.position.text =
                                    DateUtils.currentTimeInMillisToHoursMinutesSeconds(iPlayer.getLivePosition())
                                binding.duration.text =
                                    DateUtils.currentTimeInMillisToHoursMinutesSeconds(end)
                            }
                        } else {
                            binding.position.text = getFormattedStart()
                            binding.duration.text = getFormattedEnd()
                        }
                    } ?: run {
                        // With no program yet, the catch-up program is requested. The bounds stay
                        // 0 until it arrives.
                        viewModel.getCatchupProgram(currentAsset as AssetLive)
                    }

                    val programDuration = (maxDuration - minDuration).toDouble()
                    duration = programDuration.toInt()
                    val startTime = (DateUtils.getCurrentDateInMillis() - minDuration).toDouble()
                    // Secondary progress marks now within the program. The thumb follows the
                    // player's start-over position. Both are already in milliseconds, because
                    // duration equals programDuration.
                    binding.seekbar.secondaryProgress = (startTime / programDuration
                            * duration.toDouble()).toInt()
                    position = (iPlayer.getSOPosition() / programDuration * duration.toDouble()).toInt()
                    if (position <= 0) {
                        binding.seekbar.progress = 0
                        binding.exoRewind.visibility = View.GONE
                    } else {
                        binding.exoRewind.visibility = View.VISIBLE
                        binding.exoFforward.visibility = View.VISIBLE
                    }
                } else {
                    // For VOD the player's own position and duration feed the bar directly, and
                    // the labels use full time strings.
                    position = iPlayer.getVODPosition()
                    duration = iPlayer.getVODDuration()
                    if (position <= 0) {
                        binding.seekbar.progress = 0
                        binding.exoRewind.visibility = View.GONE
                    } else {
                        binding.exoRewind.visibility = View.VISIBLE
                        binding.exoFforward.visibility = View.VISIBLE
                    }
                    binding.seekbar.max = duration
                    binding.position.text =
                        DateUtils.millisecondsToFullTimeString(position.toLong(), "en_US")
                    binding.duration.text =
                        DateUtils.millisecondsToFullTimeString(duration.toLong(), "en_US")

                    // Only in this branch do the skip-intro buttons and the next-episode countdown
                    // follow playback.
                    checkSkipButtonVisibility(position)
                    checkNextEpisode(position, duration)
                }
            }

            // max is set after progress, so progress can briefly be clamped by the previous max.
            binding.seekbar.apply {
                progress = position
                max = duration
            }
            if (iPlayer.isPlaying()) {
                binding.playbackButton.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_pause)
                )
            } else {
                binding.playbackButton.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_play)
                )
            }

            // Catch-up playback that runs past the program end is paused and the activity is
            // closed.
            if (position > duration && typeCurrentAsset == "LIVE_CATCHUP") {
                iPlayer.pause()
                backButton()
            }

            if (clientConfigurationProvider.hasVODAds()) {
                displayAds(position)
            }
        }
    }

    // Triggers the pre-roll ad at the start and the mid-roll ad at half of the duration, once each
    private fun displayAds(position: Int) {
        // A missing ad asset or duration gives 1, which turns ad checks off. Duration and position
        // are compared in the same units.
        val duration = assetVod?.duration?.toInt() ?: 1
        if (duration > 1) {
            // The pre-roll runs only on a fresh start, with a zero bookmark. The position is
            // stored in the asset first so playback can return to it after the ad.
            if (position >= 0 && !isAdChecked[0]) {
                isAdChecked[0] = true
                if (bookmarkPosition == 0L) {
                    currentAsset.bookmarkPosition = position.toString()
                    adsPlayerHelper.checkPreRollAd()
                }
            }
            // For example, with duration 3 600 000 the mid-roll is checked at position 1 800 000
            // or later. It is skipped when the saved bookmark was already past that half.
            if (position >= duration / 2 && !isAdChecked[1]) {
                isAdChecked[1] = true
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
        // Uses the asset from the launching intent, so skip buttons follow that asset's vodInfo
        // even after an episode change.
        val asset = intent?.extras?.get("asset") as? AssetVod
        if (asset != null) {
            binding.skipButtonView.checkShowButtons(position, asset.vodInfo)
        }
    }

    private fun initiateLiveUrl(asset: IAsset) {
        viewModel.getLiveUrl(asset)
    }
    private fun calculateProgress(program: Program): Long {
        val duration = program.end - program.start
        var startProgress: Long = 0
        if (currentProgress != program.getProgressPercentage() && currentProgress != 0) startProgress =
            (program.getProgressPercentage() * duration - currentProgress * duration)
        else currentProgress = program.getProgressPercentage()

        val programBookmark = program.start + duration * (currentProgress - startProgress) / 100
        return programBookmark + iPlayer.getSOPosition()
    }
    private fun checkNextEpisode(position: Int, duration: Int) {
        // The first check past the threshold asks the view model for the next asset.
        // nextEpisodeShown is set before the reply arrives, so later ticks do not ask again.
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
            // A seek back before the threshold re-arms the request for the next crossing.
            nextEpisodeShown = false
        }
    }

    private fun checkCustomNextEpisodeRequirements(position: Int, duration: Int): Boolean {
        // Threshold = duration minus the BINGE_COUNTDOWN preference, which defaults to 20 000 ms.
        // For duration 1 800 000 it fires from 1 780 000 on.
        return (position >= (duration - preferenceService.getPreference(
            PreferenceService.BINGE_COUNTDOWN, 20000L
        )))
    }
    private fun setNextEpisodeVisible(visible: Boolean) {
        // Countdown = the smaller of the preference in seconds and the time left before the last
        // second. For example, with 20 000 ms, duration 1 800 000 and position 1 790 000,
        // remaining is 9 000 ms, so the count runs for 9 s.
        val countdownSeconds = preferenceService.getPreference(PreferenceService.BINGE_COUNTDOWN, 20000L).div(1000)
        val remainingTime = (iPlayer.getVODDuration().toInt() - 1000) - iPlayer.getVODPosition()
        val seconds: Long = min(countdownSeconds, (remainingTime / 1000).toLong())
        with(binding) {
            stopUiHiderTask()
            if (visible) {
                val remainDuration = TimeUnit.SECONDS.toMillis(seconds)
                val itemDuration = TimeUnit.SECONDS.toMillis(1)

                // A new timer is built on each show. Hiding must follow a show, because
                // countDownTimer is lateinit, and the callers here check isNextEpisodeDisplayed
                // before hiding.
                countDownTimer = NextEpisodeCountDownTimer(
                    this, this@VideoActivity, remainDuration, itemDuration
                )
                countDownTimer.start()

            } else {
                countDownTimer.cancel()
            }
            isNextEpisodeDisplayed = visible
            // The views are switched on the main thread, because the player callbacks that lead
            // here may run elsewhere. The trickplay views are hidden whenever the next-episode
            // card is shown.
            Handler(Looper.getMainLooper()).post {
                controls.visible(visible)
                nextEpisode.visible(visible)
                tickPlay.isVisible = visible == false
                nowAndNextTrickplay.isVisible = visible == false
                exoOverlay.visible(visible)
                recyclerview.visible(visible)
                video.visible(visible)

            }
        }
    }


    private fun setPlayerLayout() {
        // The player view fills and centres in its parent. This is reapplied on resume, pause and
        // stop.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        playerView?.layoutParams = layoutParams
        binding.exoFforward.setImageResource(R.drawable.ic_forward_10)
        binding.exoRewind.setImageResource(R.drawable.ic_rewind_10)

        // Right-to-left layouts swap in the mirrored swipe hint.
        if (rtlUtils.isRTL(applicationContext)) {
            binding.tvSwipe.visibility = View.GONE
            binding.tvSwipeRtl.visibility = View.VISIBLE
        }
    }

    private fun resetState() {
        // Hides the scrub thumbnail 250 ms later. A pending earlier hide is not cancelled here.
        bitmapHandler.postDelayed(hideScrubBitmapRunnable, 250)
    }

    fun getThumbnailPosition(position: Int): Float {
        // Maps seek-bar progress to the x position of the thumbnail, centred on the thumb. For
        // example, max 1000, width 800, left 40, progress 500 and scrub width 160 give 400 + 40 −
        // 80 = 360.
        val maxVal = binding.seekbar.max.toFloat()
        val progressVal = position.toFloat()
        val width = binding.seekbar.right.toFloat() - binding.seekbar.left
        val thumbnailPosition =
            ((progressVal * width) / maxVal) + (binding.seekbar.left - (DeviceUtils.getViewWidth(binding.scrubView) / 2))
        return thumbnailPosition
    }

    private fun loadBitmapHandlerIfCan() {
        // Only the latest scrub request loads a bitmap, because the previous job is cancelled
        // first. The bitmap is fetched on IO and shown on Main.
        cancelThumbnailJob()
        thumbnailJob = CoroutineScope(Dispatchers.IO).launch {
            val newPosition = binding.seekbar.progress
            val currentThumbnail = loadBitmapIfAvailable(newPosition)

            // NONE goes through the first-show call. FIRST and MIDDLE go through the second, which
            // is used while a thumbnail is already up.
            when (scrubStatus) {
                ScrubStatus.NONE -> {
                    withContext(Dispatchers.Main) {
                        showScrubBitmapFirst(this@VideoActivity, currentThumbnail, newPosition)
                    }
                }

                ScrubStatus.FIRST, ScrubStatus.MIDDLE -> {
                    withContext(Dispatchers.Main) {
                        showScrubBitmapSecond(
                            this@VideoActivity, currentThumbnail, newPosition
                        )
                    }
                }
            }
        }
    }

    /**
     * May return null when the player has no thumbnail for this position. The show calls receive
     * that null.
     */
    private suspend fun loadBitmapIfAvailable(newPosition: Int): Bitmap? = iPlayer.getScrub(newPosition)

    private fun addPlayerListener() {
        // Time updates redraw the UI only while no start-over switch is pending.
        iPlayer.addTimeChangeListener(
            timeListener = {
                if (
                    isStartOverPlayerLoaded
                ) {
                    updateUi()
                }
            }
        )
        // A new source shows the loading spinner until the ready or stall-ended callback hides it.
        iPlayer.addSourceLoaderListener(
            sourceLoaderListener = {
                runOnUiThread {
                    binding.loading.visibility = View.VISIBLE
                }
                updateUi()
            }
        )
        iPlayer.addReadyStateListener(
            readyStateListener = {
                runOnUiThread {
                    // The favourite icon appears only for live channels found in the favourites
                    // list without ghost channels. Its state comes from the full list.
                    val isFavChannel = favChannelsWithoutGhost.any {
                        it.id == currentAsset.idAsset
                    }
                    if (currentAsset is AssetLive && favChannels.isNotEmpty() && isFavChannel) {
                        favItem?.isVisible = true
                        favChannels.firstOrNull {
                            it.id == currentAsset.idAsset
                        }.let {
                            swapFavIcon(it?.isFavourite ?: false)
                        }
                    }
                    binding.playbackButton.visibility =
                        if (typeCurrentAsset == "LIVE") View.GONE else View.VISIBLE

                    if (clientConfigurationProvider.hasInfoIconGone() &&
                        (typeCurrentAsset == "LIVE" || typeCurrentAsset == "LIVE_CATCHUP" || typeCurrentAsset == "LIVE_START_OVER")
                    ) {
                        infoItem?.isVisible = false
                    } else {
                        infoItem?.isVisible = currentAsset.titleAsset.isNotEmpty()
                    }
                    audioItem?.isVisible = audioSubtitlesListener.canChangeAudio()
                    audioSubtitlesListener.resetSelectedAudio()
                    // The one-shot start-over target is applied when the new stream is ready.
                    peekTo?.let {
                        iPlayer.seek(it)
                        peekTo = null
                    }
                    if (clientConfigurationProvider.hasQualityOptions()) {
                        qualityItem?.isVisible = qualityListener.canChangeQuality()
                    }
                    if (firstBackward) {
                        // Start-over position, moved back by the time elapsed since the asset was loaded
                        val differenceInSeconds =
                            (currentTimeMillis() - currentTimeWhenStartOverAssetLoad) / 1000
                        // The first rewind's start-over seek is finished here, once the start-over
                        // stream is ready. The result sets both the secondary progress and the
                        // player position, and firstBackward is then cleared.
                        val durationStorm = (maxDuration - minDuration).toDouble()
                        val peekToSeconds =
                            ((
                                currentTimeWhenClickBackwards - minDuration -
                                    differenceInSeconds * 10 * 1000.toDouble()
                                ) /
                                durationStorm) *
                                durationStorm.toInt()
                        binding.seekbar.secondaryProgress =
                            peekToSeconds.asNaturalNumber().toInt()
                        iPlayer.seek(peekToSeconds.asNaturalNumber().toDouble())
                        firstBackward = false
                    }
                    binding.loading.visibility = View.GONE
                    // Time updates resume 3 s after ready, which gives the seek above time to
                    // settle.
                    Handler().postDelayed({
                        isStartOverPlayerLoaded = true
                    }, 3000L)
                }
                iPlayer.seek(bookmarkPosition.toDouble())
                if (prLevelDialogShowing) {
                    // The bookmark seek runs on every ready callback. When a parental dialog is
                    // open, the player is paused after it.
                    iPlayer.pause()
                }
            }
        )
        // Menu items are reassessed on play, since audio tracks and quality options may only be
        // known once playback starts.
        iPlayer.addPlayListener(
            playListener = {
                if (clientConfigurationProvider.hasInfoIconGone() &&
                    (typeCurrentAsset == "LIVE" || typeCurrentAsset == "LIVE_CATCHUP" || typeCurrentAsset == "LIVE_START_OVER")
                ) {
                    infoItem?.isVisible = false
                } else {
                    infoItem?.isVisible = currentAsset.titleAsset.isNotEmpty()
                }
                audioItem?.isVisible = audioSubtitlesListener.canChangeAudio()
                if (clientConfigurationProvider.hasQualityOptions()) {
                    qualityItem?.isVisible = qualityListener.canChangeQuality()
                }
                updateUi()
            }
        )
        // A pause saves the VOD bookmark and refreshes the play/pause icon.
        iPlayer.addPauseListener(
            pauseListener = {
                setBookmark()
                stopBookmarkTask()
                updateUi()
            }
        )
        iPlayer.addStallEndedListener(
            bufferingListener = {
                updateUi()
                runOnUiThread {
                    binding.loading.visibility = View.GONE
                }
            }
        )
        iPlayer.addStallStartedListener(
            stallListener = {
                updateUi()
                runOnUiThread {
                    binding.loading.visibility = View.VISIBLE
                }
            }
        )
        iPlayer.addSeekListener(
            seekListener = {
                updateUi()
            }
        )
        // At the end, the next episode plays if the countdown was shown and an asset is ready.
        // Otherwise a post-roll is checked when ads are on, and the activity closes when they are
        // off.
        iPlayer.addEndedListener(
            endedListener = {
                setBookmark()
                updateUi()
                if ((isNextEpisodeDisplayed || nextEpisodeShown) &&
                    nextAsset != null
                ) {
                    playNextEpisode()
                } else {
                    runOnUiThread {
                        if (clientConfigurationProvider.hasVODAds()) {
                            adsPlayerHelper.checkPostRollAd()
                        } else {
                            onBackPressed()
                        }
                    }
                }
            }
        )
        iPlayer.addTimeShiftedListener()
        // A license error triggers a token refresh. The account observer then reloads the source
        // with the new token.
        iPlayer.addOnErrorLicenseListener(
            onErrorLicenseListener = {
                viewModel.refreshToken()
            }
        )
        // A network error shows a message and closes the player 3 s later.
        iPlayer.addOnErrorNetworkListener(
            onErrorNetworkListener = {
                showErrorMessage(R.string.network_constraint_error)
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    onBackPressed()
                }, TimeUnit.SECONDS.toMillis(3))
            }
        )
    }

    private fun configureSeekBar() {
        // Dragging seeks non-live content at once and loads a scrub thumbnail. Live seeks wait for
        // the finger to lift.
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) return

                if (!iPlayer.isLive()) {
                    iPlayer.seek(progress.toDouble())
                    loadBitmapHandlerIfCan()
                    // The hide task stays stopped while scrubbing, and restarts when the touch
                    // ends.
                    stopUiHiderTask()
                    return
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // On lift for live without time shift, a drag to before the current point starts
            // start-over at that offset. Otherwise catch-up seeks and plain live stays where it
            // is.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val initialDuration = (maxDuration - minDuration).toDouble()
                val durationLive: Double
                if (iPlayer.isLive()) {
                    if (!iPlayer.isTimeShift()) {
                        // For catch-up the reference is minDuration plus progress. For plain live
                        // it is the milliseconds from the program start to now.
                        val offsetLive =
                            if (typeCurrentAsset == "LIVE_CATCHUP") minDuration + seekBar.progress else DateUtils.getCurrentDateInMillis() - minDuration
                        durationLive =
                            if (iPlayer.isTimeShift()) iPlayer.getVODPosition().toDouble() else offsetLive.toDouble()
                        // Rescales the reference by programDuration / programDuration, so it stays
                        // equal to the reference apart from truncation.
                        val duration = (durationLive / initialDuration * initialDuration.toInt()).toInt()
                        // For example, a program from 20:00 to 21:00 at 20:30 gives a reference of
                        // 1 800 000. Dropping at 1 200 000 starts over at 1 200 000 ms into the
                        // program.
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
                    // Dragging a start-over stream past the secondary progress, which marks now,
                    // switches back to live through the live button. Otherwise the stream seeks to
                    // the drop point.
                    if (seekBar.progress > seekBar.secondaryProgress && typeCurrentAsset == "LIVE_START_OVER") binding.liveButton.performClick()
                    else iPlayer.seek(seekBar.progress.toDouble())
                }
                startUiHiderTask()
                setBookmark()
            }
        })
        // The progress line and the thumb share the configured colour.
        val progressBarColor = ColorStateList.valueOf(getColor(R.color.progressBarColor))
        binding.seekbar.progressTintList = progressBarColor
        binding.seekbar.thumbTintList = progressBarColor
    }

    private fun configureClickListeners() {
        // Pausing may show an image ad, and playing hides it. When nothing is loaded the button
        // only pauses.
        binding.playbackButton.setOnClickListener {
            if (iPlayer.isPlaying()) {
                displayImageAd()
                iPlayer.pause()
                if (iPlayer.isCurrentWindowSeekable() == 0 && !live) {
                    binding.exoFforward.visibility = View.VISIBLE
                }
            } else {
                if (!iPlayer.isLoaded) {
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
        binding.seekbar.setOnTouchListener { _, _ ->
            typeCurrentAsset == "LIVE" && program?.isStartOverEnabled() != true
        }
        binding.controlContainerParent.setOnTouchListener(onTouchListener)
        // A tap on the empty area hides the controls and the next-episode card. Returning true
        // consumes the tap.
        binding.dismissContent.setOnTouchListener { _, _ ->
            if (isUIDisplayed) {
                isUIDisplayed = false
                setControlsVisible(false)
            }
            if (isNextEpisodeDisplayed) setNextEpisodeVisible(false)
            true
        }
        this.startOverItem?.setOnMenuItemClickListener {
            val assetLive = viewModel.getAssetLiveSelected().value
            if (assetLive != null) startOver(assetLive)
            true
        }
        // Going live marks both the current and the selected asset as LIVE and clears the
        // guard-time UI position. It then asks for live info, which reloads through the
        // stateLiveInfo observer.
        binding.liveButton.setOnClickListener {
            typeCurrentAsset = "LIVE"
            currentAsset.setType("LIVE")
            val assetLive = viewModel.getAssetLiveSelected().value
            if (assetLive != null) {
                assetLive.setType("LIVE")
                viewModel.getLiveInfo(assetLive)
                assetLive.setGuardTimeUIPosition(0)
                viewModel.setCurrentAsset(assetLive)
            }
            showStartOverUI(false)
        }
        binding.nextEpisode.setOnClickListener(nextEpisodeClick)
        binding.skipButtonView.onClickSkipIntro = skipIntroOnClick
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
            // On live the position is read as a non-positive offset. For example, −25 000 moves to
            // −15 000, while −5 000 would pass zero, so the shift is clamped to 0.0 and the
            // forward button is hidden.
            val finalLiveSeek = iPlayer.getLivePosition() + 10000
            if (finalLiveSeek > 0) {
                iPlayer.timeShift(0.0)
                binding.exoFforward.visibility = View.GONE
                setBookmark()
                return
            }
            iPlayer.timeShift(finalLiveSeek.toDouble())
            setBookmark()
            return
        }
        // In start-over, forwarding within 40 000 ms of the secondary progress (now) goes live
        // instead of seeking. For example, progress 1 000 000 with secondary 1 030 000 goes live.
        if (typeCurrentAsset == "LIVE_START_OVER" && binding.seekbar.progress + 40000 > binding.seekbar.secondaryProgress) binding.liveButton.performClick()
        else iPlayer.seek((iPlayer.getVODPosition() + 10000).toDouble())
        setBookmark()
    }

    /**
     * The first rewind on plain live switches to a start-over stream 40 s before now. It pauses
     * time updates and sets firstBackward, so the ready listener finishes the seek.
     */
    private fun seekBackward() {
        if (iPlayer.isLive() && !iPlayer.isTimeShift() && !firstBackward) {
            isStartOverPlayerLoaded = false
            if (!live) {
                binding.exoFforward.visibility = View.VISIBLE
            }
            firstBackward = true
            // For example, a program that started 30 min ago gives 1 800 000 − 40 000 = 1 760 000
            // ms into the program.
            currentTimeWhenClickBackwards = currentTimeMillis() - (program?.start ?: 0) - 40000
            startOver(currentAsset, program, currentTimeWhenClickBackwards.toDouble())
            setBookmark()
            return
        }
        // Later rewinds move 10 s back by seeking to the VOD position minus 10 000, passed through
        // asNaturalNumber. Nothing is seeked while the first start-over switch is still pending.
        if (!firstBackward) iPlayer.seek((iPlayer.getVODPosition() - 10000).asNaturalNumber().toDouble())
        setBookmark()

    }

    /**
     * Synchronized because the timer thread and the UI thread both start and stop the task.
     */
    @Synchronized
    private fun startUiHiderTask() {
        stopUiHiderTask()
        val task = object : TimerTask() {
            override fun run() {
                val delta = currentTimeMillis() - lastUiInteraction
                // Checked every 250 ms, so hiding happens up to 250 ms after uiHideTime.
                // setControlsVisible(false) cancels this very task, so each start hides at most
                // once.
                if (delta > uiHideTime) {
                    setControlsVisible(false)
                    isUIDisplayed = false
                    resetState()
                }
            }
        }
        uiHideTask = task
        // The first check runs at once, then every 250 ms, on the Timer's background thread.
        uiHideTimer.scheduleAtFixedRate(task, 0, 250)
    }

    /**
     * Showing restarts the hide countdown and hiding stops it. The view changes are posted to the
     * main thread, because the hide task calls this from the Timer thread.
     */
    fun setControlsVisible(visible: Boolean) {
        if (visible) startUiHiderTask() else stopUiHiderTask()
        resetState()
        Handler(Looper.getMainLooper()).post {
            binding.controls.visible(visible)
            binding.exoOverlay.visible(visible)
            binding.recyclerview.visible(visible)
            binding.video.visible(visible)
            if (visible) setAccessibilityFocusOnPlay()
        }
    }

    /**
     * Moves accessibility focus to play/pause each time the controls appear.
     */
    private fun setAccessibilityFocusOnPlay() {
        binding.playbackButton.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
    }

    /**
     * Cancelling the task leaves uiHideTimer usable for the next schedule.
     */
    @Synchronized
    private fun stopUiHiderTask() {
        if (uiHideTask != null) {
            uiHideTask!!.cancel()
            uiHideTask = null
        }
    }

    /**
     * Closes the session of the previous channel before the new one opens it in the current-asset
     * observer. The live button is rebound to the new channel.
     */
    internal fun changeProgram(iAsset: IAsset) {
        // Switch to a different live channel
        //
        typeCurrentAsset = "LIVE"
        viewModel.getLiveInfo(iAsset)
        viewModel.setStartOverVisibility(true)
        sessionManagerInterface.closeSession()
        showStartOverUI(false)

        updateLiveButtonTarget(iAsset)
    }

    fun configureRecycler()
    {
        // The first callback plays the chosen episode and updates the title. The second marks that
        // episode selected across all seasons and redraws the list.
        episodesAdapter = PlayerSeasonsAdapter({ asset ->
            videoActivityManager.setCurrentAsset(asset)
            binding.tvTitlePlayer.text = getTitleFromAsset(asset)
        }) { episodeId ->
            episodesAdapter.items.forEach { season -> season.second.forEach { episode -> episode.setSelectedEpisode(episode.idAsset == episodeId) } }
            episodesAdapter.notifyDataSetChanged()
        }

        // Calculate main channels list dimensions
        //
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // bottomSpace = fast_channel_bottom − half a logo − one margin. topSpace = screen height −
        // bottomSpace − one logo − two margins. For example, 1080, 300, 100 and 10 give a bottom
        // of 240 and a top of 720, which leaves exactly one logo plus margins visible between the
        // paddings.
        val bottomSpace = resources.getDimensionPixelSize(R.dimen.fast_channel_bottom) - resources.getDimensionPixelSize(R.dimen.channel_logo_height) / 2 - resources.getDimensionPixelSize(R.dimen.channel_margin_top_bottom)
        val topSpace = displayMetrics.heightPixels - bottomSpace - resources.getDimensionPixelSize(R.dimen.channel_logo_height) - resources.getDimensionPixelSize(R.dimen.channel_margin_top_bottom) * 2

        binding.fadingEdgeLayout.setFadeEdges(true,false,true,false)
        binding.fadingEdgeLayout.setFadeSizes(resources.getDimensionPixelSize(R.dimen.fast_channel_fade),0,resources.getDimensionPixelSize(R.dimen.fast_channel_fade),0)

        viewManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        eventsManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        episodesManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The snap runnable scrolls the first visible item into that single slot, so the list
        // settles on one channel.
        smoothScroller = RecyclerSmoothScroller(this)
        scrollRunnable = Runnable {
            val target = viewManager.findFirstVisibleItemPosition()
            smoothScroller.targetPosition = target
            viewManager.startSmoothScroll(smoothScroller)
            lastUiInteraction = currentTimeMillis()
        }

        // A tap on a channel always runs the parental rating check, with the player paused and the
        // system UI hidden. The accept and dismiss callbacks decide whether to switch channel.
        viewAdapter = AssetAdapter({ iAsset ->
            // Run the parental rating check before switching channel
            //
            isParentalChecked = false

            val parentControlCheck = ParentalRatingCheck(
                this@VideoActivity,
                ParentalRatingAccepted(this@VideoActivity, iAsset),
                ParentalRatingDialogDismissed(this@VideoActivity, iAsset)
            )
            if (!isParentalChecked) {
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

        // Both event callbacks work on a copy of the current live asset that holds only the tapped
        // program. The first asks for a catch-up license and the second opens the info page.
        eventsAdapter = EventVideoAdapter({ program ->
            val asset = (currentAsset as AssetLive).copy(events = listOf(program))
            viewModel.getCatchUpLicense(program, asset)
        }, { program ->
            val asset = (currentAsset as AssetLive).copy(events = listOf(program))
            navigator.goToInfoPage(asset)
        }, SwipeTopCallback(this@VideoActivity), SwipeBottomCallback(this@VideoActivity), clientConfigurationProvider.nowAndNextProgramsHaveSwipeTop())

        binding.recyclerview.apply {
            this.addOnScrollListener(recyclerOnScrollListener)
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
            // The paddings computed above limit the list to the single slot.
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
            // The episodes panel only hides itself here. The tvod menu item toggles it.
            close.setOnClickListener { root.visibility = View.GONE }
        }

        configureChannelLayout()
    }

    /**
     * Replaces the live button's listener so it returns to the given channel rather than to the
     * selected live asset.
     */
    private fun updateLiveButtonTarget(iAsset: IAsset)
    {
        binding.liveButton.setOnClickListener {
            typeCurrentAsset = "LIVE"
            currentAsset.type = "LIVE"
            val assetTemp = iAsset
            assetTemp.type = "LIVE"

            viewModel.getLiveInfo(assetTemp)
            assetTemp.setGuardTimeUIPosition(0)
            viewModel.setCurrentAsset(assetTemp)
            showStartOverUI(false)
        }
    }

    private fun configureChannelLayout()
    {
        binding.channelsLayout.let {
            // A touch on the channel panel animates it open when its offset is 0, and closed
            // otherwise, with the directions mirrored for right-to-left. Returning false lets the
            // swipe layout still track the gesture.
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

                // When the panel rests closed the player controls come back. When it is open they
                // are hidden under it.
                override fun onLeftStickyEdge(swipeLayout: SwipeLayout, moveToRight: Boolean) {
                    lastUiInteraction = currentTimeMillis()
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

        // The swipe-up and swipe-down handling of the now-and-next panel is attached only when
        // configuration enables it.
        if(clientConfigurationProvider.nowAndNextProgramsHaveSwipeTop()) {
            binding.nowAndNextTrickplay.setOnTouchListener(
                ChannelLayoutSwipeListener(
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
        // Converts 50 dp to pixels. For example, at density 2.0 the panel moves 100 px.
        val delta = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics)
        ObjectAnimator.ofFloat(binding.nowAndNextTrickplay, "translationY", delta).apply {
            duration = 200
            start()
        }
    }

    /**
     * Only live assets can start over. Other assets are ignored, and the pause ad is hidden once
     * start-over is requested.
     */
    fun startOver(assetLive: IAsset, program: Program? = null, startTime: Double? = null) {
        if(assetLive is AssetLive)
        {
            viewModel.getStartOver(assetLive, program, startTime)
            adContainer.visibility = View.GONE
        }
    }

    /**
     * Connects every view-model stream to the screen. The state stream drives setup, and the
     * current-asset stream loads the player.
     */
    override fun subscribe() = viewModel.run {

        getAccountInfo().observe(this@VideoActivity) {
            // When the player accepts the new token the source is reloaded through IDLE. Otherwise
            // the error that caused the refresh is reported and the activity closes.
            if (iPlayer.updateToken(it.accessToken)) {
                reloadPlayerAfterRefreshToken()
            } else {
                sendError(latestErrorEvent)
            }
        }

        getAllEpisodes().observe(this@VideoActivity) { allEpisodes ->
            val episodes = allEpisodes.toMutableList()
            if (episodes.isNotEmpty()) {
                // Seasons are sorted by their key, and only the first season is searched for the
                // playing episode to mark it selected.
                episodes.sortBy { it.first }
                episodes.firstOrNull()?.second?.forEach { asset ->
                    if (asset.idAsset == this@VideoActivity.currentAsset.idAsset) {
                        asset.setSelectedEpisode(true)
                    }
                }
                episodesAdapter.setItems(episodes)

                tvodItem?.isVisible = clientConfigurationProvider.hasEpisodeInfoPage()
            }
        }

        // IDLE rebuilds everything from the intent. It is reached on first start, on a new intent
        // and after a token refresh.
        state.observe(this@VideoActivity) {
            when (it) {
                ViewState.IDLE -> {
                    setStartOverVisibility(false)
                    // The "asset" extra must be an IAsset, or the cast throws. An empty type keeps
                    // the previous typeCurrentAsset.
                    this@VideoActivity.currentAsset = (intent?.extras?.get("asset")) as IAsset
                    this@VideoActivity.currentAsset.type?.let {
                        if (it.isNotEmpty()) {
                            typeCurrentAsset = it
                        }
                    }
                    DRMToken = intent.getStringExtra("drm-token")?.decodeBase64()

                    // Location details go to the player only when both zip and country codes are
                    // present.
                    if (this@VideoActivity.currentAsset.zipCodeId.isNotEmpty() && this@VideoActivity.currentAsset.countryCodeId.isNotEmpty()) {
                        iPlayer.setLocationDetails(this@VideoActivity.currentAsset.zipCodeId, this@VideoActivity.currentAsset.countryCodeId)
                    }

                    DRMToken = intent.getStringExtra("drm-token")

                    // An empty "id" extra keeps the previous id.
                    intent.getStringExtra("id")?.also {
                        if (it.isNotEmpty()) {
                            idCurrentAsset = it
                        }
                    }

                    // Live loads the channel list and now-and-next events and starts with the
                    // start-over UI hidden. The asset itself reaches the player through the
                    // current-asset observer once the view model emits it.
                    if (typeCurrentAsset == LIVE) {
                        this@VideoActivity.currentAsset.idAsset.also {
                            if (it.isNotEmpty()) {
                                idCurrentAsset = it
                            }
                        }
                        setStartOverVisibility(intent.getBooleanExtra("live", false))
                        // The cast requires a LIVE asset to be an AssetLive.
                        viewModel.getChannels(this@VideoActivity.currentAsset as AssetLive, DRMToken)
                        viewModel.getEvents(
                            idCurrentChannel = idCurrentAsset,
                            start = clientConfigurationProvider.getNowAndNextProgramsRequestStartDate(),
                            end = clientConfigurationProvider.getNowAndNextProgramsRequestEndDate()
                        )
                        showStartOverUI(false)
                        favViewModel.getFavouriteChannelsAndFavourites()
                        favViewModel.getFavouriteChannelsAndFavouritesWithoutGhostChannels()
                    } else {
                        // Non-live: the episode list is cleared, and seasons are fetched for
                        // series or episodes. A series id falls back to the asset's own id when it
                        // is empty.
                        resetEpisodes()
                        if (isSeriesOrEpisode(this@VideoActivity.currentAsset.subType ?: "")) {
                            val idSerie = if (this@VideoActivity.currentAsset.idSerie.isEmpty()) this@VideoActivity.currentAsset.idAsset else this@VideoActivity.currentAsset.idSerie
                            viewModel.getSeasonsAndEpisodes(idSerie)
                        }

                        setStartOverVisibility(typeCurrentAsset == "LIVE_START_OVER")

                        videoActivityManager.setCurrentAsset(this@VideoActivity.currentAsset)

                        // Start-over also fetches a live URL and seeks to 0.0 when the stream is
                        // ready.
                        if (typeCurrentAsset == "LIVE_START_OVER") {
                            peekTo = 0.0
                            viewModel.getChannels(this@VideoActivity.currentAsset as AssetLive, DRMToken)
                            viewModel.getEvents(
                                idCurrentChannel = idCurrentAsset,
                                start = clientConfigurationProvider.getNowAndNextProgramsRequestStartDate(),
                                end = clientConfigurationProvider.getNowAndNextProgramsRequestEndDate()
                            )
                            showStartOverUI(true)
                            initiateLiveUrl(this@VideoActivity.currentAsset)
                            favViewModel.getFavouriteChannelsAndFavourites()
                            favViewModel.getFavouriteChannelsAndFavouritesWithoutGhostChannels()
                        } else if (typeCurrentAsset == "LIVE_CATCHUP") {
                            viewModel.getChannels(this@VideoActivity.currentAsset as AssetLive, DRMToken)
                            viewModel.getCatchupProgram(this@VideoActivity.currentAsset as AssetLive)
                            showStartOverUI(true)
                            favViewModel.getFavouriteChannelsAndFavourites()
                            favViewModel.getFavouriteChannelsAndFavouritesWithoutGhostChannels()
                        }
                    }
                    // With the no-Wi-Fi screen enabled, connectivity is checked once setup is
                    // done.
                    if (clientProvider.hasNoWifiScreen()) {
                        checkForConnection()
                    }
                }
                // A view-model error reports a generic process error and closes the player.
                ViewState.ERROR -> {
                    sendError(PlayerError("", resources.getString(R.string.process_error)))
                }
                ViewState.LOADING -> {
                    showLoading()
                }
                else -> {}
            }
        }

        getSelected().observe(this@VideoActivity) { asset ->
            recordingItem?.isVisible = false
            // A live program without a recording offers the record action. The item is hidden
            // after one tap until the next selection arrives.
            if (getProgram().value?.programType == ProgramType.LIVE && asset == null) {
                recordingItem?.isVisible = true
                recordingItem?.icon =
                    AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_record)
                recordingItem?.setOnMenuItemClickListener {
                    recordingItem?.isVisible = false
                    viewModel.programRecording(getProgram().value?.id ?: "")
                    true
                }
            }
            // The recording, recorded and new states each show their own icon, and a tap deletes
            // the recording by contentId.
            if (asset is AssetRecording) {
                when (asset.status) {
                    RecordingType.RECORDING -> {
                        recordingItem?.isVisible = true
                        recordingItem?.icon =
                            AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_recording)
                        recordingItem?.setOnMenuItemClickListener {
                            recordingItem?.isVisible = false
                            viewModel.deleteRecording(asset.contentId ?: "")
                            true
                        }
                    }
                    RecordingType.RECORDED -> {
                        recordingItem?.isVisible = true
                        recordingItem?.icon =
                            AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_recorded)
                        recordingItem?.setOnMenuItemClickListener {
                            recordingItem?.isVisible = false
                            viewModel.deleteRecording(asset.contentId ?: "")
                            true
                        }
                    }
                    RecordingType.NEW -> {
                        recordingItem?.isVisible = true
                        recordingItem?.icon =
                            AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_record_new)
                        recordingItem?.setOnMenuItemClickListener {
                            recordingItem?.isVisible = false
                            viewModel.deleteRecording(asset.contentId ?: "")
                            true
                        }
                    }
                    else -> {}
                }
            }
        }

        // Start-over from the view model resets the start-over clock and switches to start-over
        // mode. The new asset reaches the player through setCurrentAsset.
        getStartOverAsset().observe(this@VideoActivity) {
            val (idAsset, beginningOfCurrentEvent) = it
            startOverStartTime = DateUtils.getCurrentDateInMillis()
            typeCurrentAsset = "LIVE_START_OVER"
            showStartOverUI(true)
            // A null event start seeks to 0.0.
            peekTo = beginningOfCurrentEvent ?: 0.0
            // The guard-time UI position is taken from the asset's current event, or 0 when there
            // is none.
            idAsset.setGuardTimeUIPosition(idAsset.getCurrentEvent()?.guardTimeUI ?: 0)
            viewModel.setCurrentAsset(idAsset)
            if (clientConfigurationProvider.showNowAndNextEventsOnStartOver()) {
                binding.eventsView.visibility = View.VISIBLE
            }
        }

        // Every emitted asset is loaded here. Missing zip and country codes are inherited from the
        // previous asset before it replaces currentAsset.
        getCurrentAsset().observe(this@VideoActivity) { asset ->
            asset?.let { it ->
                if (it.getZipCodeId().isEmpty()) {
                    it.setZipCodeId(this@VideoActivity.currentAsset.zipCodeId)
                }
                if (it.getCountryCodeId().isEmpty()) {
                    it.setCountryCodeId(this@VideoActivity.currentAsset.countryCodeId)
                }
                this@VideoActivity.currentAsset = it
                // May rebuild the player for another SDK before load runs below.
                setPlayerSdkType(it)
                try {
                    // Scrolls the channel list to the new channel when it is in the list.
                    val position = viewAdapter.items.indexOfFirst { t ->
                        t.idAsset == this@VideoActivity.currentAsset.idAsset
                    }
                    if (position != -1) {
                        binding.recyclerview.scrollToPosition(position)
                    }

                    // Resume from a non-zero bookmark, otherwise from the guard time
                    bookmarkPosition = if (!this@VideoActivity.currentAsset.bookmarkPosition.isNullOrEmpty() && this@VideoActivity.currentAsset.bookmarkPosition?.toIntOrNull() != 0) {
                        // For example, a bookmark of "120000" gives 120 000. An empty bookmark or
                        // "0" falls back to guardTime, such as 30 000. A non-numeric bookmark like
                        // "abc" passes the test but toLongOrNull gives 0.
                        this@VideoActivity.currentAsset.bookmarkPosition?.toLongOrNull() ?: 0L
                    } else {
                        if (this@VideoActivity.currentAsset.guardTime.toLong() != 0L) {
                            this@VideoActivity.currentAsset.guardTime.toLong()
                        } else {
                            0L
                        }
                    }

                    // The title is only filled when empty. New intents and episode changes clear
                    // or set it elsewhere.
                    val currentTitle = binding.tvTitlePlayer.text
                    if (currentTitle.isEmpty()) {
                        binding.tvTitlePlayer.text = getTitleFromAsset(it)
                    }
                    setChannelLogo(it.images.channelLogoImage, it.getTitleAsset())
                    DRMToken = it.getDrmToken()

                    // Audio and quality stay hidden until the play or ready listener learns what
                    // the new stream offers. The selected track state is reset so it does not
                    // carry over.
                    audioItem?.isVisible = false

                    audioSubtitlesListener.resetSelectedAudio()

                    if (clientConfigurationProvider.hasQualityOptions()) {
                        qualityItem?.isVisible = false

                        qualityListener.resetSelectedQuality()
                    }

                    // Time shift is enabled for the types in timeshiftTypes. The resume point is
                    // the bookmarkPosition chosen above.
                    iPlayer.load(it, DRMToken, bookmarkPosition, timeShift = timeshiftTypes.contains(typeCurrentAsset), errorHandler = PlayerErrorCallback(this@VideoActivity))
                    // Marks the load time that the first-rewind calculation subtracts in the ready
                    // listener.
                    if(it.type == "LIVE_START_OVER") currentTimeWhenStartOverAssetLoad = currentTimeMillis()
                    // A session is opened per asset. The session error callback closes the player.
                    sessionManagerInterface.openSession(id = it.idAsset, onErrorListener = SessionManagerErrorCallback(this@VideoActivity))
                } catch (e: Exception) {
                    // A failure in any of the steps above is only logged. The VOD and loading UI
                    // below still runs.
                    Timber.e("VideoActiviy Exception currentAsset observable, Error:${e.message}")
                }

                // VOD has no now-and-next events, so the strip is hidden, made unclickable and
                // slid back to rest.
                if (it is AssetVod) {
                    binding.eventsView.visibility = View.INVISIBLE
                    binding.nowAndNextTrickplay.isClickable = false
                    if (clientConfigurationProvider.nowAndNextProgramsHaveSwipeTop()) {
                        onSwipeTop()
                    }
                }

                // Shows the loading spinner and restarts the hide countdown for the new asset.
                startUiHiderTask()

                binding.loading.visibility = View.VISIBLE
            }
        }

        // The selected live asset becomes current and the list scrolls to it. Loading happens
        // through the current-asset stream.
        getAssetLiveSelected().observe(this@VideoActivity) {
            it?.let {
                this@VideoActivity.currentAsset = it
                setPlayerSdkType(this@VideoActivity.currentAsset)
                val position = viewAdapter.items.indexOfFirst {
                    it.idAsset == this@VideoActivity.currentAsset.idAsset
                }
                if (position >= 0) {
                    viewManager.scrollToPosition(position)
                }
            }
        }

        // Any message shows the single shared not-allowed dialog.
        getDialog().observe(this@VideoActivity) { message ->
            message?.let { showDialogChannelNotAllowed() }
        }

        // A new channel list restarts the hide countdown, so the list is visible for a full
        // period.
        getChannels().observe(this@VideoActivity) {
            viewAdapter.setItems(it.toMutableList())
            startUiHiderTask()
        }

        // The start-over menu item always targets the selected live asset at the moment it is
        // tapped.
        getStartOverVisible().observe(this@VideoActivity) {
            startOverItem?.setOnMenuItemClickListener {
                getAssetLiveSelected().value?.let {
                    startOver(it)
                }
                true
            }
        }

        getEvents().observe(this@VideoActivity) {
            val isNotEmpty = it.isNotEmpty()
            // Events are used only when they belong to the current channel. They are filtered to
            // the configured time window and scrolled to the first one that has not ended.
            if (isNotEmpty && this@VideoActivity.currentAsset.idAsset == it[0].channelId) {
                val finalCompareList = it.filter { event ->
                    isProgramInTimeRange(event)
                }
                val position = finalCompareList.indexOfFirst { program ->
                    program.end >= DateUtils.getCurrentDateInMillis()
                }
                eventsAdapter.setItems(finalCompareList.toMutableList())
                eventsManager.scrollToPositionWithOffset(position, 0)
            } else {
                // A non-empty list for another channel is ignored.
                if (it.isEmpty()) {
                    // An empty reply keeps events already shown for this channel rather than
                    // replacing them with a placeholder.
                    if (eventsAdapter.items.isNotEmpty() && eventsAdapter.items[0].channelId == this@VideoActivity.currentAsset.idAsset) {
                        return@observe
                    }
                    val programIcon = ""
                    val calendar = Calendar.getInstance()
                    val programDescription = getString(R.string.no_info)
                    val programName = getString(R.string.no_info)
                    // The placeholder program has id "-1", the "no info" text, and start and end
                    // from DateUtils.restartDay and setLastDateOfDay applied to the current
                    // calendar.
                    val programStart = DateUtils.restartDay(calendar).timeInMillis
                    val programEnd = DateUtils.setLastDateOfDay(calendar).timeInMillis
                    val imageResourcesEmpty = ImageResources()
                    val noInfoProgram = Program("-1", programName, programDescription, programStart, programEnd, programIcon, imageResourcesEmpty)
                    eventsAdapter.setItems(listOf(noInfoProgram).toMutableList())
                    eventsManager.scrollToPositionWithOffset(0, 0)
                    // The list is empty here, so the title falls back to the asset title and the
                    // logo to an empty URL with an empty call letter.
                    binding.tvTitlePlayer.text = it.firstOrNull()?.title ?: this@VideoActivity.currentAsset.titleAsset
                    setChannelLogo(it.firstOrNull()?.imageResources?.channelLogoImage ?: "", it.firstOrNull()?.title ?: "")
                }
            }
        }

        // The title falls back from the program, to the asset, to "no info". Only a real title
        // clears recoveringProgram, so updateUi keeps retrying while only a placeholder is
        // available.
        getProgram().observe(this@VideoActivity) {
            var programTitle = it.title
            if (programTitle.isEmpty()) {
                programTitle = this@VideoActivity.currentAsset.titleAsset
            }
            if (programTitle.isEmpty()) {
                programTitle = getString(R.string.no_info)
            } else {
                recoveringProgram = false
            }

            // A program for another channel still becomes the current program and is
            // rating-checked, but it does not change the title, logo or recording state.
            if (this@VideoActivity.currentAsset.idAsset == it.channelId) {
                viewModel.loadRecording(it.id)

                binding.tvTitlePlayer.text = programTitle
                setChannelLogo(it.imageResources.channelLogoImage, this@VideoActivity.currentAsset.titleAsset)

                iPlayer.onTitleChange(programTitle)
            }
            this@VideoActivity.program = it

            // Every program change is checked. The dialog only opens while the rating has not been
            // accepted.
            checkParentalRating(it)

            adContainer.visibility = View.GONE
        }

        // Live info with a media id becomes the current asset, with its program and events
        // refreshed. An empty media id means the channel is not allowed.
        stateLiveInfo.observeEvent(this@VideoActivity) {
            if (it.mediaUid.isNotEmpty()) {
                hideSystemUI()
                viewModel.setCurrentAsset(it)
                viewModel.getChannelProgram(it)
                viewModel.getEvents(
                    idCurrentChannel = it.idAsset,
                    start = clientConfigurationProvider.getNowAndNextProgramsRequestStartDate(),
                    end = clientConfigurationProvider.getNowAndNextProgramsRequestEndDate()
                )
            } else {
                showDialogChannelNotAllowed()
            }
        }

        // The custom process expects an AssetVod, or the cast throws, and builds the title from
        // season, episode and title.
        getNextAsset().observe(this@VideoActivity) { asset ->
            if (clientConfigurationProvider.hasCustomNextEpisodeProcess()) {
                val vodAsset = asset as AssetVod
                val (season, episode) = vodAsset.getCurrentSeasonEpisode()
                binding.nextEpisodeTitle.text = season.addWhiteSpace() + episode.addVerticalSeparator() + vodAsset.title
            } else {
                binding.nextEpisodeTitle.text = asset.getTitleAsset()
            }
            binding.nextEpisodeImage.bindImageFromUrl(
                asset.images
                    .posterHorizontalImage
            )
            setBookmark()
            // The asset is stored only after the card is shown. The ended listener checks the card
            // flag and this asset together.
            setNextEpisodeVisible(visible = true)
            this@VideoActivity.nextAsset = asset
        }

        // Both favourite lists are kept so the ready listener and the favourite item can look up
        // the current channel.
        favViewModel.allChannels.observe(this@VideoActivity) {
            this@VideoActivity.favChannels = it.toMutableList()
        }

        favViewModel.channels.observe(this@VideoActivity) {
            this@VideoActivity.favChannelsWithoutGhost = it.toMutableList()
        }
    }


    /**
     * The logo is fixed to the playback logo height and hidden for VOD.
     */
    private fun setChannelLogo(imageUrl: String, callLetter: String?) {

        binding.logo.setLogo(
            imageUrl,
            callLetter ?: ""
        )
        binding.logo.setParams(
            null,
            binding.root.resources.getDimension(R.dimen.playback_logo_height).toInt(),
            ImageView.ScaleType.FIT_CENTER
        )
        binding.logo.visibility = if (typeCurrentAsset != "VOD") View.VISIBLE else View.GONE
    }

    /**
     * Pauses the player and shows the rating check once per program, unless the rating was already
     * accepted or a dialog is already open.
     */
    private fun checkParentalRating(
        program: Program
    ) {
        // Accepting resumes playback if a source is loaded. Closing the dialog without acceptance
        // leaves the player.
        if (!prLevelDialogShowing) {
            val check = ParentalRatingCheck(
                lifecycleOwner = this@VideoActivity,
                onValueChanged = {
                    if (!iPlayer.isPlaying()) {
                        if (iPlayer.isLoaded) {
                            iPlayer.play()
                        }
                    }
                    isParentalChecked = it
                    prLevelDialogShowing = false
                },
                onDialogClose = {
                    prLevelDialogShowing = false
                    if (!isParentalChecked) {
                        onBackPressed()
                    }
                }
            )

            if (!isParentalChecked) {
                check
                    .apply {
                        prLevelDialogShowing = true
                        hideSystemUI()
                        iPlayer.pause()
                        // A program with no level is checked as NOT_RATED.
                        checkRating(program.prLevel ?: ParentalRatingLevels.NOT_RATED.value, false, binding.root, this@VideoActivity, true)
                    }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // When the window gains focus, hide the system UI.
        if (hasFocus) {
            hideSystemUI()
        }
    }

    /**
     * Sticky immersive mode, so swiping the bars in shows them only briefly. It is reapplied on
     * focus, resume, PiP exit and after dialogs.
     */
    fun hideSystemUI() {
        window.decorView.systemUiVisibility =
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // hide nav bar
          View.SYSTEM_UI_FLAG_FULLSCREEN or // hide status bar
          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Every item starts hidden. Observers and player listeners show them later, once the asset and
     * stream reveal what applies.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val ret = super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.video_topbar, menu)

        // recording_item
        recordingItem = menu.findItem(R.id.recording_item)
        recordingItem?.setVisible(false)

        // startover_item
        startOverItem = menu.findItem(R.id.startover_item)
        startOverItem?.setVisible(false)

        // tvod
        tvodItem = menu.findItem(R.id.tvod)
        tvodItem?.setVisible(false)
        tvodItem?.setOnMenuItemClickListener {
            binding.episodesLayout.root.visibility = if (binding.episodesLayout.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE

            true
        }

        // info_item
        infoItem = menu.findItem(R.id.info_item)
        infoItem?.setVisible(false)
        // The info tap is attached unless live types hide the info icon by configuration. The
        // sheet opens only when the asset has a title.
        if ((!clientConfigurationProvider.hasInfoIconGone() ||
                (typeCurrentAsset != "LIVE" &&
                        typeCurrentAsset != "LIVE_CATCHUP" &&
                        typeCurrentAsset != "LIVE_START_OVER")) &&
            infoItem != null
        ) {
            infoItem?.setOnMenuItemClickListener {
                infoItem?.setVisible( currentAsset.titleAsset.isNotEmpty())
                showInfoSheet()
                true
            }
        }

        // lingua audio
        audioItem = menu.findItem(R.id.audio_item)
        audioItem?.setVisible(false)
        // The tap checks again whether audio can change, because tracks may differ from when the
        // item was shown.
        audioItem?.setOnMenuItemClickListener {
            audioItem?.setVisible( audioSubtitlesListener.canChangeAudio() )
            if (audioSubtitlesListener.canChangeAudio()) {
                showAudioChangeSheet()
            }
            true
        }

        // aggiungi/togli favorite
        favItem = menu.findItem(R.id.fav_item)
        favItem?.setVisible(false)
        // Toggling flips the channel's flag locally, updates the icon and sends the change by dial
        // number. The list is pushed to the view model even when the channel is missing.
        favItem?.setOnMenuItemClickListener {
            var channelFound: AssetLive? = null
            for (channel in favChannels) {
                if (channel.id == currentAsset.idAsset) {
                    channelFound = channel
                    break
                }
            }
            if (channelFound != null) {
                channelFound.isFavourite = !channelFound.isFavourite
                swapFavIcon(channelFound.isFavourite)
                //Call the api
                favViewModel.addRemoveFromFavorites(
                        channelFound.dial.toString(),
                        channelFound.isFavourite
                )
            }
            favViewModel.changeChannelList(favChannels)
            true
       }

        // quality item
        qualityItem = menu.findItem(R.id.quality_item)
        qualityItem?.setVisible(false)

        if (clientConfigurationProvider.hasQualityOptions()) {
            qualityItem?.setOnMenuItemClickListener {
                qualityItem?.setVisible( qualityListener.canChangeQuality() )
                if (qualityListener.canChangeQuality()) {
                    showQualityChangeSheet()
                }
                true
            }
        }

        // cast button
        if (clientProvider.chromecastEnableOnlyOnPlayer()) {
            // The placeholder cast item opens the device dialog, which refreshes which cast button
            // is enabled when done.
            fakeCastButton = menu.findItem(R.id.fake_media_route_menu_item)
            fakeCastButton?.setOnMenuItemClickListener {
                if (ChromecastUtils.getSession() == null) {
                    val ch = CastToDeviceDialog().createDialog(this@VideoActivity) {
                        ChromecastUtils.enableDisableCastButtons(castButton, fakeCastButton)
                    }
                    ch?.show()
                } else {
                    val ch = CastToDeviceDialog().createDialog(this@VideoActivity) {
                        ChromecastUtils.enableDisableCastButtons(castButton, fakeCastButton)
                    }
                    ch?.show()
                }
                true
            }

            // The real cast route button is created here, then the two buttons are enabled or
            // disabled to match.
            castButton = CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
            ChromecastUtils.enableDisableCastButtons(castButton, fakeCastButton)
        }

        return ret
    }

    /**
     * A filled heart marks a favourite and an outline a non-favourite.
     */
    private fun swapFavIcon(favourite: Boolean) {
        val favIdRes: Int = if (favourite) {
            R.drawable.ic_heart
        } else {
            R.drawable.ic_heart_line
        }
        favItem?.setIcon(favIdRes)

    }

    /**
     * Bypasses this class's back handling, so no PiP flag or ad cleanup runs.
     */
    protected fun backButton() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // After a PiP window was closed, the saved flag sends this back press to main once, and
        // then the flag is reset.
        if (preferenceService.getPreference(PreferenceService.PLAYER_CLOSED_PIP_MODE, false)) {
            isInPipMode = false
            preferenceService.savePreference(PreferenceService.PLAYER_CLOSED_PIP_MODE, false)
            navigator.goToMain()
        }
        // Destroys the ad player when back is pressed during an ad.
        if (adShowing) {
            adsPlayer.onDestroy()
        }
        super.onBackPressed()
    }

    /**
     * For example, 3 725 000 ms gives "01:02:05" and 65 000 gives "01:05". Hours wrap at 24.
     */
    fun millisecondsToTimeString(milliseconds: Int): String {
        var time: String
        val seconds = milliseconds / 1000 % 60
        val minutes = milliseconds / (1000 * 60) % 60
        val hours = milliseconds / (1000 * 60 * 60) % 24
        time = if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
        return time
    }

    /**
     * Starting a cast or receiving a cast time update closes the local player. The other cast
     * events are ignored.
     */
    private fun setupCastListener() {
        iPlayer.addCastAvailableListener { }
        iPlayer.addCastStartListener { }
        iPlayer.addCastStartedListener {
            finish()
        }
        iPlayer.addCastStoppedListener { }
        iPlayer.addCastWaitingForDeviceListener { }
        iPlayer.addCastTimeUpdatedListener {
            finish()
        }


    }

    override fun onStart() {
        super.onStart()
        iPlayer.onStart()
    }

    /**
     * The layout and immersive mode are reapplied before the player resumes.
     */
    override fun onResume() {
        super.onResume()
        setPlayerLayout()
        hideSystemUI()
        iPlayer.onResume()
    }

    /**
     * Saves the VOD bookmark whenever the activity pauses, including PiP and leaving the app.
     */
    override fun onPause() {
        super.onPause()
        setPlayerLayout()
        stopBookmarkTask()
        setBookmark()
        iPlayer.onPause()
    }

    /**
     * Closes the playback session and, when in PiP, ends the whole task.
     */
    override fun onStop() {
        super.onStop()
        setPlayerLayout()
        stopBookmarkTask()
        iPlayer.onStop()
        sessionManagerInterface.closeSession()
        exitFromPip()
        resetState()
    }

    /**
     * Reaching onStop while in PiP is treated as the PiP window closing. The flag lets the next
     * back press return to main.
     */
    private fun exitFromPip() {
        if (isInPipMode) {
            preferenceService.savePreference(PreferenceService.PLAYER_CLOSED_PIP_MODE, true)
            finishAffinity()
        }
    }

    private fun setBookmark() {
        // Bookmarks are saved only for VOD assets that are not playing as LIVE.
        if (typeCurrentAsset != "LIVE" && currentAsset is AssetVod) {
            val iPlayerPos = iPlayer.getVODPosition()

            // Near the end counts as fully watched
            val bookmarkPosition =
                if (iPlayerPos > iPlayer.getVODDuration() * 0.98)
                    // For example, with duration 3 000 000 the threshold is 2 940 000, so position
                    // 2 950 000 saves Int.MAX_VALUE.
                    Int.MAX_VALUE
                else
                    iPlayer.getVODPosition()

            // The copy takes its duration from the player, so the saved record reflects this
            // session. The language falls back to "eng" when
            // none is set.
            viewModel.doBookmark(
                (currentAsset as AssetVod).copy(
                    vodInfo = (currentAsset as AssetVod).vodInfo.copy(
                        duration = iPlayer.getVODDuration(),
                    ),
                ),
                bookmarkPosition,
                provideLocale.getLanguage(this) ?: "eng"
            )
        }
    }

    /**
     * Cancels the scrub job, both timers and the player. A cancelled Timer cannot schedule again,
     * so this instance must not restart the hide task afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelThumbnailJob()
        stopBookmarkTask()
        uiHideTimer.cancel()
        bookmarkTimer.cancel()
        (iPlayer).onDestroy()
    }

    private fun cancelThumbnailJob() {
        thumbnailJob?.cancel()
        thumbnailJob = null
    }

    /**
     * The background view is shown only for dynamic content.
     */
    private fun configureBackground() {
        binding.backgroundView.visibility =
            if (clientConfigurationProvider.isAppManagerDynamicContent())
                View.VISIBLE
            else
                View.GONE
    }

    private fun showDialogChannelNotAllowed() {
        // The dialog is built once and reused. Accept and cancel both dismiss it and hide the
        // system bars again, and its second button is hidden.
        if (dialog == null) {
            val sDialog = GenericDialog().createDialog(
                this,
                resources.getString(com.normevik.R.string.not_available),
                resources.getString(com.normevik.R.string.not_allowed_content)
            )
            dialog = sDialog
            sDialog?.findViewById<Button?>(com.normevik.R.id.btAccept)?.setOnClickListener {
                dialog?.dismiss()
                hideSystemUI()
            }

            sDialog?.findViewById<Button?>(com.normevik.R.id.btCancel)?.run {
                visibility = View.GONE
            }
            sDialog?.setOnCancelListener {
                dialog?.dismiss()
                hideSystemUI()
            }
        }

        dialog?.show()
    }

    /**
     * Both distances are measured from program.start. The event is kept only when they fall within
     * the configured start and end ranges.
     */
    private fun isProgramInTimeRange(program: Program): Boolean {
        val begin = program.start.diffToNowInMillis()
        val startDateRange = clientProvider.nowAndNextProgramsRequestStartDate
        val end = program.start.diffFromNowInMillis()
        val endDateRange = clientProvider.nowAndNextProgramsRequestEndDate
        return begin <= startDateRange && end <= endDateRange
    }

    private fun showAudioChangeSheet() {
        val bottomSheet =
            if (clientConfigurationProvider.hasCustomLanguageAndSubsLayout()) {
                // The custom layout hides the controls first. Both variants get the current and
                // full lists of audio tracks and subtitles.
                setControlsVisible(false)
                SelectorCustomAudioPlayerDialog
                    .newInstance(
                        currentAudio = audioSubtitlesListener.getSelectedAudio(),
                        completeAudioList = audioSubtitlesListener.getAudioList(),
                        currentSubtitles = audioSubtitlesListener.getSelectedSubtitles(),
                        completeSubtitlesList = audioSubtitlesListener.getSubtitlesList()
                    )
            } else {
                SelectorAudioPlayerBottomSheet
                    .newInstance(
                        currentAudio = audioSubtitlesListener.getSelectedAudio(),
                        completeAudioList = audioSubtitlesListener.getAudioList(),
                        currentSubtitles = audioSubtitlesListener.getSelectedSubtitles(),
                        completeSubtitlesList = audioSubtitlesListener.getSubtitlesList()
                    )
            }

        bottomSheet
            .show(
                supportFragmentManager,
                "AUDIO_SELECTOR"
            )
    }

    /**
     * The sheet is kept so PiP can dismiss it.
     */
    private fun showInfoSheet() {
        sheet = InfoPageBottomSheet.newInstance(currentAsset, program)
        sheet?.show(
            supportFragmentManager,
            "INFO_PLAYER"
        )
    }

    /**
     * Hides the controls, then shows the current quality and the full list of options.
     */
    private fun showQualityChangeSheet() {
        setControlsVisible(false)
        SelectorCustomQualityPlayerDialog
            .newInstance(
                currentQuality = qualityListener.getSelectedQuality(),
                completeQualityOptionsList = qualityListener.getQualityOptionsList()
            ).show(
                supportFragmentManager,
                "QUALITY_SELECTOR"
            )
    }

    /**
     * Has no effect for LIVE, where no bookmark task applies.
     */
    private fun stopBookmarkTask() {
        if (typeCurrentAsset != "LIVE") {
            bookmarkTask?.cancel()
            bookmarkTask = null
        }
    }

    /**
     * Matching is exact and case-sensitive: "EPISODE", "SERIES" and lowercase "season".
     */
    private fun isSeriesOrEpisode(assetType: String?) =
        assetType == "EPISODE" || assetType == "SERIES" || assetType == "season"

    private fun getUriToPlay(asset: IAsset) = when (typeCurrentAsset) {
        "LIVE_START_OVER" -> asset.startOverUrl()
        else -> asset.uri
    }

    /**
     * In start-over mode the live button is shown, and the start-over item and events list are
     * hidden. Recording is offered only for nPVR programs outside start-over.
     */
    private fun showStartOverUI(visibility: Boolean) {
        recordingItem?.run {
            isVisible = program?.isnPvr == true && !visibility
        }

        binding.liveButton.isVisible = visibility
        startOverItem?.isVisible = !visibility
        binding.eventsView.isVisible = !visibility
    }

    /**
     * These three forward the choices made in the selector sheets to the current player's
     * listeners.
     */
    override fun selectAudio(audioSelector: AudioSelector) {
        audioSubtitlesListener.changeAudio(audioSelector)
    }

    override fun selectSubtitle(subtitleSelector: AudioSelector) {
        audioSubtitlesListener.changeSubtitles(subtitleSelector)
    }

    override fun selectQuality(qualitySelector: QualitySelector) {
        qualityListener.changeQuality(qualitySelector)
    }

    /**
     * Runs only while the next-episode card is up. It loads the stored asset, clears it, and hides
     * the card along with its countdown.
     */
    internal fun playNextEpisode() {
        if (isNextEpisodeDisplayed) {
            nextAsset?.let { asset ->
                videoActivityManager.setCurrentAsset(asset)
                binding.tvTitlePlayer.text = getTitleFromAsset(asset)
                nextAsset = null
                setNextEpisodeVisible(false)
            }
        }
    }

    /**
     * Broadcasts a session-not-allowed error and closes the player 2 s later.
     */
    internal fun onSessionManagerError(errorCode: Int, errorMessage: String?) {
        LocalBroadcastComponent.sendBroadcastMessage(
            "INTENT_ERROR",
            "SESSION_NOT_ALLOWED",
            ""
        )
        Handler(Looper.getMainLooper()).postDelayed(
            { finish() }, TimeUnit.SECONDS.toMillis(2)
        )
    }

    /**
     * When the no-Wi-Fi screen is enabled, losing connectivity returns to main.
     */
    override fun isInternetAvailable(isAvailable: Boolean) {
        super.isInternetAvailable(isAvailable)

        if (clientProvider.hasNoWifiScreen() && !isAvailable) {
            navigator.goToMain()
        }
    }

    /**
     * Live assets prefer their program title, falling back to the asset title.
     */
    private fun getTitleFromAsset(iAsset: IAsset): String? {
        return if (iAsset.type == "LIVE") iAsset.program?.title ?: iAsset.getTitleAsset()
        else iAsset.getTitleAsset()
    }

    /**
     * Token-related codes trigger a token refresh that can reload the source. Any other code ends
     * playback through sendError.
     */
    internal fun playerErrorHandler(event: PlayerError) {
        if (!errorHandled) {
            latestErrorEvent = event
            errorHandled = true
            when (event.code) {
                PlayerEventCodes.ROLL_TOKEN_EXPIRED.value,
                PlayerEventCodes.UNAUTHORIZED.value,
                PlayerEventCodes.REGISTER_TOKEN_EXPIRED.value -> viewModel.refreshToken()

                else -> sendError(event)
            }
        }
    }

    /**
     * Releases the player and finishes at once. The toast with code and message is posted 1 s
     * later.
     */
    private fun sendError(event: PlayerError) {
        iPlayer.releasePlayer()
        hideLoading()
        Handler(Looper.getMainLooper()).postDelayed(
            { showErrorToast("${event.code} ${event.message}", true, true) }, 1000
        )
        finish()
    }

    /**
     * Called without an asset before the player exists, it only reads the SDK type from the
     * intent. With an asset, it rebuilds the player when an AssetLive needs a different SDK.
     */
    private fun setPlayerSdkType(asset: IAsset? = null) {
        if (asset != null) {
            if (asset is AssetLive) {
                asset.sdkPlayer?.run {
                    // A matching SDK leaves the current player in place.
                    if (playerSdkType == this) return@run // same SDK player target

                    playerSdkType = this

                    // The old player is destroyed and its view removed before a new one is
                    // created, so two players never share the container.
                    if (::iPlayer.isInitialized) {
                        iPlayer.onDestroy()
                        clearPlayerView()

                        Timber.d("VideoActivity_setPlayerSdkType player and playerView are cleared.")
                    }

                    // Listeners are registered again because they were bound to the destroyed
                    // player.
                    setupPlayer()
                    addPlayerListener()

                    Timber.d(
                        "VideoActivity_setPlayerSdkType setup player for new SDK. " +
                            "SDKType: ${playerSdkType?.name} "
                    )
                }
            }
        } else { // setup player for the first time
            // The "asset" extra must be an IAsset, or the cast throws.
            val currentAsset = intent?.extras?.get("asset") as IAsset
            if (currentAsset is AssetLive) {
                currentAsset.sdkPlayer?.run {
                    playerSdkType = this
                }
            }
            Timber.d("VideoActivity_setPlayerSdkType initial setup currentAsset is not initialized yet. SDKType: ${playerSdkType?.name}")
        }

        // The cast buttons are refreshed after every SDK decision.
        displayChromecastButtonByPlayerType()
    }

    
    //region Functions
    private fun displayChromecastButtonByPlayerType() {
        //Si el reproductor no soporta Cast, ocultamos el botón
        if (playerSdkType == PlayerSdkType.MEDIAKIND) {
            ChromecastUtils.enableDisableCastButtons(castButton, fakeCastButton)
        } else {
            fakeCastButton?.isVisible = false
            castButton?.isVisible = false
        }
    }
    

    /**
     * Removes the player view from its container so the next setupPlayer can insert a fresh one at
     * index 0.
     */
    private fun clearPlayerView() {
        if (playerView != null) {
            binding.controlContainerParent.removeView(playerView)
            playerView = null
        }
    }
    

    /**
     * Unloads the current source, then returns to IDLE so the asset is loaded again with the
     * refreshed token.
     */
    private fun reloadPlayerAfterRefreshToken() {
        if (::iPlayer.isInitialized) iPlayer.unloadSource()
        viewModel.refreshState(ViewState.IDLE)
    }
    

    /**
     * Mutes by default. Pass false to unmute.
     */
    fun toggleMute(mute: Boolean = true) {
        iPlayer.toggleMute(mute)
    }

    /**
     * Returns the live channel's eas2Level, or −1 for any other asset.
     */
    fun getChannelEAS2Level(): Int {
        return if(currentAsset is AssetLive) (currentAsset as AssetLive).eas2Level else -1
    }
    /**
     * For VOD the stored bookmark is first updated to the player's current position, so callers
     * receive the live resume point.
     */
    override fun getCurrentAsset(): IAsset {
        if (currentAsset is AssetVod) {
            currentAsset.bookmarkPosition = iPlayer.getVODPosition().toString()
        }
        return currentAsset
    }
    //endregion

    override fun getAdVideoInfo(id: String, adType: AdvertisementTypes) {
    }

    override fun loadTexts() {
    }

    override fun bindViewModel() {
    }

    override fun getResourceLayout(): Int = R.layout.activity_video

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }
}
