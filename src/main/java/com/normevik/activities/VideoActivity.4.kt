package com.normevik.activities

import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import com.normevik.R
import com.normevik.adapters.AudioSelectorAdapter
import com.normevik.adapters.QualitySelectorAdapter
import com.normevik.adapters.SubtitleSelectorAdapter
import com.normevik.databinding.ActivityVideoBinding
import com.normevik.players.IPlayer
import com.normevik.players.IPlayerCallbackInterface
import com.galnevex.common.domain.asNaturalNumber
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.explayer.AudioSubtitlesListener
import com.galnevex.common.domain.explayer.QualityListener
import java.util.concurrent.TimeUnit

class VideoActivity :
    ActivityBase<ActivityVideoBinding>(),
    AudioSelectorAdapter.OnAudioSelected,
    SubtitleSelectorAdapter.OnSubtitleSelected,
    QualitySelectorAdapter.OnQualitySelected,
    IPlayerCallbackInterface {

    internal lateinit var iPlayer: IPlayer

    private var minDuration: Long = 0L
    private var maxDuration: Long = 0L

    private var favChannels: List<AssetLive> = emptyList()
    private var favChannelsWithoutGhost: List<AssetLive> = emptyList()
    private var favItem: MenuItem? = null
    private var infoItem: MenuItem? = null
    private var audioItem: MenuItem? = null
    private var qualityItem: MenuItem? = null
    private lateinit var qualityListener: QualityListener
    private lateinit var audioSubtitlesListener: AudioSubtitlesListener
    internal var prLevelDialogShowing = false
    private var bookmarkPosition: Long = 0L
    private var typeCurrentAsset: String? = null
    private var isStartOverPlayerLoaded: Boolean = false
    private lateinit var currentAsset: IAsset
    private var nextAsset: IAsset? = null
    private var peekTo: Double? = null
    private var firstBackward: Boolean = false
    private var currentTimeWhenClickBackwards: Long = 0L
    private var currentTimeWhenStartOverAssetLoad: Long = 0L
    private var live: Boolean = false

    private fun addPlayerListener() {
        // Time ticks refresh the UI only after the post-ready delay has set
        // isStartOverPlayerLoaded.
        iPlayer.addTimeChangeListener(
            onTimeChange = {
                if (
                    isStartOverPlayerLoaded
                ) {
                    updateUi()
                }
            }
        )
        iPlayer.addSourceLoaderListener(
            onSourceLoaded = {
                runOnUiThread {
                    binding.loading.visibility = View.VISIBLE
                }
                updateUi()
            }
        )
        iPlayer.addReadyStateListener(
            onReady = {
                runOnUiThread {
                    val isFavChannel = favChannelsWithoutGhost.any {
                        it.id == currentAsset.idAsset
                    }
                    // The favourite icon shows only for live assets found in
                    // favChannelsWithoutGhost. Its state comes from favChannels, and an asset
                    // missing there shows as not favourite.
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

                    // Live, catch-up and start-over assets hide the info item when the
                    // configuration asks for it. Any other asset shows the item only if its title
                    // is non-empty.
                    if (clientConfigurationProvider.hasInfoIconGone() &&
                        (typeCurrentAsset == "LIVE" || typeCurrentAsset == "LIVE_CATCHUP" || typeCurrentAsset == "LIVE_START_OVER")
                    ) {
                        infoItem?.isVisible = false
                    } else {
                        infoItem?.isVisible = currentAsset.titleAsset.isNotEmpty()
                    }
                    audioItem?.isVisible = audioSubtitlesListener.canChangeAudio()
                    audioSubtitlesListener.resetSelectedAudio()
                    // This is a one-shot seek. Clearing peekTo stops later ready events from
                    // seeking to the same point again.
                    peekTo?.let {
                        iPlayer.seek(it)
                        peekTo = null
                    }
                    if (clientConfigurationProvider.hasQualityOptions()) {
                        qualityItem?.isVisible = qualityListener.canChangeQuality()
                    }
                    // The seek target is minDuration plus the click position, pulled back by ten
                    // times the elapsed load time in milliseconds. For example, 3 s elapsed gives
                    // 3 * 10 * 1000 = 30000 ms. Dividing by durationStorm and multiplying by its
                    // Int value cancels out, apart from truncation of the duration.
                    if (firstBackward) {
                        // Start-over position, moved back by the time elapsed since the asset was loaded
                        val differenceInSeconds =
                            (currentTimeMillis() - currentTimeWhenStartOverAssetLoad) / 1000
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
                        // The flag is cleared so the start-over offset is applied on one ready
                        // event only.
                        firstBackward = false
                    }
                    binding.loading.visibility = View.GONE
                    // Runs inside runOnUiThread, so this Handler posts to the main looper.
                    // Time-change UI updates stay off for 3 s after ready, and nothing here sets
                    // the flag back to false.
                    Handler().postDelayed({
                        isStartOverPlayerLoaded = true
                    }, 3000L)
                }
                iPlayer.seek(bookmarkPosition.toDouble())
                if (prLevelDialogShowing) {
                    // Playback stays paused while the parental level dialog is open, even after
                    // the bookmark seek.
                    iPlayer.pause()
                }
            }
        )
        // The ready handler's menu visibility rules are applied again on every play.
        iPlayer.addPlayListener(
            onPlay = {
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
        // The bookmark is saved before its periodic task is stopped, so the pause position is
        // kept.
        iPlayer.addPauseListener(
            onPause = {
                setBookmark()
                stopBookmarkTask()
                updateUi()
            }
        )
        iPlayer.addStallEndedListener(
            onStallEnded = {
                updateUi()
                runOnUiThread {
                    binding.loading.visibility = View.GONE
                }
            }
        )
        iPlayer.addStallStartedListener(
            onStallStarted = {
                updateUi()
                runOnUiThread {
                    binding.loading.visibility = View.VISIBLE
                }
            }
        )
        iPlayer.addSeekListener(
            onSeek = {
                updateUi()
            }
        )
        iPlayer.addEndedListener(
            onEnded = {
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
        iPlayer.addOnErrorLicenseListener(
            onErrorLicense = {
                viewModel.refreshToken()
            }
        )
        // The Handler is bound to the main looper, so the delayed onBackPressed runs on the UI
        // thread whatever thread reports the error. The user gets 3 s to read the message.
        iPlayer.addOnErrorNetworkListener(
            onErrorNetwork = {
                showErrorMessage(R.string.network_constraint_error)
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    onBackPressed()
                }, TimeUnit.SECONDS.toMillis(3))
            }
        )
    }

}
