/*
 * Shows the audio or subtitle tracks for one playback settings category and saves the option the
 * user picks. The category comes from the fragment arguments. Its name decides which track list is
 * shown and is the key the choice is saved under. Each resume resets the view model to IDLE, and
 * the state observer answers IDLE by fetching playback options. The first result's tracks are then
 * handed to the adapter. A click stores the option through PreferenceService and logs a settings
 * analytics event.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.normevik.R
import com.normevik.adapters.PlaybackOptionsAdapter
import com.normevik.databinding.FragmentPlaybackOptionsSelectorBinding
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.settings.SectionSettings
import com.galnevex.core.viewmodels.PlaybackOptionsViewModel
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Locale

class PlaybackOptionsSelectorFragment : FragmentBase<FragmentPlaybackOptionsSelectorBinding>() {
    private val viewModel: PlaybackOptionsViewModel by viewModel()
    private val preferences: PreferenceService by inject { parametersOf(activity) }

    private lateinit var viewAdapter: PlaybackOptionsAdapter
    /**
     * Read lazily from the SELECTED_CATEGORY argument as a serialized SectionSettings, so it is
     * only touched once the toolbar, title or list needs it.
     */
    private val category: SectionSettings by lazy {
        requireArguments().getSerializable(SELECTED_CATEGORY) as SectionSettings
    }
    private val mkAnalytics: IAnalytic by inject()

    companion object {
        fun newInstance(): PlaybackOptionsSelectorFragment {
            return PlaybackOptionsSelectorFragment()
        }

        const val SELECTED_CATEGORY = "playback_option_to_edit"
    }

    override fun bindViewModel() {
    }

    override fun subscribe() {
        // IDLE starts a fetch, ERROR shows a generic error, LOADING shows the loader, and any
        // other state is ignored here.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.IDLE -> {
                    viewModel.getPlaybackOptions()
                }
                is ViewState.ERROR -> {
                    showErrorMessage(R.string.process_error)
                }
                is ViewState.LOADING -> {
                    showLoading()
                }
                else -> {}
            }
            // Every state except LOADING hides the loader, so an IDLE or ERROR that arrives after
            // LOADING clears it.
            if (it !is ViewState.LOADING)
                hideLoading()
        }

        viewModel.playbackOptions.observe(viewLifecycleOwner) {
            // A null or empty result leaves the adapter untouched, and only the first model in the
            // list is used.
            it?.firstOrNull()?.let { playbackOptionsModel ->
                val options =
                    if (
                        (category.name == PreferenceService.PRIMARY_AUDIO) ||
                        (category.name == PreferenceService.SECONDARY_AUDIO)
                    )
                        playbackOptionsModel.audioOptions.tracks.toMutableList()
                    else
                        playbackOptionsModel.subtitlesOptions.tracks.toMutableList()


                // viewAdapter is lateinit and is assigned in configureRecycler from onViewCreated,
                // which must run before this emits.
                viewAdapter.setItems(options)
            }
        }
    }

    override fun getResourceLayout(): Int = R.layout.fragment_playback_options_selector

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showViewDefaultToolbar(
            title = category.title.getCurrentLanguage(
                Locale.getDefault().language,
                clientConfigurationProvider.getDefaultLanguage()
            )
        )

        // The same localized title is lowercased with Locale.ROOT so the result does not depend on
        // the device's casing rules.
        binding.categoryTitle.text = getString(
            R.string.choose_text_placeholder,
            category.title.getCurrentLanguage(
                Locale.getDefault().language,
                clientConfigurationProvider.getDefaultLanguage()
            ).lowercase(Locale.ROOT)
        )

        configureRecycler()
    }

    override fun onResume() {
        // Setting IDLE before super.onResume makes the state observer fetch the options again on
        // every resume.
        viewModel.refreshState(ViewState.IDLE)
        super.onResume()
    }

    private fun configureRecycler() {
        // On click, the option is saved under the category name, or under an empty string when the
        // name is null. After that the analytics event is recorded.
        viewAdapter = PlaybackOptionsAdapter(
            onLanguageClicked = { option ->
                preferences.savePreference(category.name ?: "", option)
                saveLanguageChangeTrackingEvent()
            },
            category = category.name ?: ""
        )
        binding.playbackOptionsSelectorRecycler.apply {
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            setHasFixedSize(true)

            adapter = viewAdapter
        }
    }

    private fun saveLanguageChangeTrackingEvent() {
        // The coroutine runs in lifecycleScope, so it is cancelled if the fragment is destroyed
        // before the event is saved.
        lifecycleScope.launch {
            mkAnalytics.saveSettingsEvent(
                AnalyticEventSave(
                    eventName = AnalyticEventType.SETTINGS.eventName
                )
            )
        }
    }

}
