/*
 * Lists audio configurations the user can pick from and sends the pick to AudioConfigViewModel.
 * Each resume resets the view state to IDLE, the state observer answers IDLE by calling getAudio,
 * and the audios observer then pushes the loaded list into the adapter, while LOADING and ERROR
 * drive the spinner and the error message.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.normevik.R
import com.normevik.adapters.SelectableAudioConfigAdapter
import com.normevik.databinding.FragmentAudioConfigBinding
import com.galnevex.core.viewmodels.AudioConfigViewModel
import com.galnevex.core.viewmodels.ViewState

import org.koin.androidx.viewmodel.ext.android.viewModel

class AudioConfigFragment : FragmentBase<FragmentAudioConfigBinding>() {

    /**
     * Assigned in configureRecycler, and the audios observer uses it, so configureRecycler must
     * run before any list arrives.
     */
    lateinit var adapter: SelectableAudioConfigAdapter
    private val viewModel: AudioConfigViewModel by viewModel()

    override fun getResourceLayout() = R.layout.fragment_audio_config

    override fun bindViewModel() {
        configureRecycler()
    }

    private fun configureRecycler() {
        // Seeded with the value from getPreferenceAudio, and each selection is handed to
        // setAudioPreference.
        adapter = SelectableAudioConfigAdapter(viewModel.getPreferenceAudio()) { viewModel.setAudioPreference(it) }
        binding.accountLayout.layoutManager = LinearLayoutManager(requireContext())
        binding.accountLayout.adapter = adapter
    }

    override fun subscribe() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                ViewState.IDLE -> {
                    viewModel.getAudio()
                }
                ViewState.ERROR -> {
                    showErrorMessage(R.string.process_error)
                }
                ViewState.LOADING -> {
                    showLoading()
                }
                else -> {}
            }
            // Covers IDLE, ERROR and every other state, so the spinner is hidden once loading
            // ends.
            if (state !is ViewState.LOADING)
                hideLoading()
        }

        viewModel.audios.observe(viewLifecycleOwner) { list ->
            adapter.setItems(list!!.toMutableList())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showViewDefaultToolbar(R.string.AUDIO_CONFIG)
    }

    override fun onResume() {
        // Resetting to IDLE makes the state observer call getAudio, so each return to this screen
        // reloads the list.
        viewModel.refreshState(ViewState.IDLE)
        super.onResume()
    }

    companion object {
        fun newInstance() = AudioConfigFragment()
    }
}
