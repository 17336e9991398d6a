/*
 * Shows the favourite channels as tabs on a portrait-only screen with the bottom bar hidden. The
 * view model's state drives the flow: IDLE asks it to load favourites, LOADING shows the loading
 * indicator, and ERROR shows an error toast. Each emitted channel list rebuilds the tab layout and
 * pager. onDestroy restores the bar and orientation that onViewCreated changed.
 */
package com.normevik.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import com.zentedex.tabsamplelibrary.CustomTabLayoutFactory
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.activities.SubSettingsActivity
import com.normevik.databinding.FragmentCompanionAppBinding
import com.normevik.utils.toChannel
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.core.viewmodels.FavouritesChannelsFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompanionAppFragment : FragmentBase<FragmentCompanionAppBinding>() {

    private val viewModel: FavouritesChannelsFragmentViewModel by viewModel()

    override fun getResourceLayout(): Int = R.layout.fragment_companion_app

    override fun bindViewModel() {
        binding.appResource = appResource
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBottomBar(View.GONE)
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        configureListeners()
    }

    /**
     * Restores the bar and default orientation before the base teardown, which undoes what
     * onViewCreated set.
     */
    override fun onDestroy() {
        showBottomBar(View.VISIBLE)
        setDefaultOrientation()
        super.onDestroy()
    }

    /**
     * Converts each AssetLive with toChannel and passes the array to the tab factory. Nothing
     * happens while no activity is attached.
     */
    private fun setup(list: List<AssetLive>) {
        activity?.run {
            CustomTabLayoutFactory.setupTabLayout(
                this,
                binding.tabLayout,
                binding.viewPager,
                childFragmentManager,
                binding.customTitle,
                list.map { it.toChannel() }.toTypedArray()
            )
        }
    }

    private fun configureListeners() {
        binding.backButton.setOnClickListener {
            navigateBack()
        }
    }

    /**
     * Inside SubSettingsActivity, the activity's own back handling is used. Any other host pops
     * the navigation back stack found from this fragment's root view.
     */
    private fun navigateBack() {
        if (activity is SubSettingsActivity) {
            val activity = activity as SubSettingsActivity
            activity.onBackPressed()
        } else {
            val root = binding.root
            root.findNavController().popBackStack()
        }
    }

    /**
     * Observe changes in [viewModel].
     */
    override fun subscribe() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when(state) {
                // IDLE is the cue to request the favourites list.
                ViewState.IDLE -> {
                    viewModel.getFavouritesChannels()
                }
                ViewState.ERROR -> {
                    // The error toast requires the host activity to be an ActivityBase.
                    hideLoading()
                    (requireActivity() as ActivityBase<*>).showErrorToast(getString(R.string.process_error))
                }
                ViewState.LOADING -> {
                    showLoading()
                }
                else -> {}
            }
            // Every state except LOADING, including the unmatched ones, clears the loading
            // indicator.
            if (state !is ViewState.LOADING) {
                hideLoading()
            }
        }

        // Every emission, not only the first, rebuilds the tabs.
        viewModel.channels.observe(viewLifecycleOwner) { list ->
            setup(list)
        }
    }
}
