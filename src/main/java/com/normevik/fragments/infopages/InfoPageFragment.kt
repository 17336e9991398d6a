/*
 * Shows a video-on-demand asset's synopsis and cast. When the host's client provider enables
 * dynamic content, it also asks the injected view model for related content and cast-and-crew, and
 * lists the related items. The asset arrives as JSON in the fragment arguments: getInstance writes
 * it and onViewCreated reads it back. The view model's results are cleared when the view is
 * destroyed.
 */
package com.normevik.fragments.infopages

import android.os.Bundle
import android.text.Html
import android.view.View
import com.google.gson.Gson
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.activities.InfoCustomImageActivity
import com.normevik.adapters.AssetAdapter
import com.normevik.databinding.FragmentInfoPageBinding
import com.normevik.fragments.FragmentBase
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.viewmodels.infopages.InfoPageViewModel
import org.koin.android.ext.android.inject

class InfoPageFragment : FragmentBase<FragmentInfoPageBinding>() {

    companion object {

        private const val ASSET_EXTRA = "asset_extra"

        /**
         * Stores the asset as a Gson JSON string in the arguments bundle, so the fragment can be
         * rebuilt from its arguments alone.
         */
        fun getInstance(assetVod: AssetVod): InfoPageFragment =
            InfoPageFragment().apply {
                arguments = Bundle().apply {
                    putString(ASSET_EXTRA, Gson().toJson(assetVod))
                }
            }
    }

    private val infoPageViewModel: InfoPageViewModel by inject()
    private lateinit var similarContentAdapter: AssetAdapter

    override fun getResourceLayout(): Int = R.layout.fragment_info_page

    override fun bindViewModel() = Unit

    override fun hideViewDefaultToolbar() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Parses the JSON that getInstance stored back into an AssetVod.
        val asset = gson.fromJson(arguments?.getString(ASSET_EXTRA), AssetVod::class.java)
        binding.text.text = asset.vodInfo.synopsis
        // An empty cast list leaves the cast view untouched. Otherwise the names are joined with
        // commas, so [A, B] becomes "A, B", put into the placeholder string and rendered as HTML.
        if (asset.vodInfo.cast.isNotEmpty()) {
            binding.cast.text = Html.fromHtml(
                getString(R.string.cast_placeholder, asset.vodInfo.cast.joinToString(", "))
            )
        }
        subscribe()
        if ((activity as ActivityBase<*>).clientProvider.isAppManagerDynamicContent) {
            infoPageViewModel.run {
                getRelatedContent(asset)
                getCastAndCrew(asset)
            }
        }
    }

    override fun subscribe() {
        // Every emission goes to the host activity, even an empty list. Only a non-empty list sets
        // up the recycler.
        infoPageViewModel.relatedContent.observe(viewLifecycleOwner) { similarContent ->
            (context as InfoCustomImageActivity).setAssetInfo(similarContent)
            if (similarContent.isEmpty()) return@observe
            configureSimilarContentRecycler(similarContent)
        }
    }

    private fun configureSimilarContentRecycler(similarContent: List<IAsset>) {
        // A new adapter is built on each emission. Clicking an item opens that item's info page
        // through the activity's navigator.
        similarContentAdapter = AssetAdapter(
            onItemClick = {
                (activity as ActivityBase<*>).navigator.goToInfoPage(it)
            },
            isFastChannel = false,
            isRelatedContent = true
        )
        similarContentAdapter.setItems(similarContent.toMutableList())
        binding.similarContentRecycler.adapter = similarContentAdapter

        // The first item's type picks the title. An AssetVod gets the all-caps related-content
        // banner, and anything else gets the similar-events title.
        binding.similarContentTitle.text =
            if (similarContent.firstOrNull() is AssetVod) {
                binding.similarContentTitle.isAllCaps = true
                resources.getString(R.string.related_content_banner)
            } else {
                resources.getString(R.string.similar_events_title)
            }
        binding.similarContentTitle.visibility = View.VISIBLE
        binding.similarContentRecycler.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears both view-model results once the base teardown has run.
        infoPageViewModel.resetRelatedContent()
        infoPageViewModel.resetCastAndCrewList()
    }
}
