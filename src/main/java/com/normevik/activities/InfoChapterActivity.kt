/*
 * Shows a details page for one asset (VOD, recording or live), which arrives as Gson JSON in the
 * launching intent. getIntent stores the asset under a key chosen by its concrete type, and the
 * iasset getter reads it back. bindViewModel renders the asset through loadAsset, which branches
 * on the asset's type to set texts, the play button and the options list. subscribe wires the
 * observers: one rebuilds actionList and actionsAdapter for the recording state, others start
 * playback or re-run loadAsset, and one shows related content. onResume resets the state to IDLE,
 * which triggers the channel and bookmark loads.
 */
package com.normevik.activities

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.LayerDrawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.normevik.R
import com.normevik.adapters.AssetAdapter
import com.normevik.adapters.SimpleActionAdapter
import com.normevik.databinding.ActivityChapterInfoBinding
import com.normevik.dialogs.BookmarkDialog
import com.normevik.utils.ParentalRatingUtils
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.SimpleAction
import com.galnevex.common.domain.SimpleActionTypes
import com.galnevex.common.domain.TimeUtils
import com.galnevex.common.domain.asset.BookmarkAssetParams
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.core.viewmodels.InfoChapterActivityViewModel
import com.galnevex.core.viewmodels.InfoChapterViewModel
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.core.viewmodels.infopages.InfoPageViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * binding, styles, navigator, clientProvider, preferenceService, gson and provideLocale are used
 * below but are not declared in this class.
 */
class InfoChapterActivity : ActivityBase<ActivityChapterInfoBinding>() {

    /**
     * Set in bindViewModel from the intent. The state and bookmark observers read it, so it must
     * be assigned before they fire, since it is lateinit. Later loadAsset calls from data
     * emissions do not change it.
     */
    lateinit var asset: IAsset
    private val viewModel: InfoChapterActivityViewModel by viewModel()
    private val infoPageViewModel: InfoPageViewModel by inject()
    internal val infoChapterViewModel: InfoChapterViewModel by viewModel()
    private lateinit var similarContentAdapter: AssetAdapter

    /**
     * Starts with a no-op click handler. The live branch of loadAsset and the recording observer
     * replace it, and each replacement must be set on binding.options again, or the list keeps the
     * old adapter.
     */
    var actionsAdapter = SimpleActionAdapter { }
    /**
     * Rows for the options list. They are cleared and refilled by loadAsset's live branch and by
     * the recording observer, then handed to actionsAdapter.setItems.
     */
    val actionList = mutableListOf<SimpleAction>()


    companion object {
        private const val ASSET_VOD = "asset_vod"
        private const val ASSET_RECORDING = "asset_recording"
        private const val ASSET_LIVE = "asset_live"

        // Serializes the asset with Gson under a per-type key, so iasset can rebuild it as the
        // same class. Any IAsset that is not AssetVod, AssetRecording or AssetLive throws
        // Resources.NotFoundException.
        fun getIntent(context: Context, assetVod: IAsset): Intent {
            val intent = Intent(context, InfoChapterActivity::class.java)

            if (assetVod is AssetVod)
                intent.putExtra(ASSET_VOD, Gson().toJson(assetVod))
            else if (assetVod is AssetRecording)
                intent.putExtra(ASSET_RECORDING, Gson().toJson(assetVod))
            else if (assetVod is AssetLive)
                intent.putExtra(ASSET_LIVE, Gson().toJson(assetVod))
            else
                throw Resources.NotFoundException("This asset cant be here")

            return intent
        }
    }

    /**
     * Holds DateUtils.getTimeDiff of the asset's end date and is recomputed on each loadAsset.
     */
    var timeToExpire = 0L
    private val hoursToNotify = 4 * 60 * 60 * 1000 // 4 horas en milisegundos
    /**
     * today and tomorrow are offsets passed to DateUtils.getCalendarFromCurrent to get the
     * cut-offs for the expiry labels.
     */
    private val today = 1
    private val tomorrow = 2

    override fun getResourceLayout(): Int = R.layout.activity_chapter_info

    /**
     * The button text itself is set later, in loadAsset's live branch.
     */
    override fun initializeView() {
        showViewDefaultToolbar("")
        styles.applyButtonStyle(binding.seeButton)
    }

    override fun loadTexts() {

    }

    /**
     * Renders the intent copy at once. For any type other than VOD and CATCHUP_VOD it also asks
     * infoChapterViewModel to load the live asset. A non-null emission on data then renders the
     * page again through loadAsset.
     */
    override fun bindViewModel() {
        binding.appResource = appResource
        asset = iasset

        if (!listOf("VOD", "CATCHUP_VOD").contains(asset.type)) {
            infoChapterViewModel.loadLiveAsset(asset)
        }

        loadAsset(asset)
    }

    /**
     * Fills the views from one asset. The shared fields come first. Then a branch per concrete
     * type overrides some of them and may build actions. Last, the stars are tinted, the options
     * list is bound and recommendations are requested. It can run more than once per page.
     */
    private fun loadAsset(asset: IAsset) {

        // Uses the "no_image" key when the fullscreen URL is empty. The live branch later replaces
        // this image with the program's image.
        styles.initAssetImage(
                binding.assetInfoImage,
                asset.images.fullscreenImage.ifEmpty { "no_image" }
        )

        timeToExpire = DateUtils.getTimeDiff(asset.endDate)

        // Hidden when the difference is 0 or at least 14,400,000 ms. For example, 10,800,000
        // (three hours) keeps the badge visible. Nothing here makes it visible again.
        if (timeToExpire == 0L ||
                timeToExpire >= hoursToNotify
        ) {
            binding.expire.visibility = View.GONE
        }

        val formatDate = "EEE - d MMM"

        // Both null and 0 mean no end date, and the label is hidden. Otherwise the first cut-off
        // that matches wins: before the today cut-off shows today, before the tomorrow cut-off
        // shows tomorrow, and anything later shows the date as formatDate.
        if (asset.endDate != null && asset.endDate != 0L) {
            binding.expireDate.text = when {
                asset.endDate!! < DateUtils.getCalendarFromCurrent(today).timeInMillis -> "${getString(R.string.available_until)}: ${getString(R.string.today)}"
                asset.endDate!! < DateUtils.getCalendarFromCurrent(tomorrow).timeInMillis -> "${getString(R.string.available_until)}: ${getString(R.string.tomorrow)}"
                else -> "${getString(R.string.available_until)}:  ${DateUtils.msToString(asset.endDate, formatDate)}"
            }
        } else {
            binding.expireDate.visibility = View.GONE
        }

        binding.infoTitle.text = asset.titleAsset
        binding.infoExtra.text = asset.extraInfo
        binding.rating.visibility = View.VISIBLE

        // Shown only when the asset has a URI. The recording branch hides it again, and the live
        // branch shows it when a program exists.
        binding.seeButton.visibility = if (asset.uri.isEmpty()) View.GONE else View.VISIBLE

        // VOD assets take their synopsis, cast, score and parental rating from vodInfo. The cast
        // is comma-joined into the cast_placeholder resource and parsed as HTML; an empty cast
        // leaves the view as it was.
        if (asset is AssetVod) {
            binding.text.text = asset.vodInfo.synopsis

            if (asset.vodInfo.cast.isNotEmpty()) {
                binding.cast.text = Html.fromHtml(
                        getString(R.string.cast_placeholder, asset.vodInfo.cast.joinToString(", "))
                )
            }

            // The score drives the stars. A score of 0 or below hides the rating bar.
            binding.rating.rating = asset.vodInfo.score.toFloat()
            if (asset.vodInfo.score <= 0) {
                binding.rating.visibility = View.GONE
            }

            // Must come after infoExtra is set above, because setParentalRatingLevel appends its
            // label to that text.
            setParentalRatingLevel(asset.vodInfo.rating)

            defineClickOnButton(asset)
        } else if (asset is AssetRecording) {
            binding.text.text = asset.synopsisAsset
            binding.rating.visibility = View.GONE
            binding.seeButton.visibility = View.GONE

            infoChapterViewModel.setRecording(asset)
        } else if (asset is AssetLive) {

            // Everything for a live asset comes from its program. With a null program, only the
            // shared fields and the click handler apply.
            asset.program?.run {
                var labelsToRender: MutableList<String> = mutableListOf()

                styles.initAssetImage(binding.assetInfoImage, this.imageResources.fullscreenImage)
                binding.infoTitle.text = title

                // Labels are added in order: the first category capitalized, the year when
                // non-zero, and the duration when positive. For example, category "drama" with
                // year 0 and duration 0 gives "Drama | ".
                this.categories.firstOrNull()?.capitalize()?.run { labelsToRender.add(this) }
                if (year != 0 )
                    labelsToRender.add(year.toString())
                // The duration is read from the program being rendered. Zero or negative
                // durations are left out.
                asset.program?.getDuration()?.toInt()?.run {
                    if (this > 0) {
                        labelsToRender.add(TimeUtils.millisToHourMinutesSeconds(this))
                    }
                }

                // The postfix " | " separates these labels from the parental rating label appended
                // next. With no labels, the text becomes empty and replaces asset.extraInfo.
                binding.infoExtra.text = if (labelsToRender.isNotEmpty()) "${labelsToRender.joinToString(separator = " | ", postfix = " | ", limit = 4)}" else ""

                // A null prLevel is passed as 0.
                setParentalRatingLevel(prLevel ?: 0)

                binding.rating.visibility = View.GONE
                binding.seeButton.visibility = View.VISIBLE
                binding.text.text = this.shortDescription

                // The cast is set only for a non-null, non-empty actor list; otherwise the view
                // keeps its previous text.
                actors?.run {
                    if (this.isNotEmpty()) {
                        binding.cast.text = Html.fromHtml(getString(R.string.cast_placeholder,
                                *arrayOf(actors?.joinToString(", "))
                        ))
                    }
                }


                // When the client distinguishes catchup from start over, the label gets a leading
                // icon. LIVE_CATCHUP uses the catchup icon and text, and other live types use the
                // live icon and channel text. The drawable is turned into a bitmap, scaled to 50
                // by 50 pixels, and placed as an ImageSpan over the first of the two leading
                // spaces. Without the flag, the plain channel text is used.
                if ((asset as AssetLive).typeAsset == "LIVE_CATCHUP" && clientProvider.distinguishCatchupOrStartover()) {
                    val icon = binding.seeButton.context.resources.getDrawable(R.drawable.ic_catchup)
                    val bmpOriginal = icon.toBitmap()
                    val bmpScaled = Bitmap.createScaledBitmap(bmpOriginal, 50, 50, false)

                    val text = SpannableStringBuilder()
                    text.append("  " + binding.seeButton.context.resources.getString(R.string.watch_catchup))
                    text.setSpan(ImageSpan(this@InfoChapterActivity, bmpScaled), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    binding.seeButton.text = text
                } else if (clientProvider.distinguishCatchupOrStartover()) {
                    val icon = binding.seeButton.context.resources.getDrawable(R.drawable.ic_live_ghost)
                    val bmpOriginal = icon.toBitmap()
                    val bmpScaled = Bitmap.createScaledBitmap(bmpOriginal, 50, 50, false)

                    val text = SpannableStringBuilder()
                    text.append("  " + binding.seeButton.context.resources.getString(R.string.ver_canal))
                    text.setSpan(ImageSpan(this@InfoChapterActivity, bmpScaled), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    binding.seeButton.text = text
                } else {
                    binding.seeButton.text = getString(R.string.ver_canal)
                }


                infoChapterViewModel.loadProgram(this.id)

                // The list is rebuilt from scratch. Its only possible entry here is start over,
                // for a LIVE asset whose program allows start over and is the current event.
                // Clicking it calls loadStartOver; subscribe's startOverAsset observer handles
                // start-over playback.
                actionList.clear()
                actionsAdapter = SimpleActionAdapter { action ->
                    if (action.id == SimpleActionTypes.StartOver) infoChapterViewModel.loadStartOver(asset)
                }

                if (asset.typeAsset == "LIVE" && this.isStartOverEnabled() && this.isCurrentEvent()){
                    actionList.add(SimpleAction(SimpleActionTypes.StartOver,resources.getString(R.string.catchup),R.drawable.ic_restart))
                }
            }
            // Attached even when the program is null.
            defineClickOnButton(asset)
        } else {
            binding.rating.visibility = View.VISIBLE
        }


        // The cast requires the rating bar's progress drawable to be a LayerDrawable.
        styles.applyStarColor(binding.rating.progressDrawable as LayerDrawable)

        // For VOD and recordings, this binds whatever adapter and list the fields already hold.
        binding.options.adapter = actionsAdapter
        actionsAdapter.setItems(actionList)

        // Live assets request recommendations. VOD requests related content and cast only when the
        // client enables dynamic content. relatedContent is observed in subscribe.
        if(asset is AssetLive){
            infoPageViewModel.getLiveRecommendationList(asset)
        }else if (asset is AssetVod && clientProvider.isAppManagerDynamicContent()){ //load similar content
            infoPageViewModel.getRelatedContent(asset)
            infoPageViewModel.getCastAndCrew(asset)
        }
    }

    /**
     * Each call replaces the button's listener, so the last asset passed wins. In the recording
     * observer, a later call with the live asset overrides an earlier one for the recording.
     * LOGGED_NOT_ALLOWED only shows a message. LIVE_CATCHUP with a program requests the catchup
     * stream, which subscribe's stateCatchUpInfo observer plays.
     */
    private fun defineClickOnButton(iAsset: IAsset) {
        binding.seeButton.setOnClickListener {
            if (iAsset.status == AssetStatus.LOGGED_NOT_ALLOWED) {
                showMessage(R.string.not_allowed_content)
            } else {
                if (iAsset.type == "LIVE_CATCHUP") {
                    iAsset.program?.run { infoChapterViewModel.getCatchup(this, iAsset) }
                } else {
                    // A null, empty or "0" bookmark starts playback without asking.
                    if (iAsset.bookmarkPosition.isNullOrEmpty() || iAsset.bookmarkPosition == "0")
                        navigator.goToVideo(iAsset, false, false)
                    else {
                        // The dialog gets the stored position as text. The callback writes the
                        // chosen position back to the asset before navigating, so later clicks
                        // start from it.
                        BookmarkDialog.createDialog(
                                iAsset.titleAsset,
                                iAsset.bookmarkPosition.toString(),
                                this,
                                { position ->
                                    iAsset.bookmarkPosition = position
                                    navigator.goToVideo(iAsset, false)
                                }
                        )
                    }
                }
            }
        }
    }

    /**
     * Appends the rating's text label only when parentalRatingLogos returns true for this rating
     * and icon view. Calling it twice on the same text appends the label twice.
     */
    private fun setParentalRatingLevel(rating: Int) {
        if (ParentalRatingUtils.parentalRatingLogos(rating, binding.infoPrLevelIcon)) {
            binding.infoExtra.text = "${binding.infoExtra.text}${ParentalRatingUtils.valToLabel(rating, applicationContext)}"
        }
    }

    // Asset received as JSON in the intent extras
    private val iasset: IAsset
        get() {

            // Deserializes on every access, so each read returns a new object, separate from
            // asset. Keys are checked in the order live, VOD, recording. With none present, it
            // throws Resources.NotFoundException.
            return if (intent.extras?.containsKey(ASSET_LIVE) == true) gson.fromJson(intent?.extras?.getString(ASSET_LIVE), AssetLive::class.java)
            else if (intent.extras?.containsKey(ASSET_VOD) == true) gson.fromJson(intent?.extras?.getString(ASSET_VOD), AssetVod::class.java)
            else if (intent.extras?.containsKey(ASSET_RECORDING) == true) gson.fromJson(intent?.extras?.getString(ASSET_RECORDING), AssetRecording::class.java)
            else
                throw Resources.NotFoundException()
        }

    /**
     * Both the recording observer and loadAsset write actionList and actionsAdapter, and whichever
     * runs last decides the options shown.
     */
    override fun subscribe() {
        // For a recording, the list gets a delete action labelled by status. Any other value
        // offers record and start over, but only when the intent asset is an nPVR live event.
        infoChapterViewModel.recording.observe(this, { asset ->

            //Asset Recordings types
            actionList.clear()
            if (asset is AssetRecording)
                when (asset.status) {
                    // NEW hides play and offers delete with the record_new label. If the live
                    // checks pass and the event has not ended, play and start over are added
                    // before delete.
                    RecordingType.NEW -> {
                        binding.seeButton.visibility = View.GONE
                        actionsAdapter = SimpleActionAdapter { action ->
                            if (action.id == SimpleActionTypes.DeleteRecording) infoChapterViewModel.deleteRecording(asset.contentId ?: "")
                        }
                        val iasset = iasset
                        // Elvis binds tighter than &&, so only the preference test defaults to
                        // true. "TRUE" passes after lowercase, "false" fails, and a missing
                        // preference passes.
                        if (iasset is AssetLive && iasset.currentEvent?.isnPvr == true && preferenceService.getPreference(PreferenceService.NPVR_PROFILE)?.lowercase()?.contains("true") ?: true) {
                            // A missing end time counts as 0, so the check fails and no play or
                            // start over is offered.
                            if ((iasset.currentEvent?.end ?: 0) > currentTimeMillis()) {
                                defineClickOnButton(iasset)
                                binding.seeButton.visibility = View.VISIBLE
                                actionsAdapter = SimpleActionAdapter { action ->
                                    when (action.id) {
                                        SimpleActionTypes.StartOver -> infoChapterViewModel.loadStartOver(iasset)
                                        SimpleActionTypes.DeleteRecording -> infoChapterViewModel.deleteRecording(asset.contentId ?: "")
                                        else -> {}
                                    }
                                }
                                binding.options.adapter = actionsAdapter
                                // Start over needs a stored token and the LIVE type.
                                if (preferenceService.getPreference(PreferenceService.TOKEN) != null && iasset.typeAsset == "LIVE") actionList.add(SimpleAction(SimpleActionTypes.StartOver, resources.getString(R.string.catchup), R.drawable.ic_restart))
                            }
                        }
                        // Bound again after the block, so the delete-only adapter is used when the
                        // live checks fail.
                        binding.options.adapter = actionsAdapter
                        actionList.add(SimpleAction(SimpleActionTypes.DeleteRecording, resources.getString(R.string.record_new), R.drawable.ic_record_new))
                    }
                    // Same as NEW, except the delete action uses the recording label and is added
                    // before any start over, so it comes first.
                    RecordingType.RECORDING -> {
                        binding.seeButton.visibility = View.GONE
                        actionsAdapter = SimpleActionAdapter { action ->
                            if (action.id == SimpleActionTypes.DeleteRecording) infoChapterViewModel.deleteRecording(asset.contentId ?: "")
                        }
                        actionList.add(SimpleAction(SimpleActionTypes.DeleteRecording, resources.getString(R.string.recording), R.drawable.ic_recording))
                        val iasset = iasset
                        if (iasset is AssetLive && iasset.currentEvent?.isnPvr == true && preferenceService.getPreference(PreferenceService.NPVR_PROFILE)?.lowercase()?.contains("true") ?: true) {
                            if ((iasset.currentEvent?.end ?: 0) > currentTimeMillis()) {
                                defineClickOnButton(iasset)
                                binding.seeButton.visibility = View.VISIBLE
                                actionsAdapter = SimpleActionAdapter { action ->
                                    when (action.id) {
                                        SimpleActionTypes.StartOver -> infoChapterViewModel.loadStartOver(iasset)
                                        SimpleActionTypes.DeleteRecording -> infoChapterViewModel.deleteRecording(asset.contentId ?: "")
                                        else -> {}
                                    }
                                }
                                binding.options.adapter = actionsAdapter
                                if (preferenceService.getPreference(PreferenceService.TOKEN) != null && iasset.typeAsset == "LIVE") actionList.add(SimpleAction(SimpleActionTypes.StartOver, resources.getString(R.string.catchup), R.drawable.ic_restart))
                            }
                        }
                        binding.options.adapter = actionsAdapter
                    }
                    // Play starts the recording itself, unless the live checks pass and
                    // defineClickOnButton rebinds the button to the live asset. Delete with the
                    // recorded label is added last. Other statuses leave the list empty after the
                    // clear above.
                    RecordingType.RECORDED -> {
                        binding.seeButton.visibility = View.VISIBLE
                        defineClickOnButton(asset)
                        actionsAdapter = SimpleActionAdapter { action ->
                            if (action.id == SimpleActionTypes.DeleteRecording) infoChapterViewModel.deleteRecording(asset.contentId ?: "")
                        }
                        val iasset = iasset
                        if (iasset is AssetLive && iasset.currentEvent?.isnPvr == true && preferenceService.getPreference(PreferenceService.NPVR_PROFILE)?.lowercase()?.contains("true") ?: true) {
                            if ((iasset.currentEvent?.end ?: 0) > currentTimeMillis()) {
                                defineClickOnButton(iasset)
                                binding.seeButton.visibility = View.VISIBLE
                                actionsAdapter = SimpleActionAdapter { action ->
                                    when (action.id) {
                                        SimpleActionTypes.StartOver -> infoChapterViewModel.loadStartOver(iasset)
                                        SimpleActionTypes.DeleteRecording -> infoChapterViewModel.deleteRecording(asset.contentId ?: "")
                                        else -> {}
                                    }
                                }
                                binding.options.adapter = actionsAdapter
                                if (preferenceService.getPreference(PreferenceService.TOKEN) != null && iasset.typeAsset == "LIVE") actionList.add(SimpleAction(SimpleActionTypes.StartOver, resources.getString(R.string.catchup), R.drawable.ic_restart))
                            }
                        }
                        binding.options.adapter = actionsAdapter
                        actionList.add(SimpleAction(SimpleActionTypes.DeleteRecording, resources.getString(R.string.recorded), R.drawable.ic_recorded))
                    }
                    else -> {
                    }
                }
            else {

                // Here the end-time check guards only start over. Play and the record action need
                // just the nPVR and profile checks. Record uses the current event id, or an empty
                // string when it is missing.
                val iasset = iasset
                if (iasset is AssetLive && iasset.currentEvent?.isnPvr == true && preferenceService.getPreference(PreferenceService.NPVR_PROFILE)?.lowercase()?.contains("true") ?: true) {
                    defineClickOnButton(iasset)
                    binding.seeButton.visibility = View.VISIBLE
                    actionsAdapter = SimpleActionAdapter { action ->
                        when (action.id) {
                            SimpleActionTypes.Record -> infoChapterViewModel.recordProgram(iasset.currentEvent?.id ?: "")
                            SimpleActionTypes.StartOver -> infoChapterViewModel.loadStartOver(iasset)
                            else -> {}
                        }
                    }
                    binding.options.adapter = actionsAdapter
                    // Only logged-in users get the record and start over actions
                    if (preferenceService.getPreference(PreferenceService.TOKEN) != null) {
                        actionList.add(SimpleAction(SimpleActionTypes.Record, resources.getString(R.string.program_recording), R.drawable.ic_record))
                        if (iasset.typeAsset == "LIVE" && iasset.currentEvent?.end ?: 0 > currentTimeMillis())
                            actionList.add(SimpleAction(SimpleActionTypes.StartOver, resources.getString(R.string.catchup), R.drawable.ic_restart))
                    }
                }
            }

            // Sets the rebuilt list on whichever adapter was chosen above.
            actionsAdapter.setItems(actionList)
            actionsAdapter.notifyDataSetChanged()
        })

        // IDLE loads the channel and the bookmark: always for recordings, and for others only when
        // bookmarkId is set. The language falls back to "eng". Every state other than LOADING
        // hides the loader.
        viewModel.state.observe(this, { viewState ->

            if (viewState == ViewState.IDLE) {
                viewModel.getChannel(asset)
                if (asset is AssetRecording) {
                    viewModel.getBookmark(BookmarkAssetParams(0, asset,  provideLocale.getLanguage(this) ?: "eng"))
                } else {
                    if (!asset.bookmarkId.isNullOrEmpty()) {
                        viewModel.getBookmark(BookmarkAssetParams(0, asset,  provideLocale.getLanguage(this) ?: "eng"))
                    }
                }
            } else {
                if (viewState == ViewState.ERROR) showErrorMessage(R.string.process_error)
                else if (viewState == ViewState.LOADING) showLoading()
            }
            if (viewState !is ViewState.LOADING) hideLoading()
        })

        // Stores the position as text on asset. A null bookmark or position leaves it unchanged.
        viewModel.bookmark?.observe(this, { bookmark ->
            bookmark?.position?.let {
                asset.bookmarkPosition = "${it}"
            }
        })

        // A null or empty URI on the emitted catchup asset is treated as not allowed.
        infoChapterViewModel
                .stateCatchUpInfo
                ?.observe(this, Observer {
                    if (it.uri.isNullOrEmpty()) {
                        showMessage(R.string.not_allowed_content)
                    } else {
                        navigator.goToVideo(it, false)
                    }
                })

        // Refuses only when both the start-over URL and the media UID are empty. Either one is
        // enough to play.
        infoChapterViewModel.startOverAsset.observe(this, Observer { live ->
            if (live.startOverUrl().isEmpty() && live.mediaUid.isEmpty()) {
                showMessage(R.string.not_allowed_content)
            } else {
                navigator.goToVideo(live, false)
            }
        })

        // Non-null data re-renders the page through loadAsset, while asset keeps the intent copy.
        infoChapterViewModel.let {
            it.data?.observe(this, Observer { newData ->
                if (newData != null) {
                    loadAsset(newData)
                }
            })
        }

        // Only a non-empty list fills the similar-content section; null or empty leaves it
        // untouched.
        infoPageViewModel.relatedContent.observe(this,{ similarContent ->
            similarContent?.let { if (similarContent.isNotEmpty()) configureSimilarContentRecycler(it) }
        })

        // Check for connection when the no-wifi screen is enabled
        if(clientProvider.hasNoWifiScreen()) {
            checkForConnection()
        }
    }

    /**
     * Builds a new AssetAdapter on each emission; tapping an item opens its info page. The first
     * item picks the title: VOD gives the all-caps related content banner, anything else the
     * similar events title.
     */
    private fun configureSimilarContentRecycler(similarContent:List<IAsset>) {
        similarContentAdapter = AssetAdapter(
            { asset ->
                navigator.goToInfoPage(asset)
            },
            false,
            true,
            false,
            true)
        similarContentAdapter.setItems(similarContent.toMutableList())
        binding.similarContentRecycler.adapter = similarContentAdapter

        val isContentVod = similarContent.firstOrNull() is AssetVod
        val title = if (isContentVod){
            binding.similarContentTitle.isAllCaps = true
            resources.getString(R.string.related_content_banner)
        }else{
            resources.getString(R.string.similar_events_title)
        }
        binding.similarContentTitle.text = title

        binding.similarContentTitle.visibility = View.VISIBLE
        binding.similarContentRecycler.visibility = View.VISIBLE
    }

    override fun isInternetAvailable(isAvailable: Boolean) {
        super.isInternetAvailable(isAvailable)
        // Return to main when the connection is lost and the no-wifi screen is enabled
        if(clientProvider.hasNoWifiScreen() && !isAvailable){
            navigator.goToMain()
        }
    }

    /**
     * Sets the state to IDLE before super, which the state observer answers by loading the channel
     * and bookmark again.
     */
    override fun onResume() {
        viewModel.refreshState(ViewState.IDLE)
        super.onResume()
    }

    /**
     * infoPageViewModel comes from inject() rather than viewModel(), and its related content and
     * cast lists are reset here before teardown.
     */
    override fun onDestroy() {
        infoPageViewModel.resetRelatedContent()
        infoPageViewModel.resetCastAndCrewList()
        super.onDestroy()
    }

}
