/*
 * Shows the video-club screen: a vertical list of categories plus a row of filters, both fed by a
 * view model shared with the host activity. On view creation the fragment builds both lists, sets
 * the toolbar logo and resets the state to IDLE. The state observer reacts to IDLE by requesting
 * the filters, and shows or hides the loading indicator for the other states. Category lists and
 * filters reach the adapters through observers. Click events are routed by asset type to a mosaic
 * view, an info page, or a parental-rating check.
 */
package com.normevik.ui.videoclub

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.R
import com.normevik.adapters.FilterVodAdapter
import com.normevik.databinding.FragmentVodBinding
import com.normevik.fragments.FragmentBase
import com.normevik.utils.ParentalRatingCheck
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.core.event.EventObserver
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.core.viewmodels.videoclub.VodFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class VodFragment : FragmentBase<FragmentVodBinding>() {

    companion object {
        fun newInstance() = VodFragment()
    }


    /**
     * Assigned in configureFiltersRecycler; the filtersReadyEvent observer reads it, so it must be
     * set before filters arrive or Kotlin throws on access.
     */
    private lateinit var viewFiltersAdapter: FilterVodAdapter

    /**
     * Nullable so it can be dropped in onDestroyView; the categories observer uses a safe call and
     * skips updates when it is null.
     */
    private var viewAdapter: VodAdapter? = null

    /**
     * Koin scopes this to the activity, so state, categories and filters outlive this fragment's
     * view and are shared with other fragments.
     */
    private val viewModel: VodFragmentViewModel by sharedViewModel()


    override fun getResourceLayout() = R.layout.fragment_vod

    override fun bindViewModel() {

    }

    /**
     * Clears both adapter references so the destroyed view hierarchy is not held while the
     * fragment instance lives on.
     */
    override fun onDestroyView() {
        viewAdapter = null
        binding.contentMain.recyclerview.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        configureRecycler()
        configureFiltersRecycler()
        setToolbarLogo()
        setCheckedNavigation(R.id.vod)
        // Setting IDLE makes the state observer call getFiltersVod, so filters load on every view
        // creation.
        viewModel.refreshState(ViewState.IDLE)
        changeTopBar("menu_vod")
    }

    /**
     * A local kids logo is used only when the configuration allows one and the logged profile's
     * type is exactly "Kids". It returns early so the URL logo is not loaded over it. Otherwise a
     * URL is looked up by the toolbar string key, and a null or empty result leaves the logo
     * unchanged.
     */
    private fun setToolbarLogo(){
        var resource: Drawable? = null
        if(clientConfigurationProvider.hasCustomKidsLogo()){
            val profile = ProfileDomain.ProfileLogged.instance
            profile?.let {
                if(it.type == "Kids"){
                    resource = context?.let { ContextCompat.getDrawable(it, R.drawable.logo_kids) }
                    binding.imageToolbar.toolbarLogo.setImageDrawable(resource)
                    return
                }
            }
        }

        val toolbarResource = context?.let { appResource.getImage(it.getString(R.string.toolbar)) }
        if(!toolbarResource.isNullOrEmpty())
            binding.imageToolbar.toolbarLogo.bindImageFromUrl(toolbarResource)
    }

    override fun subscribe() {
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.IDLE -> {
                    // Skips the request if the fragment is no longer attached to an activity.
                    if (activity != null && this.isAdded)
                        viewModel.getFiltersVod()
                }

                is ViewState.ERROR -> {
                    showErrorMessage(R.string.process_error)
                }

                is ViewState.LOADING -> {
                    showLoading()
                }
                else -> {}
            }
            // Every state except LOADING hides the indicator, IDLE included.
            when (it) {
                !is ViewState.LOADING -> {
                    hideLoading()
                }
                else -> {}
            }
        }
        viewModel.categories.observe(viewLifecycleOwner) {
            viewAdapter?.submitList(it)
        }
        viewModel.filtersReadyEvent.observe(viewLifecycleOwner) { filters  ->
            if(filters.isEmpty())
                binding.filtersRecyclerView.visibility = View.GONE
            viewFiltersAdapter.setItems(filters.toMutableList())
        }
        viewModel.itemClickedEvent.observe(viewLifecycleOwner, EventObserver {
            when (it.first.type) {
                "MORE" -> {
                    // If no loaded category has an id equal to the clicked idAsset, nothing
                    // happens.
                    viewModel.categories.value?.find { category ->
                        category.id == it.first.idAsset
                    }?.let { category ->
                        navigator.goToMosaicView(
                            category.title,
                            category.id,
                            category.originType,
                            MenuSectionTypes.VOD
                        )
                    }
                }

                "VOD" -> {
                    // VOD items open the info page directly with no rating check. Other types pass
                    // through ParentalRatingCheck, whose callback opens the page.
                    view?.let { _ ->
                        if (it.first is AssetVod) {
                            navigator.goToInfoPage(it.first)
                        }
                    }
                }

                else -> {
                    if (it.first is AssetVod) {
                        val parentalRatingUtils = ParentalRatingCheck(viewLifecycleOwner, { _ -> navigator.goToInfoPage(it.first) })
                        view?.let { currentView ->
                            parentalRatingUtils.checkRating((it.first as AssetVod).vodInfo.rating, false, currentView, requireContext())
                        }
                    }
                }
            }
        })
    }

    private fun configureRecycler() {
        val layoutManager = LinearLayoutManager(context)
        viewAdapter = VodAdapter(viewModel)

        binding.contentMain.recyclerview.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = viewAdapter
        }
    }

    private fun configureFiltersRecycler(){
        // The clicked filter's position is passed to the view model as the active one.
        viewFiltersAdapter = FilterVodAdapter(viewModel){
            viewModel.setActivePosition(it)
        }

        binding.filtersRecyclerView.adapter = viewFiltersAdapter
    }
}
