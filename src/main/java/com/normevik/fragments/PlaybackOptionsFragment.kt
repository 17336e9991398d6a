/*
 * Shows the playback option sections in a list and opens the selector screen for the section the
 * user taps. The view model drives loading through a state value. Each resume passes IDLE to the
 * view model, and the state observer answers IDLE by requesting the sections. The sections
 * LiveData then fills the adapter. The adapter is lateinit, so configureRecycler must assign it
 * before any sections arrive.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.normevik.R
import com.normevik.adapters.PlaybackOptionsCategoryAdapter
import com.normevik.databinding.FragmentPlaybackOptionsBinding
import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.viewmodels.PlaybackOptionsViewModel
import com.galnevex.core.viewmodels.ViewState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PlaybackOptionsFragment : FragmentBase<FragmentPlaybackOptionsBinding>() {

    private val viewModel: PlaybackOptionsViewModel by viewModel()
    private val preferences: PreferenceService by inject { parametersOf(activity) }

    private lateinit var viewAdapter: PlaybackOptionsCategoryAdapter

    companion object {
        fun newInstance() = PlaybackOptionsFragment()
    }

    override fun bindViewModel() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showViewDefaultToolbar(R.string.PLAYBACK_OPTIONS)

        configureRecycler()
    }

    override fun onResume() {
        // Runs on every resume, not only the first one, so coming back from the selector asks for
        // the sections again through the IDLE branch of the observer.
        viewModel.refreshState(ViewState.IDLE)
        super.onResume()
    }

    override fun subscribe() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                ViewState.IDLE -> viewModel.getPlaybackOptionsSections()
                ViewState.ERROR -> showErrorMessage(R.string.process_error)
                ViewState.LOADING -> showLoading()
                else -> {}
            }
            // Every state other than LOADING hides the spinner, including ERROR and IDLE. The
            // spinner stays visible only while the state remains LOADING.
            if(state !is ViewState.LOADING) hideLoading()
        }

        viewModel.playbackOptionsSections.observe(viewLifecycleOwner) {
            // Null values are skipped, so the current list is left as it is. Otherwise the
            // sections are copied into a new mutable list before the adapter gets them.
            it?.also {
                viewAdapter.setItems(it.sections.toMutableList())
            }
        }
    }

    private fun configureRecycler() {
        // The tapped section goes into the bundle with putSerializable, so its runtime class must
        // be Serializable for the navigation call to succeed.
        viewAdapter = PlaybackOptionsCategoryAdapter(preferences, onSectionClick = { section ->
            val bundle = bundleOf()
            bundle.putSerializable(PlaybackOptionsSelectorFragment.SELECTED_CATEGORY, section)
            val navController = binding.root.findNavController()
            navController.navigate(R.id.action_from_playback_options_to_playback_options_selector, bundle)
        })

        binding.playbackOptionsRecycler.apply {
            // This tells the RecyclerView that changes to its items never resize the view itself.
            setHasFixedSize(true)
            adapter = viewAdapter
        }
    }

    override fun getResourceLayout() = R.layout.fragment_playback_options
}
