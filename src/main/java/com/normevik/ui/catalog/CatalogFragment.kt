/*
 * Shows one catalog category or package as a list of rails, using CatalogFragmentViewModel for the
 * data. The navigation arguments are read lazily into fields and merged into packageElement, a
 * synthetic media element that the code changes as data arrives and passes to the view model's
 * asset queries. The data flows in a fixed order: an IDLE state calls loadFolder, which asks for
 * the folders of the Category argument. The folder event then requests the first page of assets,
 * and the packageCategories update fills packageElement and the adapter. Taps come back through
 * onItemClick, which opens a mosaic view, a nested catalog or an info page.
 */
package com.normevik.ui.catalog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.normevik.R
import com.normevik.databinding.FragmentCatalogBinding
import com.normevik.fragments.FragmentBase
import com.normevik.platform.visible
import com.normevik.skin.UISkinMobileManager
import com.normevik.ui.rails.RailsAdapter
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.toMediaAsset
import com.galnevex.common.domain.extensions.ifNullOrEmpty
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.media.SubscriptionType
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.core.event.observeEvent
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.core.viewmodels.catalog.CatalogFragmentViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class CatalogFragment : FragmentBase<FragmentCatalogBinding>(), RailsAdapter.RailsAssetInterface {

    /**
     * A missing argument becomes an empty string, so later code never sees null here.
     */
    private val externalId: String by lazy {
        arguments?.getString(EXTERNAL_ID) ?: ""
    }

    private val categoryTitle: String by lazy {
        arguments?.getString(CATEGORY_TITLE) ?: ""
    }

    private val assetType: String by lazy {
        arguments?.getString(ASSET_TYPE) ?: ""
    }

    /**
     * The stored text is parsed with valueOf, so it must match a SubscriptionType constant name
     * exactly. NONE is used only when no string is stored under the key.
     */
    private val subscriptionType: SubscriptionType by lazy {
        arguments?.getString(SUBSCRIPTION_TYPE)?.let { SubscriptionType.valueOf(it) } ?: SubscriptionType.NONE
    }

    /**
     * Stays nullable, and the null is passed on unchanged to the folder queries and to the mosaic
     * target.
     */
    private val parentId: String? by lazy {
        arguments?.getString(PARENT_ID)
    }

    /**
     * A blank element built from the arguments, with externalId used as both id and
     * externalAssetId. It is one shared instance: the folder and category observers write into it,
     * and it is then passed as the query input.
     */
    private val packageElement: AbstractMediaElement by lazy {
        AbstractMediaElement.getEmptyAbstractMediaElement().copy(
            id = externalId,
            title = categoryTitle,
            typeAsset = assetType,
            externalAssetId = externalId,
            suscriptionType = subscriptionType,
            category = categoryTitle
        )
    }

    private val getExtraInfoUseCase: GetExtraInfoUseCase by inject()
    private val getChannelScheduleUseCase: GetChannelScheduleUseCase by inject()
    private val getCurrentProgramsUseCase: GetCurrentProgramsUseCase by inject()

    /**
     * Set only in loadFolder. While it is null, no folders are fetched and the "more" navigation
     * falls back to empty uri and id strings.
     */
    private var category: Category? = null

    private val skinManager: UISkinMobileManager by inject()
    /**
     * Passes this fragment as the click callback, so every rail tap reaches onItemClick.
     */
    private val railsAdapter by lazy {
        RailsAdapter(
            this,
            getExtraInfoUseCase,
            getChannelScheduleUseCase,
            getCurrentProgramsUseCase,
            clientConfigurationProvider,
            skinManager
        )
    }

    override fun getResourceLayout(): Int {
        return R.layout.fragment_catalog
    }

    override fun bindViewModel() { }

    private val catalogFragmentViewModel: CatalogFragmentViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarLayout.tbLogo.visible(false)
        binding.toolbarLayout.tbTitle.visible(true)
        binding.toolbarLayout.tbTitle.text = categoryTitle
        binding.reciclerViewCategories.apply {
            adapter = railsAdapter
        }

        binding.toolbarLayout.tbBackButton.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    /**
     * The observers are chained: state starts loadFolder, the folder event starts the asset query,
     * and packageCategories fills the list.
     */
    override fun subscribe() {
        catalogFragmentViewModel.apply {

            state.observe(viewLifecycleOwner, Observer { state ->
                when (state) {
                    ViewState.IDLE -> loadFolder()
                    ViewState.LOADING -> showLoading()
                    else -> {}
                }
                // Any state except LOADING hides the spinner, including the IDLE case that has
                // just started a load.
                if (state !is ViewState.LOADING) hideLoading()
            })

            // Builds one entry per received folder, each set to the current category's filterId,
            // or an empty string when there is no category. For example, three folders with
            // filterId "f1" give ["f1", "f1", "f1"].
            folder.observeEvent(viewLifecycleOwner, Observer { folders ->
                packageElement.externalMultipleIds = folders.map { category?.filterId ?: "" }
                // Requests only the first page. For example, with no configured count the range is
                // PaginationRange(0, 15).
                val paginationCount = clientConfigurationProvider.getPaginationCount() ?: 15
                // "FOLDER" is also the type passed for nested catalogs opened from onItemClick.
                // Any other type is queried as a package without parentId.
                if (assetType == "FOLDER") {
                    getAssetsOfFolder(packageElement, PaginationRange(0, paginationCount), parentId)
                }else {
                    getAssetsOfPackage(packageElement, PaginationRange(0, paginationCount))
                }
            })

            // Stores each category's assets as media assets tagged with that category's layout,
            // one inner list per category and in the same order.
            packageCategories.observe(viewLifecycleOwner, Observer { categories ->
                packageElement.childElements = categories.map { category ->
                    category.assets.map {
                        it.toMediaAsset().also { mediaAsset ->
                            mediaAsset.layout = category.layout
                        }
                    }
                }
                railsAdapter.submitList(categories)
            })
        }
    }

    private fun loadFolder() {
        // Accepts the argument only if it deserializes as a Category. Otherwise category keeps its
        // earlier value.
        val receivedCategory = arguments?.getSerializable(CATEGORY)
        if (receivedCategory is Category) {
            category = receivedCategory
        }

        // Clears the earlier categories before the new folder request, so stale rails are not
        // mixed with fresh ones.
        catalogFragmentViewModel.resetCategories()
        category?.let {
            catalogFragmentViewModel.getFoldersOfFolder(it.id, it.filterId, parentId)
        }
    }

    override fun onItemClick(abstractMediaElement: AbstractMediaElement, elementsType: String) {
        Timber.d("ON_ITEM_CLICKED: $abstractMediaElement")

        // A "more" tile is recognised by its id being equal to a string resource. The matching
        // category is the one whose first asset has the same selectedFilter as the tile.
        if (abstractMediaElement.id == requireContext().getString(R.string.more_asset_id_string)) {
            catalogFragmentViewModel.packageCategories.value?.find {
                it.assets.first().selectedFilter == abstractMediaElement.selectedFilter
            }?.apply {
                // Only the "Gallery" and "Category" layouts navigate. Any other layout ignores the
                // tap.
                when (layout) {
                    "Gallery" -> {
                        // Changes the found category in place before handing it to the mosaic
                        // view.
                        this.uri = category?.uri ?: ""
                        this.parentId = this@CatalogFragment.parentId
                        navigator.goToMosaicView(this, MenuSectionTypes.PACKAGES_CATALOG)
                    }
                    "Category" -> {
                        // Opens this same screen again as a "FOLDER" with no subscription, passing
                        // the found category. As parentId it passes the current parentId, with the
                        // current category id, or an empty string, given to ifNullOrEmpty.
                        val action = CatalogFragmentDirections.actionCatalogToCatalog(
                            id,
                            title,
                            "FOLDER",
                            SubscriptionType.NONE,
                            this,
                            this@CatalogFragment.parentId.ifNullOrEmpty(category?.id ?: "")
                        )
                        findNavController().navigate(action)
                    }
                }
            }
        } else if (abstractMediaElement.assetStatus == AssetStatus.LOGGED_NOT_ALLOWED) {
            // Elements the logged-in user may not access go to the info page before any block-type
            // handling.
            navigator.goToInfoPage(AbstractMediaElement.mapAbstractMediaElementToIAsset(abstractMediaElement))
        } else {
            when (abstractMediaElement.blockElementType) {
                BlockElementTypes.BANNER -> abstractMediaElement.headerLink
                BlockElementTypes.LIST -> {
                    // Live, catch-up and subscription list items do nothing on tap. Every other
                    // list item opens its info page.
                    when (abstractMediaElement.typeAsset) {
                        "LIVE_CATCHUP",
                        "SUBSCRIPTION",
                        "LIVE" -> { }
                        else -> navigator.goToInfoPage(AbstractMediaElement.mapAbstractMediaElementToIAsset(abstractMediaElement))
                    }
                }
                else -> { }
            }
        }
    }

    companion object {
        /**
         * These keys are shared by newInstance and the lazy argument readers, so each pair must
         * stay identical.
         */
        private const val EXTERNAL_ID = "external_id"
        private const val CATEGORY_TITLE = "category_title"
        private const val ASSET_TYPE = "asset_type"
        private const val SUBSCRIPTION_TYPE = "subscription_type"
        private const val CATEGORY = "category"
        private const val PARENT_ID = "parent_id"

        fun newInstance(
            externalId: String,
            categoryTitle: String,
            assetType: String,
            subscriptionType: SubscriptionType,
            category: Category?,
            parentId: String?
        ) =
            CatalogFragment().apply {
                // Stores subscriptionType and category as Serializable values. The readers above
                // fetch SUBSCRIPTION_TYPE with getString and CATEGORY with getSerializable.
                arguments = bundleOf(
                    EXTERNAL_ID to externalId,
                    CATEGORY_TITLE to categoryTitle,
                    ASSET_TYPE to assetType,
                    SUBSCRIPTION_TYPE to subscriptionType,
                    CATEGORY to category,
                    PARENT_ID to parentId
                )
            }
    }
}
