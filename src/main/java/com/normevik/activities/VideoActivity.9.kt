package com.normevik.activities

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import com.normevik.adapters.AudioSelectorAdapter
import com.normevik.adapters.QualitySelectorAdapter
import com.normevik.adapters.SubtitleSelectorAdapter
import com.normevik.bottomSheet.InfoPageBottomSheet
import com.normevik.bottomSheet.SelectorAudioPlayerBottomSheet
import com.normevik.databinding.ActivityVideoBinding
import com.normevik.dialogs.GenericDialog
import com.normevik.dialogs.SelectorCustomAudioPlayerDialog
import com.normevik.dialogs.SelectorCustomQualityPlayerDialog
import com.normevik.players.IPlayer
import com.normevik.players.IPlayerCallbackInterface
import com.normevik.utils.LocalBroadcastComponent
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.explayer.AudioSelector
import com.galnevex.common.domain.explayer.AudioSubtitlesListener
import com.galnevex.common.domain.explayer.QualityListener
import com.galnevex.common.domain.explayer.QualitySelector
import com.galnevex.common.domain.player.PlayerError
import com.galnevex.common.domain.player.PlayerEventCodes
import com.galnevex.common.domain.player.PlayerSdkType
import com.galnevex.core.utils.diffFromNowInMillis
import com.galnevex.core.utils.diffToNowInMillis
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import timber.log.Timber

class VideoActivity :
    ActivityBase<ActivityVideoBinding>(),
    AudioSelectorAdapter.OnAudioSelected,
    SubtitleSelectorAdapter.OnSubtitleSelected,
    QualitySelectorAdapter.OnQualitySelected,
    IPlayerCallbackInterface {

    private var startOverItem: MenuItem? = null
    private var recordingItem: MenuItem? = null

    private lateinit var currentAsset: IAsset
    private var program: Program? = null
    private lateinit var audioSubtitlesListener: AudioSubtitlesListener
    private var sheet: InfoPageBottomSheet? = null
    private lateinit var qualityListener: QualityListener

    private var isNextEpisodeDisplayed = false

    private var nextAsset: IAsset? = null

    private var bookmarkTask: TimerTask? = null
    private var typeCurrentAsset: String? = null

    private var dialog: Dialog? = null

    private var latestErrorEvent: PlayerError? = null

    private var errorHandled: Boolean = false

    private var thumbnailJob: Job? = null

    private var playerSdkType: PlayerSdkType? = null

    lateinit var iPlayer: IPlayer

    private fun setBookmark() {
        if (typeCurrentAsset != "LIVE") {
            val iPlayerPos = iPlayer.vODPosition

            // Near the end counts as fully watched
            val bookmarkPosition =
                if (iPlayerPos > iPlayer.vODDuration * 0.98)
                    // With a duration of 1000, any position above 980 is stored as Int.MAX_VALUE
                    // instead of the real position.
                    Int.MAX_VALUE
                else
                    iPlayer.vODPosition

            // The copy drops the asset's stored bookmark and takes its duration from the player,
            // so the saved record reflects this session. The language falls back to "eng" when
            // none is set.
            viewModel.doBookmark(
                (currentAsset as AssetVod).copy(
                    vodInfo = (currentAsset as AssetVod).vodInfo.copy(
                        bookmark = null,
                        duration = iPlayer.vODDuration,
                    ),
                ),
                bookmarkPosition,
                provideLocale.getLanguage(this) ?: "eng"
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Background work is stopped before the player itself is destroyed.
        cancelThumbnailJob()
        stopBookmarkTask()
        (iPlayer).onDestroy()
    }

    private fun cancelThumbnailJob() {
        thumbnailJob?.cancel()
        thumbnailJob = null
    }

    private fun configureBackground() {
        binding.backgroundView.visibility =
            if (clientConfigurationProvider.isAppManagerDynamicContent())
                View.VISIBLE
            else
                View.GONE
    }

    private fun showDialogChannelNotAllowed() {
        // The dialog is built once and reused on later calls. Its cancel button is hidden, and
        // both dismiss paths hide the system UI again.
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

    private fun isProgramInTimeRange(program: Program): Boolean {
        // The program start must lie within the configured window before now and within the one
        // after now.
        val begin = diffToNowInMillis(program.start)
        val startDateRange = clientProvider.nowAndNextProgramsRequestStartDate
        val end = diffFromNowInMillis(program.start)
        val endDateRange = clientProvider.nowAndNextProgramsRequestEndDate
        return begin <= startDateRange && end <= endDateRange
    }

    private fun showAudioChangeSheet() {
        val bottomSheet =
            if (clientConfigurationProvider.hasCustomLanguageAndSubsLayout()) {
                // Only the custom layout hides the player controls before opening.
                setControlsVisible(false)
                SelectorCustomAudioPlayerDialog
                    .newInstance(
                        selectedAudioLanguage = audioSubtitlesListener.selectedAudio,
                        audios = audioSubtitlesListener.audioList,
                        selectedSubtitlesLanguage = audioSubtitlesListener.selectedSubtitles,
                        subtitles = audioSubtitlesListener.subtitlesList
                    )
            } else {
                SelectorAudioPlayerBottomSheet
                    .newInstance(
                        selectedAudioLanguage = audioSubtitlesListener.selectedAudio,
                        audios = audioSubtitlesListener.audioList,
                        selectedSubtitlesLanguage = audioSubtitlesListener.selectedSubtitles,
                        subtitles = audioSubtitlesListener.subtitlesList
                    )
            }

        bottomSheet
            .show(
                supportFragmentManager,
                "AUDIO_SELECTOR"
            )
    }

    private fun showInfoSheet() {
        sheet = InfoPageBottomSheet.newInstance(currentAsset, program)
        sheet?.show(
            supportFragmentManager,
            "INFO_PLAYER"
        )
    }

    private fun showQualityChangeSheet() {
        setControlsVisible(false)
        SelectorCustomQualityPlayerDialog
            .newInstance(
                selectedResolution = qualityListener.selectedQuality,
                qualityList = qualityListener.qualityOptionsList
            ).show(
                supportFragmentManager,
                "QUALITY_SELECTOR"
            )
    }

    private fun stopBookmarkTask() {
        // Live playback leaves any existing bookmark task untouched.
        if (typeCurrentAsset != "LIVE") {
            bookmarkTask?.cancel()
            bookmarkTask = null
        }
    }

    private fun isSeriesOrEpisode(assetType: String?) =
        assetType == "EPISODE" || assetType == "SERIES" || assetType == "season"

    /**
     * Start-over playback uses the asset's start-over URL rather than its regular URI.
     */
    private fun getUriToPlay(asset: IAsset) = when (typeCurrentAsset) {
        "LIVE_START_OVER" -> asset.startOverUrl()
        else -> asset.uri
    }

    private fun showStartOverUI(visibility: Boolean) {
        // The recording item is shown only for nPVR programs and only outside start-over mode.
        recordingItem?.run {
            isVisible = program?.isnPvr == true && !visibility
        }

        // A true value means start-over mode: the live button is shown, while the start-over item
        // and events view are hidden.
        binding.liveButton.isVisible = visibility
        startOverItem?.isVisible = !visibility
        binding.eventsView.isVisible = !visibility
    }

    override fun selectAudio(audioSelector: AudioSelector) {
        audioSubtitlesListener.changeAudio(audioSelector)
    }

    override fun selectSubtitle(subtitleSelector: AudioSelector) {
        audioSubtitlesListener.changeSubtitles(subtitleSelector)
    }

    override fun selectQuality(qualitySelector: QualitySelector) {
        qualityListener.changeQuality(qualitySelector)
    }

    internal fun playNextEpisode() {
        // This does nothing unless the next-episode prompt is showing. Clearing nextAsset stops
        // the same episode from starting twice.
        if (isNextEpisodeDisplayed) {
            nextAsset?.let { asset ->
                videoActivityManager.setCurrentAsset(asset)
                binding.tvTitlePlayer.text = getTitleFromAsset(asset)
                nextAsset = null
                setNextEpisodeVisible(false)
            }
        }
    }

    internal fun onSessionManagerError(errorCode: Int, errorMessage: String?) {
        LocalBroadcastComponent.sendBroadcastMessage(
            "INTENT_ERROR",
            "SESSION_NOT_ALLOWED",
            ""
        )
        // The broadcast goes out first, and the screen closes two seconds later so the message can
        // be acted on.
        Handler(Looper.getMainLooper()).postDelayed(
            { finish() }, TimeUnit.SECONDS.toMillis(2)
        )
    }

    override fun isInternetAvailable(isAvailable: Boolean) {
        super.isInternetAvailable(isAvailable)

        // Losing connectivity leaves this screen only when the client has a no-WiFi screen
        // configured.
        if (clientProvider.hasNoWifiScreen() && !isAvailable) {
            navigator.goToMain()
        }
    }

    private fun getTitleFromAsset(iAsset: IAsset): String? {
        // Live assets prefer the current program's title and fall back to the asset title.
        return if (iAsset.type == "LIVE") iAsset.program?.title ?: iAsset.getTitleAsset()
        else iAsset.getTitleAsset()
    }

    internal fun playerErrorHandler(event: PlayerError) {
        // Only the first error is handled. Later errors are ignored because errorHandled is never
        // reset here.
        if (!errorHandled) {
            latestErrorEvent = event
            errorHandled = true
            // Token-related codes try a token refresh and keep the activity open. Every other code
            // releases the player and closes the screen.
            when (event.code) {
                PlayerEventCodes.ROLL_TOKEN_EXPIRED.value,
                PlayerEventCodes.UNAUTHORIZED.value,
                PlayerEventCodes.REGISTER_TOKEN_EXPIRED.value -> viewModel.refreshToken()

                else -> sendError(event)
            }
        }
    }

    private fun sendError(event: PlayerError) {
        iPlayer.releasePlayer()
        hideLoading()
        // The toast is posted one second later on the main looper, so it runs after finish() has
        // been requested below.
        Handler(Looper.getMainLooper()).postDelayed(
            { showErrorToast("${event.code} ${event.message}", true, true) }, 1000
        )
        finish()
    }

    private fun setPlayerSdkType(asset: IAsset? = null) {
        if (asset != null) {
            if (asset is AssetLive) {
                asset.sdkPlayer?.run {
                    // The same SDK as before leaves the current player in place, and only the
                    // Chromecast button is refreshed.
                    if (playerSdkType == this) return@run // same SDK player target

                    playerSdkType = this

                    // The old player is destroyed and its view cleared before the new one is
                    // built, so two players never share the view.
                    if (::iPlayer.isInitialized) {
                        iPlayer.onDestroy()
                        clearPlayerView()

                        Timber.d("VideoActivity_setPlayerSdkType player and playerView are cleared.")
                    }

                    setupPlayer()
                    addPlayerListener()

                    Timber.d(
                        "VideoActivity_setPlayerSdkType setup player for new SDK. " +
                            "SDKType: ${playerSdkType?.name} "
                    )
                }
            }
        } else { // setup player for the first time
            // The first setup expects the launching intent to carry an IAsset under "asset". Only
            // live assets set the SDK type.
            val currentAsset = intent?.extras?.get("asset") as IAsset
            if (currentAsset is AssetLive) {
                currentAsset.sdkPlayer?.run {
                    playerSdkType = this
                }
            }
            Timber.d("VideoActivity_setPlayerSdkType initial setup currentAsset is not initialized yet. SDKType: ${playerSdkType?.name}")
        }

        // This runs on every path, including the early return for an unchanged SDK.
        displayChromecastButtonByPlayerType()
    }
}
