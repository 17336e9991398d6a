/*
 * Shows a detail page for one live or on-demand asset that arrives as Gson JSON in the launching
 * intent, with a header image, titles, a recording badge, a metadata line, quality chips and a
 * pager of asset tabs. bindViewModel decodes the extras and asks SeriesInfoPageViewModel for more
 * data, and the observers set up in subscribe draw the page from the replies. Series and seasons
 * take a longer path: first the extra info, then the seasons, then the extended item, and only
 * then is the toolbar built. Each toolbar builder appends to assetList, and configureLayout then
 * rebuilds the pager from that list and logs a details analytics event. The toolbar builders read
 * deviceBounds, which bindViewModel must set before any of them runs.
 */
package com.normevik.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.normevik.R
import com.normevik.adapters.InfoCustomImageViewPagerAdapter
import com.normevik.adapters.QualitiesAdapter
import com.normevik.databinding.ActivityInfoCustomImageBinding
import com.normevik.platform.capitalizeWords
import com.normevik.utils.DeviceUtils
import com.normevik.utils.ParentalRatingUtils
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.ImageResolutionConstants
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.CombinedAsset
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.toMediaAsset
import com.galnevex.common.domain.dvr.DvrType
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.navigation.DeepLinkAssetType
import com.galnevex.core.event.observeEvent
import com.galnevex.core.event.observeEventAndUnsubscribe
import com.galnevex.core.utils.classNameFromCanonical
import com.galnevex.core.viewmodels.infopages.SeriesInfoPageViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class InfoCustomImageActivity : ActivityBase<ActivityInfoCustomImageBinding>() {

    /**
     * Replaced by a new instance on every configureLayout call; it is lateinit, so reading it
     * before the first call throws.
     */
    lateinit var adapter: InfoCustomImageViewPagerAdapter
    private val viewModel: SeriesInfoPageViewModel by viewModel()

    /**
     * Only grows. Every toolbar build appends one copy, and every configureLayout hands the whole
     * list to a new pager adapter, so repeated builds add more tabs. The last entry supplies the
     * id used for analytics.
     */
    private val assetList = ArrayList<IAsset>()

    /**
     * Fallback for setRecordingStatus when it is given an empty status; an empty value here as
     * well means no badge is shown.
     */
    private var currentRecordingStatus: String = ""
    private var currentProgram: Program? = null
    /**
     * Taken from the VOD extra, passed to getExtendedItem and to each new pager adapter; stays
     * null on the live path.
     */
    private var seriesRecordingId: String? = null

    /**
     * Both ids feed the navigation analytics event and stay null until configureLayout or
     * setAssetInfo sets them.
     */
    private var currentAssetId: String? = null
    private var currentSimilarAssetIds: String? = null

    /**
     * Width first and height second, in the order CollapsingToolbarLayout.LayoutParams takes them.
     */
    private lateinit var deviceBounds: Pair<Int, Int>

    private val qualitiesAdapter = QualitiesAdapter()

    private val clientConfigurationProvider by inject<ClientConfigurationProvider>()

    /**
     * Genres are cut to the first three before empty names are dropped, so ["Drama", "", "Comedy",
     * "War"] shows only "Drama, Comedy".
     */
    private val maxGenreDisplayed = 3

    private var shouldShowWishlist = true

    /**
     * Chooses the wide banner image on tablets and the vertical poster on phones.
     */
    private val isTablet: Boolean by lazy { DeviceUtils(this).isTablet }

    /**
     * Fraction of the device height given to the header image; with a height of 2000 px and 0.6,
     * the image is 1200 px tall.
     */
    private var layoutHeightPercentage = 1.0

    /**
     * Read once on first access, so it keeps the orientation the activity had at that moment.
     */
    private val isLandscape: Boolean by lazy {
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun getResourceLayout(): Int = R.layout.activity_info_custom_image

    override fun loadTexts() {}

    override fun initializeView() {
        with(binding) {
            showViewDefaultToolbar("")
            toolbarLayout.backButtonToolbar.setImageResource(R.drawable.ic_back)
        }
    }

    override fun bindViewModel() {
        // Has to run before any toolbar builder, because those builders read the lateinit
        // deviceBounds.
        deviceBounds = DeviceUtils.getDeviceBounds(this)
        layoutHeightPercentage = if (isTablet) {
            clientConfigurationProvider.carouselTabletHeightPercentage(isLandscape)
        } else {
            clientConfigurationProvider.carouseMobileHeightPercentage()
        }
        shouldShowWishlist = intent.getBooleanExtra(SHOULD_SHOW_WISHLIST, true)
        // The type was stored with Gson.toJson, so it is a quoted JSON string and has to go
        // through Gson to get the plain value such as LIVE back.
        when (getExtraFromJson(ASSET_TYPE, String::class.java)) {
            "LIVE_CATCHUP",
            "LIVE",
            "LIVE_START_OVER",
            -> {
                val asset: AssetLive = getExtraFromJson(ASSET_EXTRA, AssetLive::class.java)
                // For a program, only the extra info is requested; the toolbar and pager wait for
                // the extraLiveInfo observer, which builds them only for a CombinedAsset.
                // Otherwise the live toolbar is built right away and the channel id is sent along.
                if (asset.isProgram == true) {
                    viewModel.setInfoForLive()
                    viewModel.getExtraInfoAsset(
                        type = DeepLinkAssetType.fromAssetType(asset.subType),
                        externalId = asset.program?.id ?: "",
                        channelId = null,
                        startDate = asset.program?.start,
                        isProgram = asset.isProgram,
                    )
                } else {
                    // Saved so that setRecordingStatus can fall back to it when a later reply
                    // carries no status.
                    currentRecordingStatus = asset.program?.recordingStatus ?: ""

                    viewModel.setInfoForLive()
                    viewModel.getExtraInfoAsset(
                        type = DeepLinkAssetType.fromAssetType(asset.subType),
                        externalId = asset.program?.id ?: "",
                        channelId = asset.id,
                        startDate = asset.program?.start,
                        isProgram = asset.isProgram,
                    )
                    configureLIVEToolbar(asset)
                    configureLayout()
                }
            }
            else -> {
                // Recording id, status and selected program are kept in fields because the series
                // path reads them only later, inside configureVODToolbar and configureLayout.
                val assetVod: AssetVod = getExtraFromJson(ASSET_EXTRA, AssetVod::class.java)
                seriesRecordingId = assetVod.recordingId
                currentRecordingStatus = assetVod.recordingStatus ?: ""
                currentProgram = assetVod.selectedProgram

                viewModel.getExtraInfoAsset(
                    type = DeepLinkAssetType.fromAssetType(assetVod.subtype),
                    externalId = getId(assetVod),
                    channelId = null,
                )
            }
        }
    }

    /**
     * Sends the Close navigation event after the base teardown; sendNavigationEvent launches it so
     * it survives the cancelled scope.
     */
    override fun onDestroy() {
        super.onDestroy()
        sendNavigationEvent(false)
    }

    /**
     * Parses the string extra again on every call, so each caller gets its own instance and
     * changes to one copy do not reach another.
     */
    private fun <T> getExtraFromJson(extra: String, classOfT: Class<T>): T {
        return gson.fromJson(intent.extras?.getString(extra), classOfT)
    }

    override fun subscribe() {
        // Shared by the closures below. extraInfoEvent fills it, the seasons observer changes it,
        // and the asset observer reads it. If the replies come in any other order, the empty
        // default is used.
        var assetVod = AssetVod()

        // Replaces the shared assetVod with the reply but keeps assetIsLiveVod from the asset in
        // the intent.
        viewModel.extraInfoEvent.observeEventAndUnsubscribe(this) {
            Timber.d("InfoCustomImageActivity_extraInfoEvent: $it")
            val asset = getExtraFromJson(ASSET_EXTRA, AssetVod::class.java)
            assetVod = it as AssetVod
            assetVod.isLiveVod = asset.assetIsLiveVod
            // Season is matched without regard to case, SERIES only in upper case. Both fetch the
            // seasons first; every other subtype is drawn at once with an empty media element.
            if (assetVod.subType?.uppercase() == "season".uppercase() ||
                assetVod.subType == "SERIES"
            ) {
                viewModel.getSeasons(type = it.type, id = assetVod.id ?: "")
            } else {
                configureVODToolbar(
                    it,
                    AbstractMediaElement.getEmptyAbstractMediaElement(),
                )
                configureLayout()
            }
        }

        // Sets the banner by device type. Only a CombinedAsset also builds the live toolbar and
        // the pager. Quality chips are always shown for EPISODE and VIDEOTICKET, and for VOD only
        // when the client enables them.
        viewModel.extraLiveInfo.observeEvent(this) {
            Timber.d("InfoCustomImageActivity_extraLiveInfoEvent: $it")
            configureBannerImage(
                if (isTablet) {
                    it.images.contentBannerImage
                } else {
                    it.images.posterVerticalImage
                },
            )
            if (it is CombinedAsset) {
                currentRecordingStatus = it.liveAsset.program?.recordingStatus ?: ""
                configureLIVEToolbar(it.liveAsset)
                configureLayout()
            }
            configureExtraInfo(it)
            // The payload must be either a CombinedAsset or an AssetVod; any other type fails the
            // cast.
            val vodAsset = if (it is CombinedAsset) {
                it.vodAsset
            } else {
                it as AssetVod
            }
            when (vodAsset.subtype) {
                "EPISODE", "VIDEOTICKET" -> {
                    configureQualityRecycler(vodAsset.vodInfo.quality)
                }

                "VOD" -> {
                    if (clientProvider.hasQualityInMovieInfoPage()) {
                        configureQualityRecycler(vodAsset.vodInfo.quality)
                    }
                }
            }
        }

        // The first entry's originAsset becomes the season id, and the season count counts only
        // entries whose subtype is season, so [season, season, trailer] gives 2. The extended item
        // is then requested with the resulting seasonIDAsset.
        viewModel.seasons.observe(this) { seasons ->
            assetVod.vodInfo.seasonId = seasons.firstOrNull()?.originAsset ?: ""
            assetVod.vodInfo.season = seasons.filter { it.subType?.uppercase() == "season".uppercase() }.size
            viewModel.getExtendedItem(assetVod.type, assetVod.seasonIDAsset ?: "", seriesRecordingId)
        }

        // When the list is not empty, the first AssetVod in it supplies the media element;
        // otherwise an empty element is used.
        viewModel.asset.observe(this) { assetVodListCollection ->
            if (assetVodListCollection.isNotEmpty()) {
                configureVODToolbar(assetVod, assetVodListCollection.filterIsInstance<AssetVod>().first().toMediaAsset())
            } else {
                configureVODToolbar(assetVod, AbstractMediaElement.getEmptyAbstractMediaElement())
            }

            configureLayout()

            // For DVR entry the logo comes from the intent's asset, and it is hidden only when
            // both the logo image and the title are empty.
            if (intent.getBooleanExtra("from_dvr", false)) {
                val asset = getExtraFromJson(ASSET_EXTRA, AssetVod::class.java)
                binding.toolbarInfoPageLayout.logo.isVisible =
                    !(asset.imageResources.channelLogoImage.isEmpty() && asset.title.isEmpty())
                binding.toolbarInfoPageLayout.logo.setLogo(
                    asset.imageResources.channelLogoImage,
                    asset.title,
                )
                binding.toolbarInfoPageLayout.logo.setParams(
                    binding.root.resources.getDimension(R.dimen.info_page_channel_logo_width)
                        .toInt(),
                    binding.root.resources.getDimension(R.dimen.info_page_channel_logo_height)
                        .toInt(),
                    ImageView.ScaleType.FIT_CENTER,
                )
            }
        }

        // Connectivity is checked only for clients with a no-wifi screen; a lost connection is
        // handled in isInternetAvailable.
        if (clientProvider.hasNoWifiScreen()) {
            checkForConnection()
        }

        // Updates the badge. For an episode whose upper title is still hidden and whose episode
        // number is not 0, the current title moves up and the main title becomes the season and
        // episode title.
        viewModel.recordingExtraInfo.observe(this) {
            setRecordingStatus(it.recordingStatus)
            val assetVod = if (it is CombinedAsset) {
                it.vodAsset
            } else {
                it as AssetVod
            }
            with(binding.toolbarInfoPageLayout) {
                if (assetVod.subtype == "EPISODE" && infoUpTitle.visibility != View.VISIBLE) {
                    if (assetVod.vodInfo.episode != 0) {
                        infoUpTitle.text = infoTitle.text
                        infoTitle.text = getVodTitle(assetVod)
                        infoUpTitle.isVisible = true
                    }
                }
            }
        }
    }

    /**
     * Stores the status as the new fallback before it is shown, so a later empty status keeps this
     * value.
     */
    fun setCurrentRecordingStatus(recordingType: String) {
        currentRecordingStatus = recordingType
        setRecordingStatus(recordingType)
    }

    /**
     * An empty status falls back to currentRecordingStatus. An unknown status leaves stringId at 0
     * and hides the badge. Recording and scheduled use red; recorded and the three failure states
     * use white.
     */
    private fun setRecordingStatus(status: String) {
        val recordingType = status.ifEmpty { currentRecordingStatus }
        with(binding.toolbarInfoPageLayout) {
            var stringId = 0
            var icon = 0
            var color = R.color.red
            when (recordingType) {
                DvrType.RECORDING.state -> {
                    stringId = R.string.recording_info
                    icon = R.drawable.icon_recording
                }
                DvrType.SCHEDULED.state -> {
                    stringId = R.string.scheduled_info
                    icon = R.drawable.icon_scheduled
                }
                DvrType.RECORDED.state -> {
                    stringId = R.string.recorded_info
                    color = R.color.white
                    icon = R.drawable.icon_recorded
                }
                DvrType.FAILED.state,
                DvrType.FAILURED.state,
                DvrType.CONFLICTS.state,
                -> {
                    stringId = R.string.failed_info
                    color = R.color.white
                    icon = R.drawable.icon_failed
                }
            }

            if (stringId != 0) {
                recordingStateIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this@InfoCustomImageActivity,
                        icon,
                    ),
                )
                recordingStateText.text = getString(stringId)
                recordingStateText.setTextColor(ContextCompat.getColor(this@InfoCustomImageActivity, color))
                layoutRecordingStatus.isVisible = true
            } else {
                layoutRecordingStatus.isVisible = false
            }
        }
    }

    /**
     * The header spans the full width at deviceBounds height times layoutHeightPercentage, but the
     * image is requested at the full device size. The upper title is the show name.
     */
    private fun configureVODToolbar(assetVod: AssetVod, mediaAsset: AbstractMediaElement) {
        with(binding.toolbarInfoPageLayout) {
            assetInfoImage.layoutParams =
                CollapsingToolbarLayout.LayoutParams(
                    deviceBounds.first,
                    (deviceBounds.second * layoutHeightPercentage).toInt(),
                )
            styles.initAssetImage(
                assetInfoImage,
                imageUrl = ImageResolutionConstants.run { (if (isTablet) {
                        assetVod.imageResources.contentBannerImage
                    } else {
                        assetVod.imageResources.posterVerticalImage
                    }).setImageDimens(deviceBounds.first, deviceBounds.second) },
                defaultUrl = assetVod.imageResources.defaultImage,
            )

            infoTitle.text = getVodTitle(assetVod)
            infoUpTitle.text = assetVod.vodInfo.tvShowName

            setSupportActionBar(infoPageToolbar)

            Timber.d("InfoCustomImageActivity_assetVod: $assetVod")
            configureExtraInfo(assetVod)
            // EPISODE and VIDEOTICKET always get quality chips, and VOD gets them only when the
            // client allows it; the check is exact, while the match below ignores case.
            when (assetVod.subtype) {
                "EPISODE", "VIDEOTICKET" -> {
                    configureQualityRecycler(assetVod.vodInfo.quality)
                }

                "VOD" -> {
                    if (clientProvider.hasQualityInMovieInfoPage()) {
                        configureQualityRecycler(assetVod.vodInfo.quality)
                    }
                }
            }

            // VOD, ASSET and VIDEOTICKET are all stored as VOD, and season is stored as SERIES
            // together with the saved selected program; any other subtype adds no tab.
            when (assetVod.subtype?.uppercase()) {
                "VOD", "ASSET", "VIDEOTICKET" -> {
                    assetList.add(assetVod.copy(subtype = "VOD"))
                }

                "EPISODE" -> {
                    assetList.add(assetVod.copy(subtype = "EPISODE"))
                }

                "SERIES", "season".uppercase() -> {
                    assetVod.apply {
                        setRecordingStatus(currentRecordingStatus)
                        selectedProgram = currentProgram
                        assetList.add(copy(subtype = "SERIES"))
                    }
                }
            }

            // Runs after configureExtraInfo has set the metadata text, so the direction fits the
            // final content.
            rtlUtils.refreshDirection(infoExtra)
        }
    }

    /**
     * Hands the adapter a mutable copy, so later changes to the adapter's list do not touch the
     * asset's quality list.
     */
    private fun configureQualityRecycler(qualities: List<String>) {
        qualitiesAdapter.setItems(
            qualities.toMutableList(),
        )
    }

    /**
     * Shows the date row and sizes the header. When the program's episode name is not empty and
     * differs from the channel title, ignoring case, the main title comes from getLiveTitle and
     * the upper title is the series name; otherwise the upper title is hidden.
     */
    private fun configureLIVEToolbar(assetLive: AssetLive) {
        with(binding.toolbarInfoPageLayout) {
            layoutDateAndRecordings.isVisible = true

            assetInfoImage.layoutParams =
                CollapsingToolbarLayout.LayoutParams(
                    deviceBounds.first,
                    (deviceBounds.second * layoutHeightPercentage).toInt(),
                )
            styles.initAssetImage(
                assetInfoImage,
                imageUrl = ImageResolutionConstants.run { (if (isTablet) {
                        assetLive.imageResources.contentBannerImage
                    } else {
                        assetLive.imageResources.posterVerticalImage
                    }).setImageDimens(deviceBounds.first, deviceBounds.second) },
                defaultUrl = assetLive.imageResources.defaultImage,
            )
            infoTitle.text = assetLive.program?.title ?: assetLive.title

            assetLive.program?.let {
                if (it.episodeName.equals(assetLive.title, true).not() &&
                    it.episodeName.isNullOrEmpty().not()
                ) {
                    infoTitle.text = getLiveTitle(it)
                    infoUpTitle.text = it.seriesName
                } else {
                    infoUpTitle.isGone = true
                }
            }

            setSupportActionBar(infoPageToolbar)

            // Entered from DVR, the logo text is the asset title; otherwise it is the channel's
            // full name.
            val title = if (intent.getBooleanExtra("from_dvr", false)) {
                assetLive.title
            } else {
                assetLive.fullName
            }

            logo.isVisible = !(assetLive.imageResources.channelLogoImage.isEmpty() && title.isEmpty())
            logo.setLogo(
                assetLive.imageResources.channelLogoImage,
                title,
            )
            logo.setParams(
                root.resources.getDimension(R.dimen.info_page_channel_logo_width).toInt(),
                root.resources.getDimension(R.dimen.info_page_channel_logo_height).toInt(),
                ImageView.ScaleType.FIT_CENTER,
            )

            Timber.d("InfoCustomImageActivity_assetLive: $assetLive")

            // Reads from the first event, so events must not be empty; an empty event banner falls
            // back to the channel image.
            var bannerImage = if (isTablet) {
                assetLive.events.first().imageResources.contentBannerImage
            } else {
                assetLive.events.first().imageResources.posterVerticalImage
            }

            if (bannerImage.isEmpty()) {
                bannerImage = assetLive.imageResources.channelImage
            }

            // Parts are added in the order program type, day, start, end and joined with " - ".
            // The times are added only when start is not 0, and both times only when end is also
            // not 0.
            val subtitle: MutableList<String> = mutableListOf()

            assetLive.events.first().let {
                if (it.programType.name != "") {
                    subtitle.add(it.programType.name)
                }
                if (it.start.toInt() != 0) {
                    subtitle.add(DateUtils.currentTimeInMillisToMonthAndDay(it.start))
                    if (it.end.toInt() != 0) {
                        // With the US format flag, the event's own formatted times are converted;
                        // otherwise they are built from the millisecond start and end.
                        if (clientProvider.hasUSTimeFormat()) {
                            subtitle.add(DateUtils.changeToUSFormat(it.getFormattedStart()))
                            subtitle.add(DateUtils.changeToUSFormat(it.getFormattedEnd()))
                        } else {
                            subtitle.add(DateUtils.currentTimeInMillisToHoursMinutes(it.start))
                            subtitle.add(DateUtils.currentTimeInMillisToHoursMinutes(it.end))
                        }
                    }
                }
            }
            dateInfo.text = subtitle.joinToString(" - ")

            // Replaces the image set earlier, this time with the event banner at the scaled header
            // height and the event's default image.
            styles.initAssetImage(
                assetInfoImage,
                imageUrl = ImageResolutionConstants.run { bannerImage.setImageDimens(deviceBounds.first, (deviceBounds.second * layoutHeightPercentage).toInt()) },
                defaultUrl = assetLive.events.first().imageResources.defaultImage,
            )

            val prlevel = assetLive.prlevel
            // The label is filled only when parentalRatingLogos returns true for this level.
            if (ParentalRatingUtils.parentalRatingLogos(prlevel, infoPrLevelIcon)) {
                infoPrLevelText.text = ParentalRatingUtils.valToLabel(prlevel, applicationContext)
            }

            // Each of the three live types adds a copy with the same type; any other type adds no
            // tab.
            when (assetLive.typeAsset) {
                "LIVE_CATCHUP" -> {
                    assetList.add(
                        assetLive.copy(typeAsset = "LIVE_CATCHUP"),
                    )
                }

                "LIVE" -> {
                    assetList.add(assetLive.copy(typeAsset = "LIVE"))
                }

                "LIVE_START_OVER" -> {
                    assetList.add(
                        assetLive.copy(typeAsset = "LIVE_START_OVER"),
                    )
                }
            }
        }
    }

    /**
     * Entries that contain reach, in any case, lose their first five characters wherever the match
     * is, and duplicates are then removed: ["reachHD", "HD"] gives ["HD"].
     */
    private fun parseQuality(quality: List<String>): List<String> {
        return quality.map {
            if (it.contains("reach", true)) {
                it.drop(5)
            } else {
                it
            }
        }.distinct()
    }

    /**
     * Builds a new pager adapter from the whole assetList each time, attaches the horizontal
     * quality list, and logs a details event for the last asset on the IO dispatcher.
     */
    private fun configureLayout() {
        adapter = InfoCustomImageViewPagerAdapter(supportFragmentManager).apply {
            setWishlistVisibility(shouldShowWishlist)
            setRecordingId(seriesRecordingId)
        }
        Timber.d("InfoCustomImageActivity_configureLayout_sswl $shouldShowWishlist")
        adapter.submitAssetList(assetList)
        binding.viewPager.adapter = adapter
        adapter.setDvrStatus(intent.getBooleanExtra("from_dvr", false))

        binding.toolbarInfoPageLayout.qualityRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.toolbarInfoPageLayout.qualityRecyclerView.adapter = qualitiesAdapter

        assetList.lastOrNull()?.let {
            currentAssetId = it.idAsset
            lifecycleScope.launch(Dispatchers.IO) {
                mkAnalytic.saveDetailsEvent(setAnalyticParametersForDetailsEvent(it))
            }
        }
    }

    /**
     * Joins the ids with commas, so two assets give "a1,a2" and an empty list gives an empty
     * string, then sends the Open event.
     */
    fun setAssetInfo(similarEvents: List<IAsset>) {
        currentSimilarAssetIds = similarEvents.joinToString(",") { it.idAsset }
        sendNavigationEvent(true)
    }

    private fun sendNavigationEvent(open: Boolean) {
        // NonCancellable takes the place of the scope's job as parent, so the save still runs when
        // lifecycleScope is already cancelled, as it is in onDestroy.
        lifecycleScope.launch(NonCancellable) {
            mkAnalytic.saveNavigationEvent(setAnalyticsParametersForNavigationEvent(open))
        }
    }

    private fun setAnalyticsParametersForNavigationEvent(open: Boolean): AnalyticEventSave {
        return AnalyticEventSave(
            eventName = AnalyticEventType.NAVIGATION.eventName,
            name = javaClass.canonicalName?.classNameFromCanonical(),
            action = if (open) "Open" else "Close",
            similarItemIds = currentSimilarAssetIds,
            assetIds = currentAssetId,
        )
    }

    /**
     * Only lowercase season counts as a series here, so SEASON or a null subtype falls to Program,
     * as live assets do.
     */
    private fun detailsType(asset: IAsset): String {
        return when (asset.subType) {
            "EPISODE", "VIDEOTICKET", "VOD", "ASSET" -> "Movie"
            "SERIES", "season" -> "Series"
            null -> "Program"
            else -> "Program"
        }
    }

    private fun setAnalyticParametersForDetailsEvent(asset: IAsset): AnalyticEventSave {
        return AnalyticEventSave(
            eventName = AnalyticEventType.DETAILS.eventName,
            assetIds = asset.idAsset,
            assetTitle = asset.titleAsset,
            detailsType = detailsType(asset),
        )
    }

    /**
     * Sizes the image to the full width and the scaled header height, the same size the live
     * banner uses.
     */
    private fun configureBannerImage(imageURL: String) {
        Timber.d("InfoCustomImageActivity_configureBannerImage: $imageURL")
        styles.initAssetImage(
            binding.toolbarInfoPageLayout.assetInfoImage,
            ImageResolutionConstants.run { imageURL.setImageDimens(deviceBounds.first, (deviceBounds.second * layoutHeightPercentage).toInt()) },
        )
    }

    /**
     * Builds one metadata line joined with " | ". A season shows its count, with 3 giving "3
     * Seasons" and 1 giving "1 Season", and then asks for episode genres. Other assets show year,
     * first country, genres and duration.
     */
    private fun configureExtraInfo(asset: IAsset) {
        val assetVod: AssetVod = if (asset is CombinedAsset) {
            asset.vodAsset
        } else {
            asset as AssetVod
        }
        val list = ArrayList<String>()

        if (clientProvider.hasCustomPrIcons()) {
            assetVod.prName?.apply {
                list.add(this)
            }
        }

        if (assetVod.subType?.uppercase() == "season".uppercase()) {
            if ((assetVod.seasonCount ?: 0) > 0) {
                if ((assetVod.seasonCount ?: 0) > 1) {
                    list.add(assetVod.seasonCount.toString() +
                        " ${
                            getString(R.string.seasons).lowercase().capitalizeWords()
                        }")
                } else {
                    list.add(assetVod.seasonCount.toString() + " ${getString(R.string.season)}")
                }
            }

            // The callback adds genres to this same list and writes infoExtra again, so it
            // replaces the text set at the end of this method.
            viewModel.getExtraInfoOfEpisode(
                assetVod.toMediaAsset(),
            ).observeEventAndUnsubscribe(this) { assetExtra ->
                assetVod.vodInfo.genre = AbstractMediaElement.mapAbstractMediaElementToIAsset(assetExtra).genres
                    .take(maxGenreDisplayed)
                    .filter { it.isNotEmpty() }.joinToString(", ")
                if (assetVod.genres.isNotEmpty()) {
                    list.add(
                        assetVod.genres.take(maxGenreDisplayed).filter { it.isNotEmpty() }
                            .joinToString(", "),
                    )
                }
                binding.toolbarInfoPageLayout.infoExtra.text = list.joinToString(" | ")
            }
        } else {
            if (assetVod.year != 0) {
                list.add(assetVod.year.toString())
            }

            if (assetVod.countries.isNotEmpty()) {
                list.add(assetVod.countries.first())
            }

            if (assetVod.genres.isNotEmpty()) {
                list.add(
                    assetVod.genres.take(maxGenreDisplayed).filter { it.isNotEmpty() }
                        .joinToString(", "),
                )
            }

            // Duration is in milliseconds: 5400000 gives "90 min".
            if (assetVod.duration.toInt() != 0) {
                list.add(
                    "${TimeUnit.MILLISECONDS.toMinutes(assetVod.duration.toLong())}" +
                        " min",
                )
            }

            // Used only when there is no duration: start "0" is skipped, while start "1000" and
            // end "3601000" give "60 min".
            if (assetVod.startTime != "0" && assetVod.endTime != "0" && assetVod.duration.toInt() == 0
            ) {
                list.add(
                    "${
                        TimeUnit.MILLISECONDS.toMinutes(
                            assetVod.endTime.toLong() - assetVod.startTime.toLong(),
                        )
                    } min",
                )
            }
        }

        if (!clientProvider.hasCustomPrIcons()) {
            val prLevel = assetVod.prlevel

            // Without custom icons, a level that has no logo adds an empty entry; otherwise the
            // label text is filled.
            if (!ParentalRatingUtils.parentalRatingLogos(prLevel, binding.toolbarInfoPageLayout.infoPrLevelIcon)) {
                list.add("")
            } else {
                binding.toolbarInfoPageLayout.infoPrLevelText.text =
                    ParentalRatingUtils.valToLabel(prLevel, applicationContext)
            }
        }

        binding.toolbarInfoPageLayout.infoExtra.text = list.joinToString(" | ")
    }

    override fun isInternetAvailable(isAvailable: Boolean) {
        super.isInternetAvailable(isAvailable)
        // With the no-wifi screen enabled, losing the connection sends the user back to the main
        // screen.
        if (clientProvider.hasNoWifiScreen() && !isAvailable) {
            navigator.goToMain()
        }
    }

    private fun getVodTitle(asset: AssetVod): String {
        // Both season and episode must be different from -1; otherwise the plain title is
        // returned.
        if (asset.subType == "EPISODE" && asset.vodInfo.episode != -1 && asset.vodInfo.season != -1) {
            return getString(
                R.string.info_page_episode_title,
                asset.vodInfo.season,
                asset.vodInfo.episode,
                "-",
                asset.title,
            )
        }
        return asset.title
    }

    private fun getLiveTitle(asset: Program): String? {
        // All four tests are run with or, and any one of them returns the plain episode name. Past
        // this check, episodeNumber must be numeric, or toInt throws.
        if (asset.episodeNumber.isNullOrEmpty() or (asset.episodeNumber == "0") or
            (asset.seasonNumber == null) or (asset.seasonNumber == 0)
        ) {
            return asset.episodeName
        }

        return getString(
            R.string.info_page_episode_title,
            asset.seasonNumber,
            asset.episodeNumber!!.toInt(),
            "-",
            asset.episodeName,
        )
    }

    private fun getId(assetVod: AssetVod): String {
        // For SERIES, ifNullOrEmptyDefault is applied in the order idSerie, id, assetExternalId;
        // other subtypes try id and then assetExternalId.
        return when (assetVod.subType?.uppercase()) {
            "SERIES" -> assetVod.idSerie.ifNullOrEmptyDefault(
                assetVod.id.ifNullOrEmptyDefault(
                    assetVod.assetExternalId,
                ),
            )
            else -> assetVod.id.ifNullOrEmptyDefault(assetVod.assetExternalId)
        }
    }

    companion object {
        private const val ASSET_EXTRA = "asset_extra"
        private const val ASSET_TYPE = "asset_type"
        private const val FROM_DVR = "from_dvr"
        private const val SHOULD_SHOW_WISHLIST = "should_show_wishlist"

        /**
         * Both the asset and its type are stored as Gson JSON; bindViewModel uses the decoded type
         * to choose AssetLive or AssetVod when it decodes the asset.
         */
        fun getIntent(
            context: Context,
            iAsset: IAsset,
            assetType: String,
            fromDvr: Boolean,
            shouldShowWishlist: Boolean = true,
        ): Intent {
            return Intent(context, InfoCustomImageActivity::class.java).apply {
                putExtra(ASSET_EXTRA, Gson().toJson(iAsset))
                putExtra(ASSET_TYPE, Gson().toJson(assetType))
                putExtra(FROM_DVR, fromDvr)
                putExtra(SHOULD_SHOW_WISHLIST, shouldShowWishlist)
            }
        }
    }
}
