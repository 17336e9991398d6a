/*
 * Shows the details page for a program on a live channel. onViewCreated reads an AssetLive from
 * the JSON arguments, then wires observers, sets up the buttons, applies styles and asks the view
 * model for extra info, in that order. The AssetVod returned by extraInfoEvent drives the wishlist
 * button, the watch button and the audio and subtitle lists. When dynamic content is on, it also
 * triggers requests whose results fill the related-content and cast rails. Watch clicks go through
 * chooseNavigation or the current-program request, and the observers navigate to playback.
 * Recording clicks open a record or delete dialog, and their results come back through
 * onRecordProgram, which redraws the recording button and logs an analytics event.
 */
package com.normevik.fragments.infopages

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.activities.InfoCustomImageActivity
import com.normevik.adapters.AssetAdapter
import com.normevik.adapters.CastInfoAdapter
import com.normevik.adapters.InfoPagePlaybackOptionsAdapter
import com.normevik.databinding.FragmentProgramInfoPageBinding
import com.normevik.dialogs.DeleteRecordingDialog
import com.normevik.dialogs.RecordProgramTypeDialog
import com.normevik.dialogs.saveState.RecordingSavedStateViewModel
import com.normevik.fragments.FragmentBase
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.cast.CastInfoItem
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.channel.RecordingState
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.dvr.DvrType
import com.galnevex.common.domain.dvr.SeriesHelper
import com.galnevex.common.domain.home.categories.CastCategory
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.navigation.DeepLinkAssetType
import com.galnevex.common.domain.restrictions.PBRInterface
import com.galnevex.common.domain.wishlist.WishlistState
import com.galnevex.common.domain.animFadeIn
import com.galnevex.common.domain.drawableStart
import com.galnevex.core.event.observeEvent
import com.galnevex.core.usecases.DeleteRecordUseCase
import com.galnevex.core.viewmodels.infopages.ProgramInfoPageViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * When the fragment is built with no constructor argument, fromDvr is null, so isFromDvr also
 * reads the FROM_DVR argument rather than relying on this value alone.
 */
class ProgramInfoPageFragment(val fromDvr: Boolean? = null) :
    FragmentBase<FragmentProgramInfoPageBinding>(), RecordProgramTypeDialog.RecordProgramInterface {

    private val mkAnalytics: IAnalytic by inject()
    private val pbrInterface: PBRInterface by inject()
    /**
     * Loading, playback lookups, wishlist, related content, cast and recording deletion all come
     * from this view model, and its results arrive only through the observers registered in
     * subscribe.
     */
    private val programInfoViewModel: ProgramInfoPageViewModel by viewModel()
    private val savedStateViewModel: RecordingSavedStateViewModel by viewModels()
    /**
     * Set once in onViewCreated from the arguments, so touching it earlier throws; the delete
     * observer and the recording callback change its program's recording fields in place.
     */
    private lateinit var assetLive: AssetLive
    /**
     * Assigned only when extraInfoEvent fires, so it stays uninitialized if the extra-info request
     * never returns.
     */
    private lateinit var eventAsset: AssetVod

    /**
     * True if either source says true; a null constructor value plus a missing or false argument
     * gives false.
     */
    private val isFromDvr: Boolean
        get() = fromDvr == true || arguments?.getBoolean(FROM_DVR) == true

    /**
     * Defaults to true only when the arguments bundle itself is null; with a bundle present,
     * getBoolean returns false for a missing key.
     */
    private val shouldShowWishlist: Boolean
        get() {
            val shouldShowWishlist = arguments?.getBoolean(SHOULD_SHOW_WISHLIST) ?: true
            Timber.d("ProgramInfoPageFragment_shouldShowWishlist $shouldShowWishlist")
            return shouldShowWishlist
        }

    private lateinit var audioOptionsAdapter: InfoPagePlaybackOptionsAdapter
    private lateinit var subtitleOptionsAdapter: InfoPagePlaybackOptionsAdapter

    private lateinit var similarContentAdapter: AssetAdapter
    private lateinit var castAndCrewAdapter: CastInfoAdapter

    override fun getResourceLayout(): Int = R.layout.fragment_program_info_page

    override fun hideViewDefaultToolbar() {}

    /**
     * Empty on purpose here: every observer is registered in subscribe, which onViewCreated calls
     * directly.
     */
    override fun bindViewModel() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires ASSET_EXTRA to hold the JSON written by getInstance; a missing string makes
        // Gson return null, which fails on assignment to this non-null property.
        assetLive = gson.fromJson(arguments?.getString(ASSET_EXTRA), AssetLive::class.java)

        // Observers are registered before loadData so that results from the requests it fires are
        // not missed; configureUI relies on assetLive already being parsed.
        subscribe()
        configureUI()
        applyStyles()
        loadData()
    }

    private fun loadData(){
        // The view model is given the asset before the request so that later lookups work on the
        // same channel.
        programInfoViewModel.setAssetLive(assetLive)
        Timber.d("ProgramInfoPageFragment_Asset: programId: ${assetLive.program?.id} " +
                "channelId: ${assetLive.id} $assetLive")

        val deepLinkAssetType = DeepLinkAssetType.fromAssetType(assetLive.subType)

        // Without a program the id goes out as an empty string and the start may be null; the
        // reply comes back through extraInfoEvent.
        programInfoViewModel.getExtraInfoAsset(
            deepLinkAssetType,assetLive.program?.id ?:"" , assetLive.id,
            assetLive.program?.start)
    }

    private fun configureUI() {
        // Falls back to an empty description when the asset has no events.
        binding.description.setText(assetLive.events.firstOrNull()?.shortDescription ?: "")

        binding.actionButtonsLayout.watchNowButton.apply {
            // Hidden until configureWatchButton decides, from the extra info, whether playback is
            // allowed.
            visibility = View.GONE
            text = resources.getString(R.string.watch_live)
            setOnClickListener {
                // A LIVE program plays at once with events narrowed to that one program; in every
                // other case the view model looks up the current program, and the observer on
                // getCurrentProgram then calls chooseNavigation.
                if (assetLive.program != null) {
                    if (assetLive.program?.programType == ProgramType.LIVE) {
                        chooseNavigation(
                            assetLive.copy(
                                events = listOf(assetLive.program!!)
                            )
                        )
                    } else {
                        programInfoViewModel.getCurrentProgram(assetLive)
                    }
                } else {
                    programInfoViewModel.getCurrentProgram(assetLive)
                }
            }
        }
        // Stays hidden until configureWishList decides, once the extra info arrives.
        binding.actionButtonsLayout.addToMyListButton.visibility = View.GONE
        setRecordingUI()
        // Registers this fragment, which implements RecordProgramInterface, with the saved-state
        // view model.
        savedStateViewModel.updateInterface(this)
    }

    private fun setRecordingUI() {
        val stringId: Int
        val iconId: Int

        // Maps the recording status string to a label and icon: RECORDING or SCHEDULED shows an
        // edit label, finished, failed or conflicting shows delete, and null or any other value
        // offers a new recording.
        when (assetLive.program?.recordingStatus) {
            DvrType.RECORDING.state -> {
                stringId = R.string.edit_recording
                iconId = R.drawable.icon_recording
            }
            DvrType.SCHEDULED.state -> {
                stringId = R.string.edit_recording
                iconId = R.drawable.icon_scheduled
            }
            DvrType.RECORDED.state,
            DvrType.FAILED.state,
            DvrType.FAILURED.state,
            DvrType.CONFLICTS.state-> {
                stringId = R.string.delete_recorded
                iconId = R.drawable.ic_delete
            }
            else -> {
                stringId = R.string.program_recording
                iconId = R.drawable.icon_recorded
            }
        }

        binding.actionButtonsLayout.recordingStateButton.apply {
            text = getString(stringId)
            drawableStart(iconId, R.dimen.icon_size_16)
            visibility = View.VISIBLE
            setOnClickListener {
                // The status is read again at click time rather than captured, so after a
                // successful delete clears it, the next click falls into the create branch.
                when (assetLive.program?.recordingStatus) {
                    DvrType.RECORDING.state,
                    DvrType.SCHEDULED.state -> onRecordingDialog(RecordProgramTypeDialog.RecordState.EDIT)
                    DvrType.RECORDED.state,
                    DvrType.FAILED.state,
                    DvrType.FAILURED.state,
                    DvrType.CONFLICTS.state-> {
                        // Deletion runs only from the dialog's confirm callback, and missing ids
                        // are sent as empty strings; the outcome arrives through the deleteRecord
                        // observer.
                        DeleteRecordingDialog.createDialog(RecordingType.RECORDED,
                            isCancel = false,
                            requireContext()){
                            programInfoViewModel.deleteRecord(
                                DeleteRecordUseCase.Params(
                                    assetLive.program?.recordingId ?: "",
                                    assetLive.program?.recordingItemId ?: "",
                                )
                            )
                        }
                    }
                    else -> onRecordingDialog(RecordProgramTypeDialog.RecordState.CREATE)
                }
            }
        }
    }

    private fun onRecordingDialog(recordState: RecordProgramTypeDialog.RecordState){
        // No dialog opens when the asset has no program.
        assetLive.program?.let {
            RecordProgramTypeDialog.newInstance(
                it,
                this,
                recordState
            ).show(
                childFragmentManager,
                "BaseDialogFragment"
            )
        }
    }

    private fun configureLanguageAndSubtitlesRecycler(asset: AssetVod){
        audioOptionsAdapter = InfoPagePlaybackOptionsAdapter()
        subtitleOptionsAdapter = InfoPagePlaybackOptionsAdapter()
        // For example, languages [en] with no subtitles shows the container and the audio row but
        // hides the subtitle row; the container hides only when both lists are empty.
        val hasAudios = !asset.languages.isNullOrEmpty()
        val hasSubtitles = !asset.subtitles.isNullOrEmpty()

        audioOptionsAdapter.setItems(asset.languages.toMutableList())
        subtitleOptionsAdapter.setItems(asset.subtitles.toMutableList())

        binding.languageAndSubtitlesContainer.visibility = when{
            hasAudios || hasSubtitles -> View.VISIBLE
            else -> View.GONE
        }

        binding.audioOptions.visibility = if (hasAudios) View.VISIBLE else View.GONE
        binding.audioOptionsRecycler.adapter = audioOptionsAdapter
        binding.audioOptionsRecycler.visibility = if (hasAudios) View.VISIBLE else View.GONE

        binding.subtitlesOptions.visibility = if (hasSubtitles) View.VISIBLE else View.GONE
        binding.subtitlesOptionsRecycler.adapter = subtitleOptionsAdapter
        binding.subtitlesOptionsRecycler.visibility = if (hasSubtitles) View.VISIBLE else View.GONE
    }

    /**
     * Each call builds a new adapter; tapping an item opens that asset's info page through the
     * hosting activity's navigator.
     */
    private fun configureSimilarContentRecycler(similarContent: List<IAsset>) {
        similarContentAdapter = AssetAdapter(
            onItemClick = {
                (activity as ActivityBase<*>).navigator.goToInfoPage(it)
            },
            isFastChannel = false,
            isRelatedContent = true)
        similarContentAdapter.setItems(similarContent.toMutableList())
        binding.similarContentRecycler.adapter = similarContentAdapter

        // The title follows the type of the first item only, so a mixed list whose first item is
        // an AssetVod gets the all-caps related-content title.
        val title = when(similarContent.firstOrNull()){
            is AssetVod -> {
                binding.similarContentTitle.isAllCaps = true
                resources.getString(R.string.related_content)
            }
            else -> {
                resources.getString(R.string.similar_events_title)
            }
        }
        binding.similarContentTitle.text = title
        binding.similarContentTitle.visibility = View.VISIBLE
        binding.similarContentRecycler.visibility = View.VISIBLE
    }

    private fun configureCastAndCrewRecycler(castInfoList: List<CastInfoItem>) {
        // Tapping a cast member opens a mosaic view in the SEARCH section, filtered by that
        // person's name and external id.
        castAndCrewAdapter = CastInfoAdapter(
            onItemClick = {
                navigator.goToMosaicView(
                    category = CastCategory(
                        name = it.castName,
                        castId = it.castExternalId,
                    ),
                    section = MenuSectionTypes.SEARCH,
                )
            }
        )
        castAndCrewAdapter.setItems(castInfoList.toMutableList())
        binding.castAndCrewRecycler.adapter = castAndCrewAdapter

        binding.castAndCrewTitle.text = resources.getString(R.string.cast_and_crew_title)
        binding.castAndCrewTitle.visibility = View.VISIBLE
        binding.castAndCrewRecycler.visibility = View.VISIBLE
    }

    override fun subscribe() {
        // Playback needs at least one of uri, start-over URL or media uid; with none, a
        // not-allowed message is shown instead of navigating.
        programInfoViewModel.stateLiveInfo.observeEvent(viewLifecycleOwner) { asset ->
            if (asset.uri.isEmpty()
                && asset.startOverUrl().isEmpty()
                && asset.mediaUid.isEmpty()){
                (context as ActivityBase<*>).showMessage(R.string.not_allowed_content)
            } else {
                when{
                    // A LIVE program on a LIVE or LIVE_CATCHUP asset, or on one with a media uid,
                    // plays as live with typeAsset forced to "LIVE"; anything else plays with the
                    // live flag false.
                    asset.program?.programType == ProgramType.LIVE
                            && (asset.type == "LIVE"
                            || asset.type == "LIVE_CATCHUP"
                            || asset.mediaUid.isNotEmpty()) -> {
                        navigator.goToVideo(
                            (asset as AssetLive).copy(typeAsset = "LIVE"),
                            true
                        )
                    }
                    else -> {
                        navigator.goToVideo(asset, false)
                    }
                }
            }
        }
        // A null id becomes an empty string. The wishlist, watch button and language rows are set
        // up first, and only then are the related-content and cast requests sent, if dynamic
        // content is enabled.
        programInfoViewModel.extraInfoEvent.observeEvent(viewLifecycleOwner) { asset ->
            eventAsset = (asset as AssetVod).copy(id = asset.id ?: "")

            if (shouldShowWishlist) {
                configureWishList(eventAsset)
            }
            configureWatchButton(eventAsset)
            configureLanguageAndSubtitlesRecycler(asset)

            if (clientConfigurationProvider.isAppManagerDynamicContent()) {
                programInfoViewModel.getRelatedContent(eventAsset)
                programInfoViewModel.getCastAndCrew(eventAsset)
            }
        }

        // Plays or resolves the returned program by narrowing the channel's events to it.
        programInfoViewModel.getCurrentProgram().observeEvent(viewLifecycleOwner) {
            chooseNavigation(assetLive.copy(
                events = listOf(it)
            ))
        }

        programInfoViewModel.isOnWishList().observe(viewLifecycleOwner) { wishlistState ->
            wishlistState?.let {
                // The button is clickable only in the settled states SAVED and NOT_SAVED. While
                // SAVING it stays unselected and while REMOVING it stays selected, so it keeps
                // showing the old state until the change finishes.
                val canClick = it == WishlistState.SAVED || it == WishlistState.NOT_SAVED
                val isSelect = when (it) {
                    WishlistState.SAVED -> {
                        binding.actionButtonsLayout.addToMyListButton.animFadeIn()
                        true
                    }
                    WishlistState.SAVING -> {
                        false
                    }
                    WishlistState.NOT_SAVED -> {
                        binding.actionButtonsLayout.addToMyListButton.animFadeIn()
                        false
                    }
                    WishlistState.REMOVING -> {
                        true
                    }
                }
                with(binding.actionButtonsLayout.addToMyListButton) {
                    isClickable = canClick
                    isSelected = isSelect
                }
            }
        }

        // The activity always receives the list, even when it is empty, but the rail is built only
        // when there are items.
        programInfoViewModel.getRelatedContent().observe(viewLifecycleOwner) { relatedContent ->
            (context as InfoCustomImageActivity).setAssetInfo(relatedContent)
            if (relatedContent.isNotEmpty()) {
                configureSimilarContentRecycler(relatedContent)
            }
        }

        // The cast rail needs both a non-empty list and the cast-and-crew flag in the client
        // configuration.
        programInfoViewModel.castInfoList.observe(viewLifecycleOwner) { castInfoList ->
            if (!castInfoList.isNullOrEmpty()
                && clientConfigurationProvider.hasCastAndCrewRail()) {
                configureCastAndCrewRecycler(castInfoList)
            }
        }

        // On success, the program's recording fields are cleared in place, so onRecordProgram
        // redraws the button in its "new recording" form and, since savedState is used for the
        // message, may report a delete.
        programInfoViewModel.deleteRecord.observe(viewLifecycleOwner) {
            if (!it){
                (activity as InfoCustomImageActivity).showErrorMessage(getString(R.string.recording_save_error))
            } else {
                assetLive.program?.recordingStatus = null
                assetLive.program?.recordingId = null
                assetLive.program?.recordingItemId = null
                assetLive.program?.let {
                    onRecordProgram(it)
                }
            }
        }
    }

    private fun configureWishList(eventAsset: AssetVod) {
        when {
            // Coming from the DVR always hides the button, before the wishlist flag is checked.
            isFromDvr -> {
                binding.actionButtonsLayout.addToMyListButton.visibility = View.GONE
            }
            // Episodes never get the button; for other assets the saved state is fetched first,
            // and its observer sets clickability and selection.
            clientConfigurationProvider.hasWishList() && eventAsset.subType != "EPISODE" -> {
                programInfoViewModel.getIsOnWishList(eventAsset.id ?: "")

                with(binding.actionButtonsLayout) {
                    addToMyListButton.setOnClickListener {
                        programInfoViewModel.addRemoveFromWishList(eventAsset.id ?: "")
                    }
                    addToMyListButton.visibility = View.VISIBLE
                }
            }
            else -> {
                binding.actionButtonsLayout.addToMyListButton.visibility = View.GONE
            }
        }
    }

    private fun configureWatchButton(asset: AssetVod) {
        // Checks the program type of assetLive, while the playback restrictions come from the
        // extra-info asset.
        val supportedProgramTypeList = clientConfigurationProvider
            .supportedProgramTypesForWatchButton()
            .contains(assetLive.program?.programType)
        val isPlaybackRestricted = pbrInterface.isPlaybackRestricted(asset.getPBRestrictions())
        val isNotBlockByPbr = !isPlaybackRestricted && !isFromDvr
        // Example: an unrestricted asset opened outside the DVR, with isGhostChannel null and a
        // supported program type, shows the button; a ghost channel hides it even without
        // restrictions.
        val showWatchNowButton = isNotBlockByPbr
                && assetLive.isGhostChannel != true
                && supportedProgramTypeList

        with(binding.actionButtonsLayout) {
            watchNowButton.visibility = if (showWatchNowButton) View.VISIBLE else View.GONE
        }

        binding.apply {
            // The not-available panel shows whenever playback is restricted or the page came from
            // the DVR; its text changes only when there is a restriction.
            stbAvailable.visibility = if (isNotBlockByPbr) View.GONE else View.VISIBLE
            if (isPlaybackRestricted) {
                // A blackout restriction hides the panel icon and shows the blackout text; any
                // other restriction keeps the icon and says the content is not available on this
                // device.
                if (asset.getPBRestrictions().contains("blackout_channel")) {
                    stbAvailableIcon.visibility = View.GONE
                    notAvailableText.text = getString(R.string.blackout_in_progress)
                } else {
                    notAvailableText.text =
                        getString(R.string.not_available_on_this_device)
                }
            }
        }
    }

    /**
     * Plays directly when shouldPlay allows it, marking the playback as live only for LIVE
     * programs; otherwise the view model fetches live info, and the stateLiveInfo observer decides
     * how to play.
     */
    private fun chooseNavigation(asset: AssetLive){
        if (asset.program != null){
            if (shouldPlay(asset)){
                navigator.goToVideo(
                    asset.copy(typeAsset = "LIVE"),
                    (asset.program?.programType == ProgramType.LIVE)
                )
            } else {
                programInfoViewModel.getLiveInfo(asset)
            }
        } else {
            programInfoViewModel.getLiveInfo(asset)
        }
    }

    private fun applyStyles() {
        styles.apply {
            applyButtonStyle(binding.actionButtonsLayout.watchNowButton)
            applySignUpStyle(binding.actionButtonsLayout.secondaryActionButton)
        }
    }

    /**
     * True only for GUEST status with at least one of url, start-over URL, catch-up URL or media
     * uid non-empty; for example, GUEST with just a catch-up URL returns true, while any other
     * status returns false even with every URL set.
     */
    private fun shouldPlay(asset: AssetLive): Boolean {

        Timber.d("ProgramInfoPageFragment_Asset: programId: ${asset.program?.id} " +
                "channelId: ${asset.id} $asset")

        return asset.status == AssetStatus.GUEST &&
                (asset.url.isNotEmpty()
                        || asset.startOverUrl.isNotEmpty()
                        || asset.catchUpUrl.isNotEmpty()
                        || asset.mediaUid.isNotEmpty())
    }

    /**
     * Called by the record dialog and by the delete observer, after recording fields have changed
     * on the program.
     */
    override fun onRecordProgram(program: Program) {
        setRecordingUI()
        (activity as InfoCustomImageActivity).setCurrentRecordingStatus(program.recordingStatus ?: "")
        (activity as InfoCustomImageActivity).showMessage(
            when(program.savedState) {
                // The message follows savedState; a null or unlisted value shows the
                // delete-success text.
                RecordingState.CREATE -> R.string.recording_save_success
                RecordingState.EDIT -> R.string.recording_save_success_edit
                RecordingState.CANCEL -> R.string.cancel_recording_success
                else -> R.string.delete_recording_success
            }
        )
        // An empty or null status signals the shared SeriesHelper callback, but only once that
        // helper has been initialized.
        if (program.recordingStatus.isNullOrEmpty() && SeriesHelper.isInitialized) {
            SeriesHelper.allSeriesDeleted.invoke()
        }

        // The analytics write runs in the fragment's lifecycle scope, so it is cancelled if the
        // fragment is destroyed first.
        lifecycleScope.launch {
            mkAnalytics.saveRecordingEvent(
                AnalyticEventSave(
                    eventName = AnalyticEventType.RECORDING.eventName,
                )
            )
        }
    }

    override fun onRecordSeason(seasonRef: String, programId: String) {
        TODO("Not yet implemented")
    }

    companion object {
        /**
         * Argument keys written by getInstance and read back in onViewCreated, shouldShowWishlist
         * and isFromDvr.
         */
        private const val ASSET_EXTRA = "asset_extra"
        private const val SHOULD_SHOW_WISHLIST = "should_show_wishlist"
        private const val FROM_DVR = "from_dvr"

        /**
         * The asset travels as JSON in the arguments. fromDvr is passed through the constructor
         * and also kept in the arguments.
         */
        fun getInstance(
            assetLive: AssetLive,
            fromDvr: Boolean? = null,
            shouldShowWishlist: Boolean,
        ): ProgramInfoPageFragment =
            ProgramInfoPageFragment(fromDvr = fromDvr).apply {
                arguments = Bundle().apply {
                    putString(ASSET_EXTRA, Gson().toJson(assetLive))
                    putBoolean(SHOULD_SHOW_WISHLIST, shouldShowWishlist)
                    // A null fromDvr is stored as false.
                    putBoolean(FROM_DVR, fromDvr == true)
                }
            }
    }
}
