/*
 * Shows the info page of one series: it reads an AssetVod from the fragment arguments and asks
 * SeriesInfoPageViewModel for seasons, episodes, upcoming events and extra info. It also asks the
 * injected InfoPageViewModel for the wishlist, related content, cast, trailer, bookmarks and
 * licences. setUpView, run from onViewCreated, starts the first loads, and the observers
 * registered in subscribe fill the seasons dropdown and the episode, similar content, cast and
 * live/upcoming lists as results arrive. Playback is a chain of requests whose observers end in
 * goToVideoWithBookmark, and recording dialogs report back through onRecordProgram and
 * deleteRecord. The fields asset, seasonsList, recordingsFilter, seriesRecordingId and
 * lastAssetBookmark carry state between these callbacks.
 */
package com.normevik.fragments.infopages

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.activities.InfoCustomImageActivity
import com.normevik.adapters.AssetAdapter
import com.normevik.adapters.CastInfoAdapter
import com.normevik.adapters.CustomDropdownAdapter
import com.normevik.adapters.InfoPageEpisodesAdapter
import com.normevik.adapters.InfoPagePlaybackOptionsAdapter
import com.normevik.adapters.LiveAndUpcomingAdapter
import com.normevik.databinding.FragmentSeriesInfoPageBinding
import com.normevik.dialogs.BookmarkDialog
import com.normevik.dialogs.DeleteRecordingDialog
import com.normevik.dialogs.DownloadsDialog
import com.normevik.dialogs.RecordProgramTypeDialog
import com.normevik.dialogs.saveState.RecordingSavedStateViewModel
import com.normevik.fragments.FragmentBase
import com.normevik.platform.NetworkService
import com.normevik.skin.UISkinMobileManager
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.cast.CastInfoItem
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.RecordingState
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.dvr.DvrType
import com.galnevex.common.domain.dvr.SeriesHelper
import com.galnevex.common.domain.extensions.ifNullOrEmpty
import com.galnevex.common.domain.home.categories.CastCategory
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.navigation.DeepLinkAssetType
import com.galnevex.common.domain.restrictions.PBRInterface
import com.galnevex.common.domain.wishlist.WishlistState
import com.galnevex.common.domain.dpToPx
import com.galnevex.common.domain.drawableStart
import com.galnevex.common.domain.toFilterString
import com.galnevex.common.domain.animFadeIn
import com.galnevex.core.event.observeEvent
import com.galnevex.core.viewmodels.infopages.InfoPageViewModel
import com.galnevex.core.viewmodels.infopages.SeriesInfoPageViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Implements RecordProgramInterface so that RecordProgramTypeDialog and savedStateViewModel, which
 * both receive this fragment as `this`, can report a saved, edited or cancelled recording through
 * onRecordProgram.
 */
class SeriesInfoPageFragment :
    FragmentBase<FragmentSeriesInfoPageBinding>(),
    RecordProgramTypeDialog.RecordProgramInterface {

    /**
     * Scoped to this fragment by Koin's viewModel(), while infoPageViewModel comes from inject(),
     * so its instance follows the Koin definition rather than this fragment's ViewModel store;
     * onDestroyView clears its related content and cast lists.
     */
    internal val viewModel: SeriesInfoPageViewModel by viewModel()
    private val infoPageViewModel: InfoPageViewModel by inject()

    private val savedStateViewModel: RecordingSavedStateViewModel by viewModels()

    private val skinManager: UISkinMobileManager by inject()
    /**
     * Holds only the items whose subType equals "season" ignoring case, as filtered by the seasons
     * observer; dropdown position i indexes straight into it, and the emptyAsset observer plays
     * from its first entry.
     */
    private var seasonsList: List<IAsset> = emptyList()
    /**
     * Parsed from ASSET_EXTRA in both setUpView and onResume, and changed in place by
     * onRecordProgram and the deleteRecord observer, so the recording UI reads whatever status it
     * holds at that moment.
     */
    internal var asset: AssetVod = AssetVod()
    /**
     * Gets a "state" entry only under the conditions checked in setUpView; it is turned into a
     * string by toFilterString for every getSeasons and getExtendedItem call.
     */
    private val recordingsFilter = mutableMapOf<String, Any?>()
    /**
     * Null or empty when the page was not opened for a recording; when set, it hides the watch and
     * wishlist buttons and makes checkWishlistState do nothing.
     */
    private var seriesRecordingId: String? = null

    companion object {
        private const val ASSET_EXTRA = "asset_extra"
        private const val RECORDING_ID = "recording_id"
        private const val SHOULD_SHOW_WISHLIST = "should_show_wishlist"

        /**
         * Builds the fragment with the asset serialized to JSON by Gson, since Bundle cannot hold
         * an AssetVod directly; the literal keys written here are the same strings as the
         * constants used to read them back.
         */
        fun getInstance(
                assetVod: AssetVod,
                recordingId: String? = null,
                shouldShowWishlist: Boolean
        ): SeriesInfoPageFragment {
            val fragment = SeriesInfoPageFragment()
            val bundle =
                    Bundle().apply {
                        putString(
                                "asset_extra",
                                Gson().toJson(assetVod)
                        )
                        putString("recording_id", recordingId)
                        putBoolean("should_show_wishlist", shouldShowWishlist)
                    }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read from the arguments on every access and logged each time; it falls back to true only
     * when arguments is null, while a missing key gives false from Bundle.getBoolean.
     */
    private val shouldShowWishlist: Boolean
        get() {
            val shouldShow = arguments?.getBoolean(SHOULD_SHOW_WISHLIST) ?: true
            Timber.d("SeriesInfoPageFragment_shouldShowWishlist $shouldShow")
            return shouldShow
        }

    /**
     * Both services are resolved lazily with the binding's context as a parameter, so their first
     * use must come after the view binding exists; only the episodes' download callback uses them.
     */
    private val preferences: PreferenceService by inject { parametersOf(binding.root.context) }
    private val networkStatusHelper: NetworkService by inject {
        parametersOf(binding.root.context)
    }
    private val pbrInterface: PBRInterface by inject()

    private lateinit var subtitleOptionsAdapter: InfoPagePlaybackOptionsAdapter
    private lateinit var audioOptionsAdapter: InfoPagePlaybackOptionsAdapter
    private lateinit var similarContentAdapter: AssetAdapter
    private lateinit var castAndCrewAdapter: CastInfoAdapter
    private lateinit var episodesAdapter: InfoPageEpisodesAdapter
    private lateinit var liveAndUpcomingAdapter: LiveAndUpcomingAdapter
    /**
     * Written by the lastAsset observer and read by the extraInfo observer; a bookmarkPosition of
     * "120" becomes 120 and opens the bookmark dialog, while null or a non-numeric string becomes
     * 0 and plays directly.
     */
    private var lastAssetBookmark: Int = 0
    private val mkAnalytics: IAnalytic by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpView()
    }

    /**
     * Re-reads asset from the arguments on each resume, then refreshes the wishlist, related
     * content and cast for it; results reach the observers registered in subscribe.
     */
    override fun onResume() {
        super.onResume()
        asset = gson.fromJson(arguments?.getString(ASSET_EXTRA), AssetVod::class.java)

        infoPageViewModel.getWishlist()
        infoPageViewModel.getRelatedContent(asset)
        infoPageViewModel.getCastAndCrew(asset)
    }

    private fun setUpView() {
        // asset and seriesRecordingId must be set before configureUI and applyStyles run, because
        // both read them to decide which buttons are shown.
        asset = gson.fromJson(arguments?.getString(ASSET_EXTRA), AssetVod::class.java)
        seriesRecordingId = arguments?.getString(RECORDING_ID)

        // The recording filter is used only when the client configuration enables it, the asset is
        // not a live VOD and it carries a recording status; that status string is stored under
        // "state".
        if (clientConfigurationProvider.hasRecordingSeasonsAndEpisodesFilter() &&
                        asset.assetIsLiveVod != true && !asset.recordingStatus.isNullOrEmpty()
        ) {
            recordingsFilter["state"] = asset.recordingStatus ?: ""
        }

        configureLanguageAndSubtitlesRecycler(asset)
        configureUI()
        applyStyles()

        // Upcoming events are requested by the series id for live VOD series and for series that
        // carry a recording status; results arrive at liveAndUpcomingEvents.
        if (asset.assetIsLiveVod == true || !asset.recordingStatus.isNullOrEmpty()) {
            viewModel.getUpcomingEvents(asset.idSerie, true)
        }
        // The seasons result arrives at viewModel.seasons, whose observer filters it and builds
        // the dropdown; the asset id falls back to an empty string when null.
        viewModel.getSeasons(
                asset.type,
                asset.id ?: "",
                seriesRecordingId.ifNullOrEmpty(null),
                recordingsFilter.toFilterString()
        )

        // The shared view model gets a copy with subtype "SERIES", so the asset field keeps its
        // own subtype; the assetVod observer then checks wishlist membership.
        infoPageViewModel.setAssetVod(asset.copy(subtype = "SERIES"))
        savedStateViewModel.updateInterface(this)
    }

    private fun configureUI() {
        binding.description.setText(asset.vodInfo.synopsis)
        // Three playback paths: a live VOD with a channel id asks for a licence of an AssetLive
        // built from that channel, with the result arriving at liveInfo; with continue watching
        // enabled it asks for the last watched episode (language falling back to "en"), with the
        // result arriving at lastAsset; otherwise it plays the series asset with no bookmark.
        binding.actionButtonsLayout.watchNowButton.setOnClickListener {
            when {
                asset.assetIsLiveVod == true &&
                        !asset.assetLiveVodChannelId.isNullOrEmpty() ->
                        infoPageViewModel.getLicenceFromAsset(
                                AssetLive().apply {
                                    idAsset = asset.assetLiveVodChannelId ?: ""
                                    assetExternalId = asset.assetExternalId
                                }
                        )
                clientConfigurationProvider.hasContinueWatching() ->
                        infoPageViewModel.getLastAssetFromSerie(
                                asset,
                                provideLocale.getLanguage(requireContext())
                                        ?: "en"
                        )
                else -> goToVideoWithBookmark(asset)
            }
        }
        // This listener only shows a "not available" message; the block below replaces it with the
        // wishlist toggle whenever the button ends up visible.
        binding.actionButtonsLayout.addToMyListButton.setOnClickListener {
            (this.context as ActivityBase<*>).showMessage(R.string.not_available)
        }
        // The button is shown only when the wishlist is enabled, the page is not for a recording
        // and shouldShowWishlist is true; the listener is set inside the visible branch.
        binding.actionButtonsLayout.addToMyListButton.apply {
            visibility =
                    if (clientConfigurationProvider.hasWishList() &&
                                    seriesRecordingId.isNullOrEmpty() && shouldShowWishlist
                    ) {
                        setOnClickListener { infoPageViewModel.addRemoveFromWishList() }
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
        }
        // Called after the synopsis text is set so the direction follows the loaded text.
        rtlUtils.refreshDirection(binding.description)
    }

    /**
     * Rebuilt each time a non-empty seasons list arrives; tapping the header toggles the list and
     * flips the arrow by negating scaleY, so 1 becomes -1 and back.
     */
    private fun configureSeasonsDropdown() {
        binding.seasonsDeployableLayout.setOnClickListener {
            binding.seasonsDeployableList.apply {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            binding.seasonsDeployableIcon.scaleY = binding.seasonsDeployableIcon.scaleY * -1.0F
        }

        // Seasons without a title show as an empty string in the dropdown, keeping names and
        // seasonsList at the same length and order.
        val seasonsName: List<String?> = seasonsList.map { it.titleAsset }

        val adapter = CustomDropdownAdapter(requireContext(), seasonsName.map { it ?: "" })

        // The list is sized to 55 dp per season, so three seasons give 165 dp converted to pixels,
        // with no scrolling height limit.
        binding.seasonsDeployableList.apply {
            layoutParams = layoutParams.apply {
                height = dpToPx(requireContext(), seasonsName.size * 55).toInt()
            }
        }
        binding.seasonsDeployableList.adapter = adapter
        // Position i indexes both seasonsName and seasonsList, which share their order; a pick
        // loads that season's items with the same recording id and filter as the first load, asks
        // for its trailer, then closes the list and resets the arrow to scaleY 1.
        binding.seasonsDeployableList.setOnItemClickListener { _, _, i, _ ->
            if (seasonsList.isNotEmpty()) {
                binding.seasonsDeployableTitle.text = seasonsName[i]
                viewModel.getExtendedItem(
                        seasonsList[i].type,
                        seasonsList[i].originAsset,
                        seriesRecordingId.ifNullOrEmpty(null),
                        recordingsFilter.toFilterString()
                )
                infoPageViewModel.getTrailerInfo(seasonsList[i].assetExternalId)
            }
            binding.seasonsDeployableIcon.scaleY = 1.0F
            binding.seasonsDeployableList.visibility = View.GONE
        }
    }

    /**
     * Every playback path on this page ends here; the bookmark argument is in the units the
     * bookmark dialog shows, and 0 means start without asking.
     */
    private fun goToVideoWithBookmark(asset: IAsset, bookmark: Int = 0) {
        // Episodes without a series id take the one of the series shown here
        val assetWithInfo =
                if (asset.idSerie.isEmpty() &&
                                (this.asset.subType == "SERIES" || this.asset.subType == "season")
                ) {
                    (asset as AssetVod).copy(vodInfo = asset.vodInfo.copy(seriesId = this.asset.idSerie))
                } else {
                    asset
                }
        when {
            // The status is compared by its string form, so content marked LOGGED_NOT_ALLOWED
            // shows an error and never navigates.
            assetWithInfo.status.toString() == "LOGGED_NOT_ALLOWED" ->
                    (context as ActivityBase<*>).showErrorMessage(R.string.not_allowed_content)
            // With a bookmark such as 300, the dialog shows "300" under the episode title and
            // plays the copy with the position the user picks; its title comes from the asset as
            // passed, which the series id copy does not change.
            bookmark != 0 ->
                    BookmarkDialog.createDialog(
                            getTitleFromAsset(asset),
                            bookmark.toString(),
                            requireContext()
                    ) { position ->
                        assetWithInfo.bookmarkPosition = position
                        navigator.goToVideo(assetWithInfo)
                    }
            else -> {
                // An empty bookmarkPosition tells the player to start from the beginning.
                assetWithInfo.bookmarkPosition = "" // No bookmark
                navigator.goToVideo(assetWithInfo)
            }
        }
    }

    /**
     * An episode of "Show" with season 2 and episode 5 gives "Show S2 E5"; non-VOD assets use
     * their plain title.
     */
    private fun getTitleFromAsset(asset: IAsset): String =
            when (asset) {
                is AssetVod ->
                        "${asset.vodInfo.tvShowName} S${asset.vodInfo.season} E${asset.vodInfo.episode}"
                else -> asset.titleAsset
            }

    override fun subscribe() {
        // firstAsset answers getFirstItem, requested by the emptyAsset observer, and plays with no
        // bookmark.
        viewModel.firstAsset.observe(viewLifecycleOwner, Observer {
                goToVideoWithBookmark(it)
            })
        // A licensed asset goes on to a bookmark lookup (language falling back to "eng"), whose
        // result arrives at the bookmark observer; a null asset means playback is not allowed.
        infoPageViewModel.iAsset.observe(viewLifecycleOwner, Observer { asset ->
                if (asset != null) {
                    infoPageViewModel.getBookmark(asset, provideLocale.getLanguage(requireContext()) ?: "eng")
                } else {
                    (context as ActivityBase<*>).showErrorMessage(R.string.not_allowed_content)
                }
            })
        // Any emission of the shared assetVod re-checks wishlist membership when the wishlist
        // applies to this page; the result arrives at isOnWishList.
        infoPageViewModel.assetVod.observe(viewLifecycleOwner, Observer {
                if (clientConfigurationProvider.hasWishList() && shouldShowWishlist) {
                    infoPageViewModel.getIsOnWishList()
                }
            })
        // The last watched episode's bookmark is stored first, because the extra info requested
        // next arrives separately at extraInfo, which plays with that stored value.
        infoPageViewModel.lastAsset.observe(viewLifecycleOwner, Observer {
                lastAssetBookmark = it.bookmarkPosition?.toIntOrNull() ?: 0
                viewModel.getExtraInfoAsset(
                        DeepLinkAssetType.fromAssetType(it.subType),
                        it.idAsset,
                        null
                )
            })
        viewModel.extraInfo.observe(viewLifecycleOwner, Observer {
                goToVideoWithBookmark(it, lastAssetBookmark)
            })
        // The pair carries the bookmark first and the asset second; a null position becomes 0, so
        // playback starts without the dialog.
        infoPageViewModel.bookmark.observe(viewLifecycleOwner, Observer {
                goToVideoWithBookmark(it.second, it.first.position ?: 0)
            })
        // With no watched episode, play starts from the first season's first item; with no seasons
        // loaded both arguments are empty strings.
        infoPageViewModel.emptyAsset.observe(viewLifecycleOwner, Observer {
                viewModel.getFirstItem(
                        seasonsList.firstOrNull()?.type ?: "",
                        seasonsList.firstOrNull()?.originAsset ?: ""
                )
            })
        infoPageViewModel.isOnWishList.observe(viewLifecycleOwner, Observer { checkWishlistState(it) })
        // The hosting activity gets the list even when it is empty, while the similar content row
        // is built only for a non-empty list.
        infoPageViewModel.relatedContent.observe(viewLifecycleOwner, Observer {
                (context as InfoCustomImageActivity).setAssetInfo(it)
                if (it.isNotEmpty()) {
                    configureSimilarContentRecycler(it)
                }
            })
        // An empty result keeps the previous seasons and dropdown; otherwise "Season" or "SEASON"
        // items are kept and others, such as episodes, are dropped.
        viewModel.seasons.observe(viewLifecycleOwner, Observer {
                if (it.isNotEmpty()) {
                    seasonsList =
                            it.filter {
                                it.subType?.uppercase() == "season".uppercase()
                            }
                    configureSeasonsDropdown()
                }
            })
        // Only AssetVod items reach the episodes list; other IAsset types in the result are
        // skipped.
        viewModel.asset.observe(viewLifecycleOwner, Observer {
                val episodesList = it.filterIsInstance<AssetVod>()
                configureEpisodesRecycler(episodesList)
            })
        // The trailer button is shown only when the page's asset reports hasTrailer true; the
        // emitted trailer is played with subtype "TRAILER".
        infoPageViewModel.trailer.observe(viewLifecycleOwner, Observer { trailer ->
                binding.actionButtonsLayout.apply {
                    if (asset.hasTrailer == true) {
                        trailerButton.setOnClickListener {
                            navigator.goToVideo(
                                    trailer.copy(subtype = "TRAILER")
                            )
                        }
                        trailerButton.visibility = View.VISIBLE
                    } else {
                        trailerButton.visibility = View.GONE
                    }
                }
            })
        infoPageViewModel.castInfoList.observe(viewLifecycleOwner, Observer {
                if (!it.isNullOrEmpty()) {
                    configureCastAndCrewRecycler(it)
                }
            })
        // On success the selected program's recording fields are cleared and it is passed to
        // onRecordProgram, which shows the delete message and, since its status is now null,
        // resets the recording UI.
        viewModel.deleteRecord.observe(viewLifecycleOwner, Observer {
                if (!it) {
                    (context as ActivityBase<*>).showErrorMessage(
                            getString(R.string.recording_save_error)
                    )
                } else {
                    asset.selectedProgram?.recordingStatus = null
                    asset.selectedProgram?.recordingId = null
                    asset.selectedProgram?.recordingItemId = null
                    asset.selectedProgram?.let { onRecordProgram(it) }
                }
            })
        // A live result with no URI, start-over URL or media id counts as not allowed; otherwise
        // it plays as "LIVE" with the extra flag set to true.
        infoPageViewModel.liveInfo.observeEvent(viewLifecycleOwner) {
                    if (it.uri.isEmpty() &&
                                    it.startOverUrl().isEmpty() &&
                                    it.mediaUid.isEmpty()
                    ) {
                        (context as ActivityBase<*>).showMessage(R.string.not_allowed_content)
                    } else {
                        navigator.goToVideo((it as AssetLive).copy(subtype = "LIVE"), true)
                    }
                }
        viewModel.liveAndUpcomingEvents.observe(viewLifecycleOwner, Observer { if (!it.isNullOrEmpty()) { configureLiveAndUpcomingRecycler(it)} })
    }

    /**
     * Download is always hidden here, and the trailer button stays hidden until the trailer
     * observer shows it; watch now needs a non-live-VOD asset, no recording id and no playback
     * restriction.
     */
    private fun applyStyles() {
        styles.applyButtonStyle(binding.actionButtonsLayout.watchNowButton)
        styles.applySignUpStyle(binding.actionButtonsLayout.trailerButton)
        binding.actionButtonsLayout.downloadButton.visibility = View.GONE
        binding.actionButtonsLayout.trailerButton.visibility = View.GONE

        val isPlaybackRestricted = pbrInterface.isPlaybackRestricted(asset.getPBRestrictions())
        binding.actionButtonsLayout.watchNowButton.visibility =
                if (asset.assetIsLiveVod != true &&
                                seriesRecordingId.isNullOrEmpty() &&
                                !isPlaybackRestricted
                )
                        View.VISIBLE
                else View.GONE
        binding.actionButtonsLayout.stbAvailable.visibility =
                if (isPlaybackRestricted) View.VISIBLE else View.GONE
        // When playback is restricted the set-top-box notice replaces the watch button and its
        // text is set to the device message.
        if (isPlaybackRestricted)
                binding.actionButtonsLayout.stbAvailable.findViewById<TextView>(
                                R.id.not_available_text
                        )
                        .text = getString(R.string.not_available_on_this_device)

        setRecordingUI()
    }

    /**
     * Maps the series recording status to a label and icon; a textId of 0 marks a status with no
     * button, which covers null, empty and unknown states.
     */
    private fun setRecordingUI() {
        // Edit recording button
        val (textId, icon) =
                when (asset.recordingStatus) {
                    DvrType.RECORDING.state -> Pair(R.string.edit_recording, R.drawable.icon_recording)
                    DvrType.SCHEDULED.state -> Pair(R.string.edit_recording, R.drawable.icon_scheduled)
                    DvrType.RECORDED.state,
                    DvrType.FAILED.state,
                    DvrType.FAILURED.state,
                    DvrType.CONFLICTS.state ->
                            Pair(R.string.delete_series_recording, R.drawable.ic_delete)
                    else -> Pair(0, R.drawable.icon_recorded) // HIDE recording
                }
        // Text and icon are only updated when the button is shown, so a hidden button keeps its
        // earlier label.
        if (textId != 0) {
            binding.actionButtonsLayout.recordingStateButton.text = getString(textId)
            binding.actionButtonsLayout.recordingStateButton.drawableStart(
                    icon,
                    R.dimen.icon_size_16
            )
        }
        binding.actionButtonsLayout.recordingStateButton.visibility =
                if (textId == 0) View.GONE else View.VISIBLE

        // The status is read again at tap time, so the action follows any later change to asset:
        // active or scheduled opens the edit dialog, finished or failed opens a delete
        // confirmation, anything else opens the create dialog.
        binding.actionButtonsLayout.recordingStateButton.setOnClickListener {
            when (asset.recordingStatus) {
                DvrType.RECORDING.state,
                DvrType.SCHEDULED.state ->
                        onRecordingDialog(RecordProgramTypeDialog.RecordState.EDIT)
                DvrType.RECORDED.state,
                DvrType.FAILED.state,
                DvrType.FAILURED.state,
                DvrType.CONFLICTS.state ->
                        DeleteRecordingDialog.createDialog(
                                RecordingType.RECORDED,
                                false,
                                requireContext(),
                                // Its outcome comes back through deleteRecord.
                                DeleteRecordingAction(this)
                        )
                else -> onRecordingDialog(RecordProgramTypeDialog.RecordState.CREATE)
            }
        }
    }

    /**
     * Does nothing when the asset has no selected program; the dialog reports back to this
     * fragment through onRecordProgram.
     */
    private fun onRecordingDialog(recordState: RecordProgramTypeDialog.RecordState) {
        asset.selectedProgram?.let {
            RecordProgramTypeDialog.newInstance(it, this, recordState)
                    .show(childFragmentManager, "BaseDialogFragment")
        }
    }

    /**
     * The section container shows when either list has entries, while each header and recycler
     * shows only for its own non-empty list; the adapters get mutable copies of the lists.
     */
    private fun configureLanguageAndSubtitlesRecycler(asset: AssetVod) {
        audioOptionsAdapter = InfoPagePlaybackOptionsAdapter()
        subtitleOptionsAdapter = InfoPagePlaybackOptionsAdapter()
        audioOptionsAdapter.setItems(asset.languages.toMutableList())
        subtitleOptionsAdapter.setItems(asset.subtitles.toMutableList())

        val audioNotEmpty = !asset.languages.isNullOrEmpty()
        val subtitlesNotEmpty = !asset.subtitles.isNullOrEmpty()

        binding.languageAndSubtitlesContainer.visibility =
                if (audioNotEmpty || subtitlesNotEmpty) View.VISIBLE else View.GONE

        binding.audioOptions.visibility = if (audioNotEmpty) View.VISIBLE else View.GONE
        binding.audioOptionsRecycler.apply {
            adapter = audioOptionsAdapter
            visibility = if (audioNotEmpty) View.VISIBLE else View.GONE
        }

        binding.subtitlesOptions.visibility = if (subtitlesNotEmpty) View.VISIBLE else View.GONE
        binding.subtitlesOptionsRecycler.apply {
            adapter = subtitleOptionsAdapter
            visibility = if (subtitlesNotEmpty) View.VISIBLE else View.GONE
        }
    }

    /**
     * A new adapter is built each time the episodes result arrives; an item click opens the
     * recording's info page for a recorded series, an event page for a live VOD series, and the
     * episode's own info page otherwise.
     */
    private fun configureEpisodesRecycler(episodesList: List<AssetVod>) {
        episodesAdapter =
                InfoPageEpisodesAdapter(
                        onItemClick = {
                            when {
                                !asset.recordingStatus.isNullOrEmpty() -> {
                                    val recordingProgram = (it as AssetVod).recordingProgram
                                    if (recordingProgram != null) {
                                        // Before opening the recording page the list is cleared,
                                        // and SeriesHelper.allSeriesDeleted is set to close this
                                        // activity.
                                        episodesAdapter.setItems(mutableListOf())
                                        SeriesHelper.allSeriesDeleted = {
                                            activity?.finish()
                                        }
                                        (activity as ActivityBase<*>).navigator.goToInfoPage(
                                                recordingProgram.toProgram().createLiveAssetFromRecordingProgram(),
                                                true
                                        )
                                    }
                                }
                                // A live VOD episode is turned into a program and opened as an
                                // AssetLive of that single event, with the channel id as both id
                                // and external id.
                                asset.assetIsLiveVod == true -> {
                                    val episodeAsEvent =
                                            (it as AssetVod).fromEpisodeToProgram()
                                    (activity as ActivityBase<*>).navigator.goToInfoPage(
                                            AssetLive().apply {
                                                idAsset = episodeAsEvent.channelId
                                                assetExternalId = episodeAsEvent.channelId
                                                events = listOf(episodeAsEvent)
                                                isProgram = true
                                            }
                                    )
                                }
                                else -> {
                                    (activity as ActivityBase<*>).navigator.goToInfoPage(it)
                                }
                            }
                        },
                        onThumbnailClick = {
                            infoPageViewModel.getLicenceFromAsset(
                                    if (asset.assetIsLiveVod == true &&
                                                    !it.assetLiveVodChannelId.isNullOrEmpty()
                                    )
                                            AssetLive().apply {
                                                idAsset = it.assetLiveVodChannelId ?: ""
                                                assetExternalId = it.assetExternalId
                                            }
                                    else it
                            )
                        },
                        onDownloadClick = {
                            if (!networkStatusHelper.isWifiConnected() &&
                                            preferences.getPreference("DOWNLOAD_WIFI", false)
                            ) {
                                DownloadsDialog.createDialog(requireContext())
                            }
                        },
                        lifecycleOwner = viewLifecycleOwner,
                        currentWishlist = infoPageViewModel.wishlist,
                        isLiveAsset = asset.assetIsLiveVod ?: false
                )
        episodesAdapter.apply { setItems(episodesList.toMutableList()) }

        binding.episodesListRecycler.adapter = episodesAdapter
        binding.episodesListRecycler.visibility = View.VISIBLE
    }

    /**
     * The title depends only on the first item: an AssetVod gives an all-caps related content
     * title, anything else the similar events title, with isAllCaps left unchanged.
     */
    private fun configureSimilarContentRecycler(similarContent: List<IAsset>) {
        similarContentAdapter =
                AssetAdapter(
                        onItemClick = {
                            (activity as ActivityBase<*>).navigator.goToInfoPage(it)
                        },
                        isFastChannel = false,
                        isRelatedContent = true
                )
        similarContentAdapter.apply { setItems(similarContent.toMutableList()) }

        binding.similarContentRecycler.adapter = similarContentAdapter
        val titleSimilarContent =
                if (similarContent.firstOrNull() is AssetVod) {
                    binding.similarContentTitle.isAllCaps = true
                    resources.getString(R.string.related_content)
                } else {
                    resources.getString(R.string.similar_events_title)
                }
        binding.similarContentTitle.text = titleSimilarContent

        binding.similarContentTitle.visibility = View.VISIBLE
        binding.similarContentRecycler.visibility = View.VISIBLE
    }

    /**
     * Tapping a cast member opens a mosaic view for a CastCategory made from that member's
     * external id and name, in the SEARCH section.
     */
    private fun configureCastAndCrewRecycler(castInfoList: List<CastInfoItem>) {
        castAndCrewAdapter =
                CastInfoAdapter(
                        onItemClick = { castItem ->
                            navigator.goToMosaicView(
                                    CastCategory(castItem.castExternalId, castItem.castName),
                                    MenuSectionTypes.SEARCH
                            )
                        }
                )
        castAndCrewAdapter.apply { setItems(castInfoList.toMutableList()) }

        binding.castAndCrewRecycler.adapter = castAndCrewAdapter
        binding.castAndCrewTitle.text = resources.getString(R.string.cast_and_crew_title)

        binding.castAndCrewTitle.visibility = View.VISIBLE
        binding.castAndCrewRecycler.visibility = View.VISIBLE
    }

    /**
     * Each program is opened as an AssetLive holding just that event, using its channel id as both
     * id and external id and marked as a program.
     */
    private fun configureLiveAndUpcomingRecycler(programsList: List<Program>) {
        liveAndUpcomingAdapter =
                LiveAndUpcomingAdapter(
                        requireContext(),
                        onItemClick = {
                            (activity as ActivityBase<*>).navigator.goToInfoPage(
                                    AssetLive().apply {
                                        idAsset = it.channelId
                                        assetExternalId = it.channelId
                                        events = listOf(it)
                                        isProgram = true
                                    }
                            )
                        },
                        skinManager = skinManager
                )
        liveAndUpcomingAdapter.apply { setItems(programsList.toMutableList()) }

        binding.liveAndUpcomingRecycler.adapter = liveAndUpcomingAdapter
        binding.liveAndUpcomingTitle.text =
                resources.getString(R.string.live_and_upcoming_title_infopage)

        binding.liveAndUpcomingTitle.visibility = View.VISIBLE
        binding.liveAndUpcomingRecycler.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the related content and cast lists held by infoPageViewModel when this view is
        // destroyed.
        infoPageViewModel.resetRelatedContent()
        infoPageViewModel.resetCastAndCrewList()
    }

    /**
     * Ignored for recording pages; the button is clickable only in the settled SAVED and NOT_SAVED
     * states and selected for SAVED and REMOVING, so during SAVING it is neither.
     */
    private fun checkWishlistState(buttonState: WishlistState) {
        if (seriesRecordingId.isNullOrEmpty()) {
            val addButton = binding.actionButtonsLayout.addToMyListButton
            addButton.isClickable =
                    (buttonState == WishlistState.SAVED || buttonState == WishlistState.NOT_SAVED)
            addButton.isSelected = false
            when (buttonState) {
                WishlistState.NOT_SAVED ->
                        addButton.animFadeIn()
                WishlistState.SAVED -> {
                    addButton.animFadeIn()
                    addButton.isSelected = true
                }
                WishlistState.SAVING -> {}
                WishlistState.REMOVING -> {
                    addButton.isSelected = true
                }
            }
        }
    }

    /**
     * The message follows the program's saved state, with any state other than create, edit or
     * cancel treated as a delete.
     */
    override fun onRecordProgram(program: Program) {
        (activity as InfoCustomImageActivity).showMessage(
                when (program.savedState) {
                    RecordingState.CREATE -> R.string.recording_save_success
                    RecordingState.EDIT -> R.string.recording_save_success_edit
                    RecordingState.CANCEL -> R.string.cancel_recording_success
                    else -> R.string.delete_recording_success
                }
        )
        // An empty status means the recording is gone: the series status becomes "", which
        // setRecordingUI maps to a hidden button, and the episodes list is cleared only if its
        // adapter was ever built.
        if (program.recordingStatus.isNullOrEmpty()) {
            asset.setRecordingStatus("")
            setRecordingUI()
            if (::episodesAdapter.isInitialized) episodesAdapter.setItems(mutableListOf())
        }
        // Logs the recording analytics event in a coroutine tied to this fragment's lifecycle for
        // every result, whatever its state.
        lifecycleScope.launch {
            mkAnalytics.saveRecordingEvent(
                    AnalyticEventSave(
                            eventName = AnalyticEventType.RECORDING.eventName
                    )
            )
        }
    }

    override fun onRecordSeason(seasonRef: String, programId: String) {
        TODO("Not yet implemented")
    }

    override fun bindViewModel() {}

    override fun getResourceLayout(): Int = R.layout.fragment_series_info_page

    override fun hideViewDefaultToolbar() {}
}
