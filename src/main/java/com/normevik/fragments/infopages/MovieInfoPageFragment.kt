/*
 * Shows the info page for one video-on-demand asset that arrives as Gson JSON in the fragment
 * arguments, and lets the user play, preview, bookmark, wishlist or explore related titles and
 * cast. getInstance stores the asset and a wishlist flag in the arguments; setUpView decodes the
 * asset, fills the description, language and subtitle lists and buttons, then gives the asset to
 * InfoPageViewModel and asks it for tickets and the trailer. The asset is decoded again from the
 * arguments in onResume and configureWatchButton rather than kept in a field. subscribe observes
 * the view model's LiveData and updates the views from it. onDestroyView clears the
 * related-content and cast lists in the view model.
 */
package com.normevik.fragments.infopages

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.activities.InfoCustomImageActivity
import com.normevik.adapters.AssetAdapter
import com.normevik.adapters.CastInfoAdapter
import com.normevik.adapters.InfoPagePlaybackOptionsAdapter
import com.normevik.databinding.FragmentMovieInfoPageBinding
import com.normevik.dialogs.BookmarkDialog
import com.normevik.dialogs.DownloadsDialog
import com.normevik.fragments.FragmentBase
import com.normevik.platform.NetworkService
import com.normevik.platform.capitalizeWords
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.animFadeIn
import com.galnevex.common.domain.hide
import com.galnevex.common.domain.toDateWithFormat
import com.galnevex.common.domain.cast.CastInfoItem
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.CastCategory
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.restrictions.PBRInterface
import com.galnevex.common.domain.wishlist.WishlistState
import com.galnevex.core.viewmodels.infopages.InfoPageViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import timber.log.Timber

class MovieInfoPageFragment : FragmentBase<FragmentMovieInfoPageBinding>() {
  /**
   * Owns the asset and every LiveData that subscribe observes; all loading requests from this
   * fragment go through it.
   */
  private val infoPageViewModel: InfoPageViewModel by viewModel()
  /**
   * Read only by the download button's click listener, together with networkStatusHelper.
   */
  private val preferences: PreferenceService by inject { parametersOf(context) }
  private val networkStatusHelper: NetworkService by inject { parametersOf(context) }

  /**
   * Decides from the asset's playback restrictions whether configureWatchButton shows the watch
   * button or the not-available notice.
   */
  private val pbrInterface: PBRInterface by inject()

  /**
   * The audio and subtitle adapters are created in setUpView. The similar-content and cast
   * adapters exist only after their LiveData delivers a non-empty list, so reading them earlier
   * throws.
   */
  private lateinit var audioOptionsAdapter: InfoPagePlaybackOptionsAdapter
  private lateinit var subtitleOptionsAdapter: InfoPagePlaybackOptionsAdapter
  private lateinit var similarContentAdapter: AssetAdapter
  private lateinit var castAndCrewAdapter: CastInfoAdapter

  /**
   * Recomputed and logged on every read. It falls back to true only when there are no arguments; a
   * bundle without the key gives false.
   */
  private val shouldShowWishlist: Boolean get() = (arguments?.getBoolean(SHOULD_SHOW_WISHLIST) ?: true).also {
    Timber.d("MovieInfoPageFragment_shouldShowWishlist $it")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpView()
  }

  override fun onDestroyView() {
    // LiveData hands its last value to new observers, so the lists are reset before a recreated
    // view observes them again.
    infoPageViewModel.resetRelatedContent()
    infoPageViewModel.resetCastAndCrewList()
    super.onDestroyView()
  }

  /**
   * Runs on every resume, so related content and cast are fetched again each time. The results
   * come back through the relatedContent and castInfoList observers.
   */
  override fun onResume() {
    super.onResume()
    val vod = gson.fromJson(arguments?.getString(ASSET_EXTRA), AssetVod::class.java)
    if (clientConfigurationProvider.isAppManagerDynamicContent()) {
      infoPageViewModel.apply {
        getRelatedContent(vod)
        getCastAndCrew(vod)
      }
    }
  }

  private fun setUpView() {
    val vod = gson.fromJson(arguments?.getString(ASSET_EXTRA), AssetVod::class.java)
    configureLanguageAndSubtitlesRecycler(vod)
    configureUI(vod)
    // Setting the asset fires the assetVod observer, which may load the wishlist state. The UI has
    // already been configured by this point.
    infoPageViewModel.setAssetVod(vod)
    infoPageViewModel.getVideoTicketList_2()
    // Picks the first usable id for the trailer lookup. An empty assetExternalId with a null
    // originalId falls through to originTypeAsset.
    val externalId = vod.assetExternalId.ifEmpty {
      if (vod.originalId != null) {
        vod.originalId!!
      } else {
        vod.originTypeAsset
      }
    }
    infoPageViewModel.getTrailerInfo(externalId)
    // Leaves the trailer button hidden until the trailer observer finds that the asset has one.
    applyStyles()
  }

  /** Update UI */
  private fun configureUI(asset: AssetVod) {
    // The download button is always hidden here, although its click listener is still set below.
    binding.actionButtonsLayout.downloadButton.hide()
    binding.description.setText(asset.vodInfo.synopsis)

    binding.actionButtonsLayout.watchNowButton.apply {
      // Stays hidden until the assetPurchased or preview observer calls configureWatchButton; the
      // preview observer may also replace this click listener.
      visibility = View.GONE

      setOnClickListener {
        infoPageViewModel.getLicenceFromAsset(asset)
      }
    }

    binding.actionButtonsLayout.downloadButton.setOnClickListener {
      // The dialog opens only when the device is off Wi-Fi and the DOWNLOAD_WIFI preference is on;
      // in every other case the click does nothing.
      if (!networkStatusHelper.isWifiConnected() && preferences.getPreference("DOWNLOAD_WIFI", false)) {
        DownloadsDialog.createDialog(requireContext())
      }
    }

    // These three conditions also gate getIsOnWishList in subscribe, so the button and its state
    // are loaded together.
    if (clientConfigurationProvider.hasWishList() &&
      asset.subtype != "EPISODE" &&
      shouldShowWishlist
    ) {
      binding.actionButtonsLayout.addToMyListButton.apply {
        setOnClickListener {
          infoPageViewModel.addRemoveFromWishList()
        }

        visibility = View.VISIBLE
      }

    } else binding.actionButtonsLayout.addToMyListButton.visibility = View.GONE

    // Without the cast rail, cast is shown as static text; with it, the castInfoList observer
    // builds a recycler instead.
    if (!clientConfigurationProvider.hasCastAndCrewRail()) configureStandardCastAndCrew(asset)

    rtlUtils.refreshDirection(binding.description)
    binding.expirationInfo.visibility =
      if (clientConfigurationProvider.hasExpirationInfo() && asset.assetExpirationDate != null)
        View.VISIBLE
      else
        View.GONE

    // The text is set even when the label is hidden, with a null date argument if there is no
    // expiration date.
    binding.expirationInfo.text = resources.getString(R.string.expire_days_format,
      asset.assetExpirationDate?.let {
        it.toDateWithFormat(clientConfigurationProvider.hasUSTimeFormat())
      })
  }

  /**
   * The watch button and the not-available notice are always shown as opposites, depending on the
   * playback restriction check.
   */
  private fun configureWatchButton() {
    val vod = gson.fromJson(arguments?.getString(ASSET_EXTRA), AssetVod::class.java)
    val isPbrRestricted = pbrInterface.isPlaybackRestricted(vod.getPBRestrictions())

    binding.actionButtonsLayout.watchNowButton.visibility =
      if (isPbrRestricted) View.GONE else View.VISIBLE
    binding.actionButtonsLayout.stbAvailable.visibility =
      if (isPbrRestricted) View.VISIBLE else View.GONE

    if (isPbrRestricted) {
      binding.actionButtonsLayout.stbAvailable.findViewById<TextView>(R.id.not_available_text).text =
        getString(R.string.not_available_on_this_device)
    }
  }

  override fun subscribe() {
    // The emitted value is ignored; the check reads assetVod.value directly.
    infoPageViewModel.assetVod.observe(viewLifecycleOwner) {
      //Config Wish List
      if (clientConfigurationProvider.hasWishList() &&
        infoPageViewModel.assetVod.value?.subtype != "EPISODE" &&
        shouldShowWishlist) {
        infoPageViewModel.getIsOnWishList()
      }
    }

    infoPageViewModel.isOnWishList.observe(viewLifecycleOwner) { state ->
      if (state != null) {
        // Only the settled states SAVED and NOT_SAVED accept taps, so repeated taps during SAVING
        // or REMOVING are dropped. Selection keeps the state before the change, and only settled
        // states fade in.
        val isClickable = state == WishlistState.SAVED || state == WishlistState.NOT_SAVED

        binding.actionButtonsLayout.addToMyListButton.apply {
          this.isClickable = isClickable

          when (state) {
            WishlistState.SAVING -> {
              isSelected = false
            }
            WishlistState.SAVED -> {
              animFadeIn()
              isSelected = true
            }
            WishlistState.REMOVING -> {
              isSelected = true
            }
            WishlistState.NOT_SAVED -> {
              animFadeIn()
              isSelected = false
            }
          }

        }
      }
    }

    infoPageViewModel.relatedContent.observe(viewLifecycleOwner) { recommended ->
      (context as InfoCustomImageActivity).setAssetInfo(recommended)
      if (recommended.isNotEmpty()) configureSimilarContentRecycler(recommended)
    }

    infoPageViewModel.trailer.observe(viewLifecycleOwner) { trailer ->

      if (infoPageViewModel.assetVod.value != null && infoPageViewModel.assetVod.value!!.hasTrailer == true) {

        binding.actionButtonsLayout.trailerButton.apply {

          setOnClickListener {
            navigator.goToVideo(trailer.copy(subtype = "TRAILER"))
          }

          visibility = View.VISIBLE
        }
      } else {
        binding.actionButtonsLayout.trailerButton.visibility = View.GONE
      }
    }

    infoPageViewModel.iAsset.observe(viewLifecycleOwner) {
      if (it != null) {
        // The device language defaults to "eng" when the locale provider returns null. A null
        // iAsset means the content is not allowed.
        val language = provideLocale.getLanguage(requireContext()) ?: "eng"
        infoPageViewModel.getBookmark(it, language)
      } else {
        (context as ActivityBase<*>)
          .showErrorMessage(R.string.not_allowed_content)

      }
    }

    infoPageViewModel.bookmark.observe(viewLifecycleOwner) {
      // The pair holds the bookmark first and the asset second; a null position becomes 0, which
      // plays from the start with no dialog.
      goToVideoWithBookmark(it.second, it.first.position ?: 0)
    }

    infoPageViewModel.assetPurchased.observe(viewLifecycleOwner) {
      // An unpurchased asset with a preview turns the watch button into a Preview button and asks
      // for the preview. It then returns early, so the preview observer configures the button.
      if (!it) {
        if (infoPageViewModel.assetVod.value?.hasPreview == true) {
          binding.actionButtonsLayout.watchNowButton.text =
            resources.getString(R.string.preview)
          binding.actionButtonsLayout
            .watchNowButton.layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT

          styles.applySignUpStyle(binding.actionButtonsLayout.watchNowButton)
          // A null previewId is sent as an empty string.
          infoPageViewModel.getPreviewInfo(infoPageViewModel.assetVod.value?.previewId ?: "")
          return@observe
        }
      }

      configureWatchButton()
      styles.applyButtonStyle(binding.actionButtonsLayout.watchNowButton)

    }

    infoPageViewModel.preview.observe(viewLifecycleOwner) { preview ->
      if (infoPageViewModel.assetPurchased.value == false && infoPageViewModel.assetVod.value?.hasPreview == true) {
        configureWatchButton()
        binding.actionButtonsLayout.watchNowButton.apply {
          setOnClickListener {
            navigator.goToVideo(preview.copy(subtype = "PREVIEW"))
          }
        }
      }
    }

    infoPageViewModel.castInfoList.observe(viewLifecycleOwner) { castInfoList ->
      if (castInfoList != null && castInfoList.isNotEmpty()) {
        if (clientConfigurationProvider.hasCastAndCrewRail()) configureCastAndCrewRecycler(castInfoList)
      }
    }
  }

  /**
   * The status is compared by its string form. A non-zero bookmark asks the user through a dialog
   * and stores the returned value as bookmarkPosition; zero clears it to "" and plays straight
   * away.
   */
  private fun goToVideoWithBookmark(iAsset: IAsset, bookmark: Int = 0) {
    if (iAsset.status.toString() == "LOGGED_NOT_ALLOWED") {
      (context as ActivityBase<*>)
        .showErrorMessage(R.string.not_allowed_content)
      return
    }

    if (bookmark != 0) {
      BookmarkDialog.createDialog(getTitleFromAsset(iAsset), bookmark.toString(), requireContext()) {
        iAsset.bookmarkPosition = it
        navigator.goToVideo(iAsset)
      }
    } else {
      iAsset.bookmarkPosition = ""
      navigator.goToVideo(iAsset)
    }
  }

  private fun getTitleFromAsset(iAsset: IAsset): String {
    // Episodes get a composed title, for example tvShowName "Show", season 2, episode 5 gives
    // "Show S2 E5"; everything else uses titleAsset.
    return if (iAsset is AssetVod && iAsset.subType == "EPISODE") {
      "${iAsset.vodInfo.tvShowName} S${iAsset.vodInfo.season} E${iAsset.vodInfo.episode}"
    } else {
      iAsset.titleAsset
    }
  }

  private fun applyStyles() {
    styles.applySignUpStyle(binding.actionButtonsLayout.trailerButton)
    binding.actionButtonsLayout.trailerButton.visibility = View.GONE
  }

  private fun configureLanguageAndSubtitlesRecycler(asset: AssetVod) {
    audioOptionsAdapter = InfoPagePlaybackOptionsAdapter()
    subtitleOptionsAdapter = InfoPagePlaybackOptionsAdapter()

    // Each list gets its own adapter. The container is shown when either list has items, and each
    // label and recycler follows only its own list.
    audioOptionsAdapter.setItems(asset.languages.toMutableList())
    subtitleOptionsAdapter.setItems(asset.subtitles.toMutableList())

    val hasLanguages = asset.languages?.isNotEmpty() == true
    val hasSubtitles = asset.subtitles?.isNotEmpty() == true

    binding.languageAndSubtitlesContainer.visibility =
      if (hasLanguages || hasSubtitles) View.VISIBLE else View.GONE

    binding.audioOptions.visibility = if (hasLanguages) View.VISIBLE else View.GONE
    binding.audioOptionsRecycler.apply {
      adapter = audioOptionsAdapter
      visibility = if (hasLanguages) View.VISIBLE else View.GONE
    }

    binding.subtitlesOptions.visibility = if (hasSubtitles) View.VISIBLE else View.GONE
    binding.subtitlesOptionsRecycler.apply {
      adapter = subtitleOptionsAdapter
      visibility = if (hasSubtitles) View.VISIBLE else View.GONE
    }
  }

  private fun configureSimilarContentRecycler(similarContent: List<IAsset>) {
    // A new adapter is built on every emission; clicking an item opens that asset's info page
    // through the activity's navigator.
    similarContentAdapter = AssetAdapter(onItemClick = {
      (activity as ActivityBase<*>).navigator.goToInfoPage(it)
    }, false, isRelatedContent = true)

    similarContentAdapter.setItems(similarContent.toMutableList())
    binding.similarContentRecycler.adapter = similarContentAdapter

    // The first item decides the title: an AssetVod gives the all-caps related-content title,
    // anything else the similar-events title.
    val titleId = if (similarContent.firstOrNull() is AssetVod) {
      binding.similarContentTitle.setAllCaps(true)
      R.string.related_content
    } else {
      R.string.similar_events_title
    }

    binding.similarContentTitle.text = resources.getString(titleId)
    binding.similarContentTitle.visibility = View.VISIBLE
    binding.similarContentRecycler.visibility = View.VISIBLE
  }

  private fun configureCastAndCrewRecycler(castInfoList: List<CastInfoItem>) {
    // Clicking a cast member opens a mosaic of that person's titles under the search section.
    castAndCrewAdapter = CastInfoAdapter(
      onItemClick = {
        navigator.goToMosaicView(
          CastCategory(
            castId = it.castExternalId,
            name = it.castName
          ), section = MenuSectionTypes.SEARCH
        )
      }
    )

    castAndCrewAdapter.setItems(castInfoList.toMutableList())

    binding.castAndCrewRecycler.adapter = castAndCrewAdapter
    binding.castAndCrewTitle.text = resources.getString(R.string.cast_and_crew_title)
    binding.castAndCrewTitle.visibility = View.VISIBLE
    binding.castAndCrewRecycler.visibility = View.VISIBLE
  }

  /** Static cast and crew (standard) */
  private fun configureStandardCastAndCrew(asset: AssetVod) {
    // Holds at most two entries, one for all directors and one for all actors. Each name is
    // lowercased before capitalizeWords runs.
    val castAndCrewList = mutableListOf<String>().apply {
      if (asset.directors.isNotEmpty()) {
        add(asset.directors.joinToString { director ->
          director.lowercase().capitalizeWords()
        })
      }

      if (asset.actors.isNotEmpty()) {
        add(asset.actors.joinToString { actor ->
          actor.lowercase().capitalizeWords()
        })
      }
    }
    // The label is the prefix and the entries follow, separated by ", ". For directors ["A"] and
    // actors ["B", "C"] this gives label + "A, B, C". The bold span covers exactly the label's
    // length, and an empty list shows the label alone.
    binding.cast.text = SpannableString(
      castAndCrewList.joinToString(prefix =
      binding.cast.resources.getString(R.string.cast_custom_image_infoPage)))
      .apply {
        setSpan(
          StyleSpan(Typeface.BOLD),
          0,
          binding.cast.resources.getString(R.string.cast_custom_image_infoPage).length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
    binding.cast.visibility = View.VISIBLE
  }

  override fun bindViewModel() {}

  override fun getResourceLayout(): Int = R.layout.fragment_movie_info_page

  override fun hideViewDefaultToolbar() {}

  companion object {
    private const val SHOULD_SHOW_WISHLIST = "should_show_wishlist"
    private const val ASSET_EXTRA = "asset_extra"
    /**
     * The asset is stored as JSON, and every reader decodes it with gson.
     */
    fun getInstance(assetVod: AssetVod, shouldShowWishlist: Boolean): MovieInfoPageFragment {
      return MovieInfoPageFragment().apply {
        arguments = Bundle().apply {
          putString(ASSET_EXTRA, Gson().toJson(assetVod))
          putBoolean(SHOULD_SHOW_WISHLIST, shouldShowWishlist)
        }
      }
    }
  }
}
