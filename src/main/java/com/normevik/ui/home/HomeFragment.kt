/*
 * Hosts the home screen: a collapsing toolbar with a paged carousel and logo, a category list, and
 * a top bar menu with an optional cast button and a My TV item. Lists and navigation are driven by
 * LiveData on HomeFragmentViewModel, observed with the view's lifecycle owner. Carousel pages and
 * the category adapter read the view model's current values whenever they bind. Clicked assets
 * come back as one-shot events and are routed by type to video playback, a mosaic view or an info
 * page.
 */
package com.normevik.ui.home

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.activities.MainActivity
import com.normevik.databinding.FragmentHomeBinding
import com.normevik.databinding.HolderCarouselBinding
import com.normevik.fragments.FragmentBase
import com.normevik.skin.UISkinMobileManager
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.core.event.EventObserver
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.core.viewmodels.home.HomeFragmentViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : FragmentBase<FragmentHomeBinding>() {

    /**
     * Nullable so it can be dropped in onDestroyView; the adapter is bound to a view lifecycle
     * that ends there.
     */
    private var viewAdapter: HomeAdapter? = null
    private val viewModel: HomeFragmentViewModel by viewModel()
    private val preferenceService: PreferenceService by inject()
    private val clientProvider: ClientConfigurationProvider by inject()
    /**
     * Assigned only in onCreateOptionsMenu, so until the menu exists the state observer's hiding
     * step does nothing.
     */
    private var myTvItem: MenuItem? = null
    private val skinManager: UISkinMobileManager by inject()


    companion object {
        fun newInstance() = HomeFragment()
    }

    override fun getResourceLayout(): Int = R.layout.fragment_home

    /**
     * The recycler's adapter is detached before super so the destroyed view no longer refers to an
     * adapter holding the old viewLifecycleOwner.
     */
    override fun onDestroyView() {
        this.viewAdapter = null
        binding.contentMain.recyclerview.adapter = null
        super.onDestroyView()
    }

    /**
     * Enabling the options menu is what makes onCreateOptionsMenu run; the cast requires the host
     * activity to be MainActivity.
     */
    override fun bindViewModel() {
        setHasOptionsMenu(true)
        (activity as MainActivity).setSupportActionBar(binding.toolbarMenu.homeToolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureCarousel()
        configureRecycler()
        setToolbarLogo()
        setCheckedNavigation(R.id.home)
        changeTopBar("menu_home")
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items from any earlier inflation from piling up next to the topbar
        // items.
        menu.clear()
        inflater.inflate(R.menu.topbar, menu)
        // The cast route button is only set up when the client configuration enables Chromecast.
        if (clientProvider.chromecastEnable()) {
            CastButtonFactory.setUpMediaRouteButton(
                requireContext(),
                menu,
                R.id.media_route_menu_item
            )
        }
        // The My TV item is hidden as soon as it is found; onResume and the state observer hide it
        // again.
        myTvItem = menu.findItem(R.id.mytv_item)
        myTvItem?.let {
            preferenceService.getPreference(PreferenceService.TOKEN)
            it.isVisible = false
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the My TV item is consumed here; every other item goes to the base handling.
        return if (item.itemId == R.id.mytv_item) {
            navigator.goToMyTv()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun subscribe() {
        // Each non-loading state, IDLE included, ends with hideLoading, so a spinner never
        // outlives a LOADING state.
        viewModel.state.observe(viewLifecycleOwner) {
            if (it == ViewState.IDLE) {
                myTvItem?.let { item ->
                    preferenceService.getPreference(PreferenceService.TOKEN)
                    item.isVisible = false
                }
            } else if (it == ViewState.LOADING) showLoading()

            if (it !is ViewState.LOADING) hideLoading()
        }
        viewModel.carouselElements.observe(viewLifecycleOwner) {
            // The page count decides which positions the carousel asks its view listener for,
            // which keeps carouselPosition inside the list.
            binding.toolbarMenu.carouselView.pageCount = it.size
        }
        viewModel.stateLiveInfo.observe(viewLifecycleOwner,
            EventObserver<IAsset> {
                // An asset with neither a URI nor a media UID cannot be played, so only a message
                // is shown.
                if (it.uri.isEmpty() && it.mediaUid.isEmpty()) {
                    (context as ActivityBase<*>).showMessage(R.string.not_allowed_content)
                } else {
                    val event = it.currentEvent
                    // The parental level comes from the current event; with no current event it
                    // falls back to NOT_RATED.
                    it.setLevel(event?.prLevel ?: ParentalRatingLevels.NOT_RATED.value)
                    navigator.goToVideo(it)
                }
            })

        viewModel.categories
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            viewAdapter?.submitList(categories)
            // Forces a full rebind after every new category list.
            viewAdapter?.notifyDataSetChanged()
        }
        viewModel.assetClickedEvent.observe(viewLifecycleOwner,
            EventObserver<Pair<IAsset, Category>> { pairAssetCategory ->
                when (pairAssetCategory.first.type) {
                    "LIVE" -> {
                        // Guest live assets go straight to the player with the same level rule as
                        // above; others ask the view model for live info first.
                        if (pairAssetCategory.first.status == AssetStatus.GUEST) {
                            val event = pairAssetCategory.first.currentEvent
                            pairAssetCategory.first.setLevel(
                                event?.prLevel ?: ParentalRatingLevels.NOT_RATED.value)
                            navigator.goToVideo(pairAssetCategory.first)
                        } else {
                            viewModel.getLiveInfo(pairAssetCategory.first)
                        }
                    }
                    "MORE" -> {
                        navigator.goToMosaicView(
                            category = pairAssetCategory.second,
                            section = MenuSectionTypes.HOME
                        )
                    }
                    "VOD" -> {
                        // Navigation is skipped when the fragment has no view, since the event can
                        // be delivered while the view is being torn down.
                        if (view != null) {
                            if (pairAssetCategory.first is AssetVod) {
                                navigator.goToInfoPage(pairAssetCategory.first)
                            } else
                                (context as ActivityBase<*>).showMessage(R.string.not_allowed_content)
                        }
                    }
                }
            })
    }

    private fun configureCarousel() {
        with(binding.toolbarMenu) {
            // Each page is built on demand with a fresh binding and reads carouselElements at that
            // moment; if the value is null, the page still gets its gradients but no text or
            // image.
            carouselView.setViewListener { carouselPosition ->
                val bindingCarousel = HolderCarouselBinding.inflate(layoutInflater)

                viewModel.carouselElements.value?.let {
                    val slide = it[carouselPosition]
                    bindingCarousel.carouselText.text = slide.title
                    // The default image name is a string resource resolved through appResource;
                    // when it resolves to nothing, the skin thumbnail is shown centred instead.
                    val defaultImage = context?.let { context ->
                        val defImRes = context.getString(R.string.default_horizontal)
                        appResource.getImage(defImRes)
                    }
                    if (!defaultImage.isNullOrEmpty())
                        bindingCarousel.carouselImage.bindImageFromUrl(defaultImage)
                    else {
                        bindingCarousel.carouselImage.setBackgroundResource(skinManager.thumbnail)
                        bindingCarousel.carouselImage.scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                    // Binding happens after the default setup, so the slide's own URI is requested
                    // last for the same view.
                    bindingCarousel.carouselImage.bindImageFromUrl(slide.uri)
                }
                styles.applyBottomGradientHomeCarousel(bindingCarousel.overlayBottom)
                styles.applyTopGradientHomeCarousel(bindingCarousel.overlayTop)
                styles.applySecondaryTopBarGradient(
                    binding.toolbarMenu.topbarPrimaryGradient,
                    binding.toolbarMenu.topbarSecondaryGradient
                )
                bindingCarousel.root
            }
        }
        // Sets the colour the collapsing toolbar shows once the carousel has scrolled away.
        context?.let { context ->
            val ct = appResource.getColor(context.getString(R.string.colorPrimary))
            binding.toolbarMenu.collapsingToolbar.setContentScrimColor(ct)
        }
        // The accent colour sets the page indicator fill; with no context the non-null assertion
        // throws.
        binding.toolbarMenu.carouselView.fillColor =
            context?.getString(R.string.colorAccent)?.let { accent ->
                appResource.getColor(accent)
            }!!
    }

    private fun setToolbarLogo() {
        val list = context?.getString(R.string.toolbar)
        val toolbarLogo = list?.let { appResource.getImage(it) }

        // The logo is bound only when the toolbar resource name resolves to a non-empty image.
        if (!toolbarLogo.isNullOrEmpty())
            binding.toolbarMenu.toolbarLogo.bindImageFromUrl(toolbarLogo)
    }

    private fun configureRecycler() {
        // The adapter receives the view model and the view's lifecycle owner, so rows can read and
        // observe the same data as this fragment.
        val adapter = HomeAdapter(viewModel, viewLifecycleOwner, clientConfigurationProvider)
        with(binding.contentMain.recyclerview) {
            this@HomeFragment.viewAdapter = adapter
            setHasFixedSize(true)
            this.adapter = adapter
        }
    }

    override fun onResume() {
        // Resetting to IDLE sends the state observer through its hide-menu and hide-loading path
        // on every return to the screen.
        viewModel.refreshState(ViewState.IDLE)
        viewAdapter?.notifyDataSetChanged()
        super.onResume()
    }
}
