package com.normevik.activities

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.normevik.R
import com.normevik.adapters.AudioSelectorAdapter
import com.normevik.adapters.QualitySelectorAdapter
import com.normevik.adapters.SubtitleSelectorAdapter
import com.normevik.chromecast.CastToDeviceDialog
import com.normevik.chromecast.ChromecastUtils
import com.normevik.databinding.ActivityVideoBinding
import com.normevik.players.IPlayer
import com.normevik.players.IPlayerCallbackInterface
import com.normevik.utils.ParentalRatingCheck
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.explayer.AudioSubtitlesListener
import com.galnevex.common.domain.explayer.QualityListener
import com.galnevex.common.domain.settings.ParentalRatingLevels

class VideoActivity :
    ActivityBase<ActivityVideoBinding>(),
    AudioSelectorAdapter.OnAudioSelected,
    SubtitleSelectorAdapter.OnSubtitleSelected,
    QualitySelectorAdapter.OnQualitySelected,
    IPlayerCallbackInterface {

    private lateinit var qualityListener: QualityListener

    private lateinit var audioSubtitlesListener: AudioSubtitlesListener

    private var favChannels: List<AssetLive> = emptyList()

    private lateinit var currentAsset: IAsset


    private var tvodItem: MenuItem? = null

    private var live = false

    private var prLevelDialogShowing = false
    private var isParentalChecked = false

    private var qualityItem: MenuItem? = null
    private var favItem: MenuItem? = null
    private var audioItem: MenuItem? = null
    private var infoItem: MenuItem? = null
    private var startOverItem: MenuItem? = null
    private var recordingItem: MenuItem? = null

    private var typeCurrentAsset: String? = null

    private lateinit var iPlayer: IPlayer

    private var adShowing = false

    private var isInPipMode = false


    private fun setChannelLogo(imageUrl: String, callLetter: String?) {

        binding.logo.setLogo(
            imageUrl,
            callLetter
        )
        binding.logo.setParams(
            null,
            binding.root.resources.getDimension(R.dimen.playback_logo_height).toInt(),
            ImageView.ScaleType.FIT_CENTER
        )
        // The channel logo is hidden for VOD and shown for every other asset type.
        binding.logo.visibility = if (typeCurrentAsset != "VOD") View.VISIBLE else View.GONE
    }

    private fun checkParentalRating(
        program: Program
    ) {
        // Only one parental dialog at a time: the flag stays set until accept or cancel runs, so
        // repeated program updates don't stack dialogs.
        if (!prLevelDialogShowing) {
            val check = ParentalRatingCheck(
                activity = this@VideoActivity,
                accept = {
                    if (!iPlayer.isPlaying()) {
                        // Resume only a loaded, paused player; calling play before loading
                        // finishes could start the wrong state.
                        if (iPlayer.isLoaded()) {
                            iPlayer.play()
                        }
                    }
                    isParentalChecked = it
                    prLevelDialogShowing = false
                },
                cancel = {
                    prLevelDialogShowing = false
                    if (!isParentalChecked) {
                        onBackPressed()
                    }
                }
            )

            // Once the rating has been accepted, later programs skip the check for the rest of
            // this activity's state.
            if (!isParentalChecked) {
                check
                    .apply {
                        // Playback is paused and the flag set before the dialog opens, so nothing
                        // plays behind it and no second check starts.
                        prLevelDialogShowing = true
                        hideSystemUI()
                        iPlayer.pause()
                        // A program with no level is checked as not rated rather than skipped.
                        checkRating(program.prLevel ?: ParentalRatingLevels.NOT_RATED.getValue(), false, binding.root, this@VideoActivity, true)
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

    fun hideSystemUI() {
        window.decorView.systemUiVisibility =
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // hide nav bar
          View.SYSTEM_UI_FLAG_FULLSCREEN or // hide status bar
          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val ret = super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.video_topbar, menu)

        // recording_item
        recordingItem = menu.findItem(R.id.recording_item)
        // Every item starts hidden; visibility is decided later from the asset and player state.
        recordingItem?.setVisible(false)

        // startover_item
        startOverItem = menu.findItem(R.id.startover_item)
        startOverItem?.setVisible(false)

        // tvod
        tvodItem = menu.findItem(R.id.tvod)
        tvodItem?.setVisible(false)
        tvodItem?.setOnMenuItemClickListener {
            // Tapping toggles the episodes panel open or closed.
            binding.episodesLayout.root.visibility = if (binding.episodesLayout.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE

            true
        }

        // info_item
        infoItem = menu.findItem(R.id.info_item)
        infoItem?.setVisible(false)
        // With the info icon configured as gone, the listener is attached only for non-live asset
        // types.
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
        audioItem?.setOnMenuItemClickListener {
            // Visibility is re-evaluated on each click, since audio tracks may change after
            // loading.
            audioItem?.setVisible( audioSubtitlesListener.canChangeAudio() )
            if (audioSubtitlesListener.canChangeAudio()) {
                showAudioChangeSheet()
            }
            true
        }

        // aggiungi/togli favorite
        favItem = menu.findItem(R.id.fav_item)
        favItem?.setVisible(false)
        favItem?.setOnMenuItemClickListener {
            var channelFound: AssetLive? = null
            for (channel in favChannels) {
                if (channel.id == currentAsset.idAsset) {
                    channelFound = channel
                    break
                }
            }
            if (channelFound != null) {
                // The local flag and icon change before the API call, so the UI reflects the
                // toggle even while the request is pending.
                channelFound.isFavourite = !channelFound.isFavourite
                swapFavIcon(channelFound.isFavourite)
                //Call the api
                favViewModel.addRemoveFromFavorites(
                        channelFound.dial.toString(),
                        channelFound.isFavourite
                )
            }
            // The list is pushed even when the current asset isn't among the favourites.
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
            fakeCastButton = menu.findItem(R.id.fake_media_route_menu_item)
            fakeCastButton?.setOnMenuItemClickListener {
                if (ChromecastUtils.getSession() == null) {
                    // The callback re-syncs the real and fake cast buttons once the dialog is
                    // done.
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

            castButton = CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
            ChromecastUtils.enableDisableCastButtons(castButton, fakeCastButton)
        }

        return ret
    }

    private fun swapFavIcon(favourite: Boolean) {
        val favIdRes: Int = if (favourite) {
            R.drawable.ic_heart
        } else {
            R.drawable.ic_heart_line
        }
        favItem?.setIcon(favIdRes)

    }

    protected fun backButton() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // Set by exitFromPip when a picture-in-picture window was closed; cleared here so main is
        // opened only once.
        if (preferenceService.getPreference(PreferenceService.PLAYER_CLOSED_PIP_MODE, false)) {
            isInPipMode = false
            preferenceService.savePreference(PreferenceService.PLAYER_CLOSED_PIP_MODE, false)
            navigator.goToMain()
        }
        // The ads player is destroyed only when an ad is on screen, before the activity goes away.
        if (adShowing) {
            getAdsPlayer().onDestroy()
        }
        super.onBackPressed()
    }

    fun millisecondsToTimeString(milliseconds: Int): String {
        var time: String
        // Example: 3,723,000 ms gives 1 h 2 min 3 s, shown as "01:02:03"; 83,000 ms gives "01:23".
        // Hours wrap at 24, so 90,000,000 ms (25 h) shows "01:00:00".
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

    private fun setupCastListener() {
        iPlayer.addCastAvailableListener { }
        iPlayer.addCastStartListener { }
        // Once casting starts or the cast device reports progress, playback has moved off this
        // screen, so the activity closes.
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

    override fun onResume() {
        super.onResume()
        setPlayerLayout()
        hideSystemUI()
        iPlayer.onResume()
    }

    override fun onPause() {
        super.onPause()
        setPlayerLayout()
        // The periodic task is stopped before the final bookmark is saved so a late tick cannot
        // overwrite it.
        stopBookmarkTask()
        setBookmark()
        iPlayer.onPause()
    }

    override fun onStop() {
        super.onStop()
        setPlayerLayout()
        stopBookmarkTask()
        iPlayer.onStop()
        // The playback session is closed on every stop, not only when the activity finishes.
        getSessionManagerInterface().closeSession()
        exitFromPip()
        resetState()
    }

    private fun exitFromPip() {
        if (isInPipMode) {
            // The flag is saved before finishAffinity so the next back press routes to main.
            preferenceService.savePreference(PreferenceService.PLAYER_CLOSED_PIP_MODE, true)
            finishAffinity()
        }
    }

}
