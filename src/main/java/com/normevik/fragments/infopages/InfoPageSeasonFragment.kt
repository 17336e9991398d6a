/*
 * Shows a season's episodes in a list and decides where a tap on an episode leads: an info page,
 * login or playback. The season arrives as JSON in the fragment arguments and is parsed in
 * onViewCreated. Its id is used to ask SeriesInfoPageViewModel for the extended item, whose asset
 * LiveData then fills SeasonEpisodesAdapter. A tap may call getLiveInfo, whose result comes back
 * on stateLiveInfo and leads to video, optionally through a bookmark dialog. binding and adapter
 * are lateinit and set only in onCreateView and onViewCreated, so they cannot be used before those
 * run.
 */
package com.normevik.fragments.infopages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.normevik.R
import com.normevik.adapters.SeasonEpisodesAdapter
import com.normevik.databinding.FragmentInfoPageSeasonBinding
import com.normevik.dialogs.BookmarkDialog
import com.normevik.platform.isEktGroup
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.Navigator
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.setMaxLines
import com.galnevex.common.domain.styles.AppResource
import com.galnevex.core.event.EventObserver
import com.galnevex.core.viewmodels.infopages.SeriesInfoPageViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InfoPageSeasonFragment : Fragment() {

    private val appResource: AppResource by inject()
    private val infoViewModel: SeriesInfoPageViewModel by viewModel()
    private val preferenceService: PreferenceService by inject()
    val navigator: Navigator by inject { parametersOf(activity) }
    private val clientConfigurationProvider: ClientConfigurationProvider by inject()
    private val provideLocale: ProvideLocale by inject()
    private val gson: Gson by inject()
    lateinit var adapter: SeasonEpisodesAdapter
    lateinit var binding: FragmentInfoPageSeasonBinding

    companion object {
        private const val ASSET_EXTRA = "asset_extra"

        /**
         * Stores the season as JSON under ASSET_EXTRA, which onViewCreated reads back, so the
         * fragment needs that argument to build its view.
         */
        fun getInstance(assetVod: AssetVod): InfoPageSeasonFragment {
            val fragment = InfoPageSeasonFragment()
            fragment.arguments = Bundle().apply {
                putString(ASSET_EXTRA, Gson().toJson(assetVod))
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInfoPageSeasonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Decoded again on each view creation, so every new view works on its own AssetVod parsed
        // from the same JSON.
        val assetVod = gson.fromJson(arguments?.getString(ASSET_EXTRA), AssetVod::class.java)

        // Branch order matters: the episode info page setting wins, then the directTV group check.
        // Otherwise playback requires a stored token, and without one the episode is passed to
        // login.
        val onClickCallback: (IAsset) -> Unit = { episode: IAsset ->
            if (clientConfigurationProvider.hasEpisodeInfoPage()) {
                // The cast relies on the adapter's items being AssetVod, which the filter in the
                // asset observer ensures. The subtype change is made on that list item itself.
                val episodeVod: AssetVod = episode as AssetVod
                episodeVod.subtype = "EPISODE"
                navigator.goToInfoPage(episodeVod)
            } else if ("directTV".isEktGroup())
                navigator.goToInfoPage(episode)
            else {
                if (preferenceService.getPreference(PreferenceService.TOKEN) != null) {
                    infoViewModel.getLiveInfo(episode)
                } else {
                    navigator.goToLogin(episode)
                }
            }
        }

        adapter = SeasonEpisodesAdapter(onClickCallback, assetVod, preferenceService)
        binding.recycler.adapter = adapter

        // The id falls back from originalId to id to an empty string, so the request is made even
        // when both are null.
        infoViewModel.getExtendedItem(assetVod.vodInfo.type, assetVod.originalId ?: assetVod.id ?: "")

        infoViewModel.asset.observe(viewLifecycleOwner) {
            // Non-AssetVod entries are dropped, and the whole list is replaced and redrawn.
            adapter.items = it.filterIsInstance<AssetVod>().toMutableList()
            adapter.notifyDataSetChanged()
        }

        infoViewModel.stateLiveInfo.observe(viewLifecycleOwner, EventObserver {
            when {
                // Nothing happens when the live info has neither a uri nor a media uid.
                it.uri.isNotEmpty() || it.mediaUid.isNotEmpty() -> {
                    // A bookmark of null, empty or "0" plays at once. A value such as "120" opens
                    // the dialog, and the position chosen there replaces bookmarkPosition before
                    // goToVideo.
                    if (!it.bookmarkPosition.isNullOrEmpty() && it.bookmarkPosition != "0") {
                        BookmarkDialog.createDialog(it.titleAsset,
                            it.bookmarkPosition.toString(),
                            requireContext()
                        ) { position ->
                            it.bookmarkPosition = position
                            navigator.goToVideo(it)
                        }
                    } else
                        navigator.goToVideo(it)
                }
            }
        })

    }

    fun showMessage(stringRes: Int) {
        // Does nothing once the fragment has no view.
        view?.let {
            Snackbar.make(it, stringRes, Snackbar.LENGTH_LONG).setMaxLines(4).apply {
                this@InfoPageSeasonFragment.context?.let { context ->
                    val color = appResource.getColor(context.getString(R.string.colorSuccess))
                    // Here view is the Snackbar's own view from apply, not the fragment's, so only
                    // the bar gets the success colour.
                    view.setBackgroundColor(color)
                }
            }.show()
        }
    }


}
