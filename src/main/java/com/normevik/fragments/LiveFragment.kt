/*
 * Shows a vertical list of live channels and a horizontal row of EPG filters, both fed by a shared
 * LiveFragmentViewModel. onResume sets the view model state to IDLE, and the state observer then
 * requests channels and filters. The filters observer makes the filter flagged selected the active
 * one. The activeFilter observer then either narrows the channel list (FILTER) or starts playback
 * (WATCH_TV). Tapping a channel goes through chooseNavigation, and tapping a filter goes through
 * setActiveFilter. The clickedOnLive flag and the remembered allFilter put the "all" filter back
 * when the user returns after a WATCH_TV playback.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.activities.MainActivity
import com.normevik.adapters.AssetAdapter
import com.normevik.adapters.EpgFilterAdapter
import com.normevik.databinding.FragmentLiveBinding
import com.normevik.platform.showContentNotIncludedMessage
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.core.event.observeEvent
import com.galnevex.core.viewmodels.LiveFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class LiveFragment : FragmentBase<FragmentLiveBinding>() {

    companion object {
        /**
         * Compared case-insensitively with a filter's title or name to decide whether it is the
         * favourites filter; for example, the title "Favourites" matches.
         */
        const val kFavourites = "favourites"

        fun newInstance(): LiveFragment {
            return LiveFragment()
        }
    }

    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: AssetAdapter

    private lateinit var filterManager: RecyclerView.LayoutManager
    private lateinit var filterAdapter: EpgFilterAdapter

    /**
     * Koin scopes this view model to the host activity, so its LiveData can already hold channels
     * and filters when this view is created.
     */
    private val viewModel by sharedViewModel<LiveFragmentViewModel>()

    private val preferenceService: PreferenceService by inject()

    override fun getResourceLayout(): Int = R.layout.fragment_live

    /**
     * The last filter with isAll set that went through the FILTER branch; onResume applies it
     * again after a WATCH_TV playback.
     */
    private var allFilter: EpgFilter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureRecycler()
        applyStyles()
        configureListeners()

        setCheckedNavigation(R.id.live)
        checkTopBar(R.id.live)

        // In dynamic-content mode the whole toolbar is hidden; otherwise only the logo is hidden,
        // and only when displayTopBarImage returns false.
        if(clientConfigurationProvider.isAppManagerDynamicContent()) {
            binding.liveToolbar.root.visibility = View.GONE
        } else {
            if(displayTopBarImage().not()) binding.liveToolbar.toolbarLogo.visibility = View.GONE
        }

        // Stays hidden until the filters observer receives a non-empty list.
        binding.liveFilterLayout.epgFilters.visibility = View.GONE
        changeTopBar("menu_live")
    }

    override fun bindViewModel() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Undoes the checkTopBar call made in onViewCreated.
        unCheckTopBar(R.id.live)
    }

    private fun applyStyles() {
        styles.applySignUpStyle(binding.emptyFavLayout.btGoToFavourite)
    }

    private fun configureListeners() {
        binding.emptyFavLayout.btGoToFavourite.setOnClickListener {
            val bundle = bundleOf("Settings_Section" to "FAVOURITE_CHANNELS")
            findNavController().navigate(R.id.global_action_to_favourites, bundle)
        }
    }

    /**
     * Runs once per process at most: MainActivity.firstLoad is cleared before the request, so
     * later channel emissions do not trigger it again. Nothing is requested when the channel list
     * is empty or the profile has no start event.
     */
    private fun getFirstChannelLiveInfo() {
        if(MainActivity.firstLoad && clientConfigurationProvider.profileConfiguration.hasStartEvent) {
            MainActivity.firstLoad = false

            viewModel.channels.value?.firstOrNull()?.let {
                viewModel.getLiveInfo(it)
            }
        }
    }

    override fun subscribe() {
        // A non-empty mediaUid marks the live info as playable. Its level comes from the current
        // event's rating, or NOT_RATED when there is no current event.
        viewModel.stateLiveInfo.observeEvent(viewLifecycleOwner, {
            if(it.mediaUid.isNotEmpty()) {
                it.setLevel(it.currentEvent?.prLevel ?: ParentalRatingLevels.NOT_RATED.value)
                (activity as ActivityBase<*>).navigator.goToVideo(it)
            } else {
                (context as ActivityBase<*>).showMessage(R.string.not_allowed_content)
            }
        })

        // Because onResume posts IDLE on every resume, channels and filters are fetched again each
        // time the fragment comes back. Every state except LOADING, IDLE included, hides the
        // loader.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.IDLE -> {
                    viewModel.getChannels()
                    viewModel.getFilter()

                    // In dynamic-content mode the list stays hidden until the activeFilter
                    // observer shows it.
                    if(clientConfigurationProvider.isAppManagerDynamicContent()) binding.liveList.visibility = View.GONE }
                is ViewState.ERROR -> {
                    binding.liveList.visibility = View.VISIBLE
                    showErrorMessage(R.string.process_error)
                }
                is ViewState.LOADING -> showLoading()
                else -> {}
            }

            if (it !is ViewState.LOADING) {
                hideLoading()
            }
        }

        // The full, unfiltered list is shown until a FILTER emission replaces it.
        viewModel.channels.observe(viewLifecycleOwner) {
            getFirstChannelLiveInfo()
            viewAdapter.setItems(it.toMutableList())
        }

        viewModel.filters.observe(viewLifecycleOwner) {
            Timber.d("LiveFragment.viewModel.filters.observe -> $it")

            binding.liveFilterLayout.epgFilters.visibility =
                if (it.isNotEmpty() && clientConfigurationProvider.isAppManagerDynamicContent().not()) View.VISIBLE else View.GONE

            if(it.isNotEmpty()) viewModel.setActiveFilter(it.first { it.selected })

            filterAdapter.setItems(it.toMutableList())
        }

        viewModel.activeFilter.observe(viewLifecycleOwner) {
            Timber.d("LiveFragment.viewModel.activeFilter.observe -> $it")

            // Decided before the branch, so both empty-message modes below can choose between
            // favourites and generic wording.
            val isFavourites = it.title.lowercase() == kFavourites || it.name.lowercase() == kFavourites

            // Types other than WATCH_TV and FILTER change nothing except the dynamic-content
            // visibility at the end.
            when(it.type) {
                "WATCH_TV" -> {
                    viewModel.channels.value?.let {
                        // Plays the last remembered channel when its id is stored, otherwise the
                        // first channel; nothing plays if the channel list is empty.
                        val channel = it.firstOrNull {
                            preferenceService
                                .getPreference(PreferenceService.LAST_CHANNEL_ID) != null && it.id == preferenceService
                                .getPreference(PreferenceService.LAST_CHANNEL_ID)
                        } ?: it.firstOrNull() ?: return@let
                        // Tells onResume to restore allFilter when the user comes back from
                        // playback.
                        clickedOnLive = true
                        chooseNavigation(channel)
                    }
                }
                "FILTER" -> {

                    if(it.isAll) allFilter = it

                    // An empty value list matches every channel
                    val list = viewModel.channels.value?.filter { channel ->
                        !(it.values.isNotEmpty() && (!it.values.contains(channel.id) && !it.values.contains(channel.dial.toString())))
                    }?.toMutableList()

                    // A filter without isAll and with no values shows nothing, so an empty
                    // favourites filter gives an empty list instead of every channel.
                    if(it.isAll.not() && it.values.isEmpty()) list?.clear()

                    list?.let {
                        viewAdapter.setItems(it.toMutableList())

                        // There are three modes: a text message, custom empty layouts chosen by
                        // isFavourites, or no empty-state handling at all.
                        if(this.clientConfigurationProvider.showMessageIfContentFilterEmpty()) {

                            if(it.isEmpty().not()) {
                                binding.emptyList.visibility = View.GONE
                            } else {
                                val msgResource = if(isFavourites.not())
                                    R.string.empty_filter else R.string.empty_favs_message

                                binding.emptyList.text = getString(msgResource)
                                binding.emptyList.visibility = View.VISIBLE
                            }
                        } else if(this.clientConfigurationProvider.hasCustomEmptyMessage()) {
                            if(isFavourites.not()) {
                                binding.emptyContent.root.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                                binding.emptyFavLayout.root.visibility = View.GONE
                            } else {
                                binding.emptyContent.root.visibility = View.GONE
                                binding.emptyFavLayout.root.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                            }
                        }
                    }

                    // Marks only the active filter as selected by changing the filter objects in
                    // place, so the highlight follows taps. The adapter keeps its current items
                    // when the view model has no filters.
                    filterAdapter.setItems(viewModel.filters.value?.asSequence()?.map { item ->
                        item.selected = item.id == it.id
                        item
                    }?.toList()?.toMutableList() ?: filterAdapter.items)
                }
            }

            // In dynamic-content mode the list, hidden on IDLE, appears once any filter is
            // applied.
            if(clientConfigurationProvider.isAppManagerDynamicContent()) {
                binding.liveList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * GUEST assets open the video directly. Any other asset requests live info, and the
     * stateLiveInfo observer decides whether to play it.
     */
    private fun chooseNavigation(asset: IAsset) {
        if (asset.status == AssetStatus.GUEST) {
            navigator.goToVideo(asset)
        } else {
            viewModel.getLiveInfo(asset)
        }
    }

    private fun configureRecycler() {
        viewManager = LinearLayoutManager(context)
        // When the overlay option is on, a live asset with status LOGGED_NOT_ALLOWED shows the
        // not-included message instead of playing, and a tapped item that is not an AssetLive does
        // nothing.
        viewAdapter = AssetAdapter({

            if(this@LiveFragment.clientConfigurationProvider.overlayOnChannelsNotSubscribed()) {

                if(it is AssetLive)
                    when(it.assetStatus) {
                        AssetStatus.LOGGED_NOT_ALLOWED ->
                            showContentNotIncludedMessage(clientConfigurationProvider.isAppManagerDynamicContent())
                        else -> chooseNavigation(it)
                    }

            }
            else {
                chooseNavigation(it)
            }

        }, false)

        binding.liveList.apply {
            layoutManager = viewManager
            adapter = viewAdapter
        }

        // Tapping a filter only sets it as active; the activeFilter observer then filters the list
        // or starts playback.
        filterManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        filterAdapter = EpgFilterAdapter(
            {
                viewModel.setActiveFilter(it)
            },
            this.clientConfigurationProvider
        )

        binding.liveFilterLayout.epgFilters.apply {
            layoutManager = filterManager
            adapter = filterAdapter
        }
    }

    private var clickedOnLive = false

    /**
     * The state is set to IDLE before super.onResume, which triggers a fresh load. After a
     * WATCH_TV playback, the empty message is cleared and the remembered "all" filter is applied
     * again. Nothing is restored if no isAll filter was ever applied.
     */
    override fun onResume() {
        viewModel.refreshState(ViewState.IDLE)
        super.onResume()

        if(clickedOnLive) {
            clickedOnLive = false
            binding.emptyList.visibility = View.GONE
            allFilter?.let {
                viewModel.setActiveFilter(it)
            }
        }
    }
}
