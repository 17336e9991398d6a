package com.normevik.activities

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.addVerticalSeparator
import com.galnevex.common.domain.addWhiteSpace
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.decodeBase64
import com.galnevex.common.domain.explayer.AudioSubtitlesListener
import com.galnevex.common.domain.explayer.QualityListener
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.player.PlayerError
import com.galnevex.core.event.observeEvent
import com.galnevex.core.viewmodels.ViewState
import java.util.Calendar
import timber.log.Timber

/**
 * Player screen. The player, the channel list, the now-and-next events and the episode list are
 * all driven by view model observers registered in subscribe.
 */
class VideoActivity :
    ActivityBase<ActivityVideoBinding>(),
    AudioSelectorAdapter.OnAudioSelected,
    SubtitleSelectorAdapter.OnSubtitleSelected,
    QualitySelectorAdapter.OnQualitySelected,
    IPlayerCallbackInterface {
    private lateinit var currentAsset: IAsset
    private var bookmarkPosition: Long = 0
    private var typeCurrentAsset: String? = null
    private var idCurrentAsset: String? = null

    private lateinit var adContainer: ImageView

    private var DRMToken: String? = null

    private var nextAsset: IAsset? = null

    lateinit var iPlayer: IPlayer

    private lateinit var viewManager: LinearLayoutManager
    private lateinit var viewAdapter: AssetAdapter

    private lateinit var eventsAdapter: EventVideoAdapter
    private lateinit var eventsManager: LinearLayoutManager

    private lateinit var episodesAdapter: PlayerSeasonsAdapter

    private var tvodItem: MenuItem? = null
    private var qualityItem: MenuItem? = null
    private var audioItem: MenuItem? = null
    private var startOverItem: MenuItem? = null
    private var recordingItem: MenuItem? = null

    private var live: Boolean = false

    private var startOverStartTime: Long = 0L
    private var currentTimeWhenStartOverAssetLoad: Long = 0L

    private val timeshiftTypes = listOf<String>()

    private var program: Program? = null

    private var favChannels: List<AssetLive>? = null
    private var favChannelsWithoutGhost: List<AssetLive>? = null

    private var peekTo: Double? = null

    private var recoveringProgram: Boolean = false

    private lateinit var qualityListener: QualityListener

    private lateinit var audioSubtitlesListener: AudioSubtitlesListener

    /**
     * Held so that it can be reported if the player rejects a refreshed access token.
     */
    private var latestErrorEvent: PlayerError? = null

    companion object {
        const val LIVE = "LIVE"

        fun getIntent(context: Context): Intent = Intent(context, VideoActivity::class.java)
    }

    /**
     * Every observer is bound to this activity's lifecycle, so it stops receiving updates once the
     * activity is destroyed.
     */
    override fun subscribe() = viewModel.run {

        accountInfo.observe(this@VideoActivity) {
            // If the player accepts the new token, playback is reloaded with it. Otherwise the
            // last player error is surfaced instead.
            if (iPlayer.updateToken(it.accessToken)) {
                reloadPlayerAfterRefreshToken()
            } else {
                sendError(latestErrorEvent)
            }
        }

        allEpisodes.observe(this@VideoActivity) { episodes ->
            if (episodes.isNotEmpty()) {
                // Groups are ordered by their first component. Only the first group is scanned to
                // mark the current episode, so a current episode in a later group is not
                // highlighted.
                episodes.sortBy { it.first }
                episodes.firstOrNull()?.second?.forEach { asset ->
                    if (asset.idAsset == this@VideoActivity.currentAsset.idAsset) {
                        asset.isSelectedEpisode = true
                    }
                }
                episodesAdapter.setItems(episodes)

                tvodItem?.isVisible = clientConfigurationProvider.hasEpisodeInfoPage()
            }
        }

        state.observe(this@VideoActivity) {
            when (it) {
                ViewState.IDLE -> {
                    setStartOverVisibility(false)
                    // Requires an "asset" extra that implements IAsset. A missing or different
                    // extra throws here.
                    this@VideoActivity.currentAsset = (intent?.extras?.get("asset")) as IAsset
                    // An empty type keeps the previous typeCurrentAsset instead of clearing it.
                    this@VideoActivity.currentAsset.type?.let {
                        if (it.isNotEmpty()) {
                            typeCurrentAsset = it
                        }
                    }
                    DRMToken = intent.getStringExtra("drm-token")?.decodeBase64()

                    if (this@VideoActivity.currentAsset.zipCodeId.isNotEmpty() && this@VideoActivity.currentAsset.countryCodeId.isNotEmpty()) {
                        iPlayer.setLocationDetails(this@VideoActivity.currentAsset.zipCodeId, this@VideoActivity.currentAsset.countryCodeId)
                    }

                    DRMToken = intent.getStringExtra("drm-token")

                    intent.getStringExtra("id")?.also {
                        if (it.isNotEmpty()) {
                            idCurrentAsset = it
                        }
                    }

                    // For live channels, the asset's own id replaces the "id" extra whenever it is
                    // non-empty.
                    if (typeCurrentAsset == LIVE) {
                        this@VideoActivity.currentAsset.idAsset.also {
                            if (it.isNotEmpty()) {
                                idCurrentAsset = it
                            }
                        }
                        setStartOverVisibility(intent.getBooleanExtra("live", false))
                        // The LIVE, LIVE_START_OVER and LIVE_CATCHUP paths all cast to AssetLive,
                        // so they require a live asset.
                        viewModel.getChannels(this@VideoActivity.currentAsset as AssetLive, DRMToken)
                        viewModel.getEvents(
                            idAsset = idCurrentAsset,
                            from = clientConfigurationProvider.getNowAndNextProgramsRequestStartDate(),
                            limit = clientConfigurationProvider.getNowAndNextProgramsRequestEndDate()
                        )
                        showStartOverUI(false)
                        favViewModel.getFavouriteChannelsAndFavourites()
                        favViewModel.getFavouriteChannelsAndFavouritesWithoutGhostChannels()
                    } else {
                        resetEpisodes()
                        if (isSeriesOrEpisode(this@VideoActivity.currentAsset.subType ?: "")) {
                            // When idSerie is empty, the asset itself is used as the series id.
                            val idSerie = if (this@VideoActivity.currentAsset.idSerie.isEmpty()) this@VideoActivity.currentAsset.idAsset else this@VideoActivity.currentAsset.idSerie
                            viewModel.getSeasonsAndEpisodes(idSerie)
                        }

                        setStartOverVisibility(typeCurrentAsset == "LIVE_START_OVER")

                        videoActivityManager.setCurrentAsset(this@VideoActivity.currentAsset)

                        if (typeCurrentAsset == "LIVE_START_OVER") {
                            // A start-over launched from the intent begins at offset 0.0.
                            peekTo = 0.0
                            viewModel.getChannels(this@VideoActivity.currentAsset as AssetLive, DRMToken)
                            viewModel.getEvents(
                                idAsset = idCurrentAsset,
                                from = clientConfigurationProvider.getNowAndNextProgramsRequestStartDate(),
                                limit = clientConfigurationProvider.getNowAndNextProgramsRequestEndDate()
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
                    // The connection check runs only when the client is configured with a no-wifi
                    // screen.
                    if (clientProvider.hasNoWifiScreen()) {
                        checkForConnection()
                    }
                }
                ViewState.ERROR -> {
                    sendError(PlayerError("", resources.getString(R.string.process_error)))
                }
                ViewState.LOADING -> {
                    showLoading()
                }
                else -> {}
            }
        }

        selected.observe(this@VideoActivity) { asset ->
            recordingItem?.isVisible = false
            // Recording is offered only for a live program that has no recording yet. Each click
            // hides the item, so the request is sent once.
            if (program.value?.programType == ProgramType.LIVE && asset == null) {
                recordingItem?.isVisible = true
                recordingItem?.icon =
                    AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_record)
                recordingItem?.setOnMenuItemClickListener {
                    recordingItem?.isVisible = false
                    viewModel.programRecording(program.value?.id ?: "")
                    true
                }
            }
            if (asset is AssetRecording) {
                // All three states delete the recording on tap and differ only in their icon.
                // Every emission replaces the click listener.
                when (asset.status_2) {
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

        startOverAsset.observe(this@VideoActivity) {
            val (idAsset, beginningOfCurrentEvent) = it
            // Start-over times are kept in milliseconds.
            startOverStartTime = DateUtils.getCurrentDateInMillis()
            typeCurrentAsset = "LIVE_START_OVER"
            showStartOverUI(true)
            // A null event start becomes 0.0.
            peekTo = beginningOfCurrentEvent ?: 0.0
            idAsset.setGuardTimeUIPosition(idAsset.currentEvent?.guardTimeUI ?: 0)
            viewModel.setCurrentAsset(idAsset)
            if (clientConfigurationProvider.showNowAndNextEventsOnStartOver()) {
                binding.eventsView.visibility = View.VISIBLE
            }
        }

        currentAsset.observe(this@VideoActivity) { asset ->
            asset?.let { it ->
                if (it.zipCodeId.isEmpty()) {
                    it.zipCodeId = this@VideoActivity.currentAsset.zipCodeId
                }
                if (it.countryCodeId.isEmpty()) {
                    it.countryCodeId = this@VideoActivity.currentAsset.countryCodeId
                }
                this@VideoActivity.currentAsset = it
                setPlayerSdkType(it)
                // A failure while loading is only logged. The VOD handling, the UI hider and the
                // loading view below still run.
                try {
                    val position = viewAdapter.items.indexOfFirst { t ->
                        t.idAsset == this@VideoActivity.currentAsset.idAsset
                    }
                    if (position != -1) {
                        binding.recyclerview.scrollToPosition(position)
                    }

                    // Resume from a non-zero bookmark, otherwise from the guard time
                    bookmarkPosition = if (!this@VideoActivity.currentAsset.bookmarkPosition.isNullOrEmpty() && this@VideoActivity.currentAsset.bookmarkPosition?.toIntOrNull() != 0) {
                        // For example, "120" gives 120, a bookmark of "0" with a guardTime of 30
                        // gives 30, and a non-numeric bookmark gives 0, because toIntOrNull
                        // returns null, which is not 0.
                        this@VideoActivity.currentAsset.bookmarkPosition?.toLongOrNull() ?: 0L
                    } else {
                        if (this@VideoActivity.currentAsset.guardTime.toLong() != 0L) {
                            this@VideoActivity.currentAsset.guardTime.toLong()
                        } else {
                            0L
                        }
                    }

                    val currentTitle = binding.tvTitlePlayer.text
                    // The title is filled in only when empty, so a program title set by the
                    // program observer is not overwritten.
                    if (currentTitle.isEmpty()) {
                        binding.tvTitlePlayer.text = getTitleFromAsset(it)
                    }
                    setChannelLogo(it.images.channelLogoImage, it.titleAsset)
                    // The asset's own DRM token replaces the one taken from the intent.
                    DRMToken = it.drmToken

                    // Audio and quality choices are hidden and reset before loading, so the
                    // previous stream's selection is not carried into the new one.
                    audioItem?.isVisible = false

                    audioSubtitlesListener.resetSelectedAudio()

                    if (clientConfigurationProvider.hasQualityOptions()) {
                        qualityItem?.isVisible = false

                        qualityListener.resetSelectedQuality()
                    }

                    iPlayer.load(it, DRMToken, bookmarkPosition, isTimeshiftEnable = timeshiftTypes.contains(typeCurrentAsset), loadCallback = this@VideoActivity::loadCallback)
                    // This checks the asset's own type, not typeCurrentAsset.
                    if(it.type == "LIVE_START_OVER") currentTimeWhenStartOverAssetLoad = currentTimeMillis()
                    sessionManagerInterface.openSession(assetId = it.idAsset, callback = this@VideoActivity::openSessionCallback)
                } catch (e: Exception) {
                    Timber.e("VideoActiviy Exception currentAsset observable, Error:${e.message}")
                }

                // VOD has no now-and-next events, so the strip is hidden and made non-clickable.
                if (it is AssetVod) {
                    binding.eventsView.visibility = View.INVISIBLE
                    binding.nowAndNextTrickplay.isClickable = false
                    if (clientConfigurationProvider.nowAndNextProgramsHaveSwipeTop()) {
                        onSwipeTop()
                    }
                }

                startUiHiderTask()

                binding.loading.visibility = View.VISIBLE
            }
        }

        assetLiveSelected.observe(this@VideoActivity) {
            it?.let {
                this@VideoActivity.currentAsset = it
                setPlayerSdkType(this@VideoActivity.currentAsset)
                val position = viewAdapter.items.indexOfFirst {
                    it.idAsset == this@VideoActivity.currentAsset.idAsset
                }
                // A negative index means the channel is not in the adapter list.
                if (position >= 0) {
                    viewManager.scrollToPosition(position)
                }
            }
        }

        dialog.observe(this@VideoActivity) { message ->
            message?.let { showDialogChannelNotAllowed() }
        }

        channels.observe(this@VideoActivity) {
            viewAdapter.setItems(it.toMutableList())
            startUiHiderTask()
        }

        startOverVisible.observe(this@VideoActivity) {
            // The listener is replaced on every emission and reads assetLiveSelected at click
            // time, not at subscribe time.
            startOverItem?.setOnMenuItemClickListener {
                assetLiveSelected.value?.let {
                    startOver(it)
                }
                true
            }
        }

        events.observe(this@VideoActivity) {
            val isNotEmpty = it.isNotEmpty()
            // Events are applied only when they belong to the current channel, judged by the first
            // event. A non-empty list for another channel is ignored.
            if (isNotEmpty && this@VideoActivity.currentAsset.idAsset == it[0].channelId) {
                val position = it.indexOfFirst { program ->
                    program.end >= DateUtils.getCurrentDateInMillis()
                }

                // Only events that pass the time-range filter are shown.
                val finalCompareList = it.filter { event ->
                    isProgramInTimeRange(event)
                }
                eventsAdapter.setItems(finalCompareList.toMutableList())
                eventsManager.scrollToPositionWithOffset(position, 0)
            } else {
                if (it.isEmpty()) {
                    // An empty result does not replace events already shown for the same channel.
                    if (eventsAdapter.items.isNotEmpty() && eventsAdapter.items[0].channelId == this@VideoActivity.currentAsset.idAsset) {
                        return@observe
                    }
                    val programIcon = ""
                    val calendar = Calendar.getInstance()
                    val programDescription = getString(R.string.no_info)
                    val programName = getString(R.string.no_info)
                    // The placeholder program has id "-1" and spans today from the start of the
                    // day to its last moment.
                    val programStart = DateUtils.restartDay(calendar).timeInMillis
                    val programEnd = DateUtils.setLastDateOfDay(calendar).timeInMillis
                    val imageResourcesEmpty = ImageResources()
                    val noInfoProgram = Program("-1", programName, programDescription, programStart, programEnd, programIcon, imageResourcesEmpty)
                    eventsAdapter.setItems(listOf(noInfoProgram).toMutableList())
                    eventsManager.scrollToPositionWithOffset(0, 0)
                    // The list is empty here, so the title falls back to the asset title and the
                    // logo URL is empty.
                    binding.tvTitlePlayer.text = it.firstOrNull()?.title ?: this@VideoActivity.currentAsset.titleAsset
                    setChannelLogo(it.firstOrNull()?.imageResources?.channelLogoImage ?: "", it.firstOrNull()?.title ?: "")
                }
            }
        }

        program.observe(this@VideoActivity) {
            // Fallback order is program title, then asset title, then the "no info" text.
            // recoveringProgram is cleared only when a real title is found.
            var programTitle = it.title
            if (programTitle.isEmpty()) {
                programTitle = this@VideoActivity.currentAsset.titleAsset
            }
            if (programTitle.isEmpty()) {
                programTitle = getString(R.string.no_info)
            } else {
                recoveringProgram = false
            }

            // Title, logo and recording lookup change only for the current channel's program. The
            // program is stored and its parental rating is checked in every case.
            if (this@VideoActivity.currentAsset.idAsset == it.channelId) {
                viewModel.loadRecording(it.id)

                binding.tvTitlePlayer.text = programTitle
                setChannelLogo(it.imageResources.channelLogoImage, this@VideoActivity.currentAsset.titleAsset)

                iPlayer.onTitleChange(programTitle)
            }
            this@VideoActivity.program = it

            checkParentalRating(it)

            // The ad container is hidden on every program change.
            adContainer.visibility = View.GONE
        }

        stateLiveInfo.observeEvent(this@VideoActivity) {
            // An empty mediaUid is treated as a channel the user may not watch.
            if (it.mediaUid.isNotEmpty()) {
                hideSystemUI()
                viewModel.setCurrentAsset(it)
                viewModel.getChannelProgram(it)
                viewModel.getEvents(
                    idAsset = it.idAsset,
                    from = clientConfigurationProvider.getNowAndNextProgramsRequestStartDate(),
                    limit = clientConfigurationProvider.getNowAndNextProgramsRequestEndDate()
                )
            } else {
                showDialogChannelNotAllowed()
            }
        }

        nextAsset.observe(this@VideoActivity) { asset ->
            if (clientConfigurationProvider.hasCustomNextEpisodeProcess()) {
                // With the custom next-episode process, the next asset must be an AssetVod, or
                // this cast throws.
                val vodAsset = asset as AssetVod
                val (season, episode) = vodAsset.currentSeasonEpisode
                binding.nextEpisodeTitle.text = season.addWhiteSpace() + episode.addVerticalSeparator() + vodAsset.title
            } else {
                binding.nextEpisodeTitle.text = asset.titleAsset
            }
            binding.nextEpisodeImage.bindImageFromUrl(
                asset.images
                    .posterHorizontalImage
            )
            setBookmark()
            setNextEpisodeVisible(isVisible = true)
            this@VideoActivity.nextAsset = asset
        }

        favViewModel.allChannels.observe(this@VideoActivity) {
            // Copied into a new list, so later changes to the emitted list are not seen here.
            this@VideoActivity.favChannels = it.toMutableList()
        }

        favViewModel.channels.observe(this@VideoActivity) {
            this@VideoActivity.favChannelsWithoutGhost = it.toMutableList()
        }
    }

}
