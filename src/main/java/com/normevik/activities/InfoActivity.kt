/*
 * Shows the details of a VOD asset that arrives as Gson JSON in an intent extra, with a header and
 * one pager tab per season. getIntent serializes the asset, and bindViewModel parses it back as
 * AssetVod, fills the header and asks the view model for seasons. The seasons observer in
 * subscribe builds the tab list and hands it to the adapter. The observer uses the lateinit
 * adapter and assetVod, so initializeView and bindViewModel must have set them first.
 */
package com.normevik.activities

import android.content.Context
import android.content.Intent
import android.graphics.drawable.LayerDrawable
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.normevik.R
import com.normevik.adapters.InfoViewPagerAdapter
import com.normevik.databinding.ActivityInfoBinding
import com.normevik.utils.ParentalRatingUtils
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.viewmodels.infopages.SeriesInfoPageViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class InfoActivity : ActivityBase<ActivityInfoBinding>() {

    companion object {
        private const val ASSET_EXTRA = "asset_extra"

        /**
         * bindViewModel parses this extra back as AssetVod, not as IAsset.
         */
        fun getIntent(context: Context, iAsset: IAsset): Intent {
            return Intent(context, InfoActivity::class.java).apply {
                putExtra(ASSET_EXTRA, Gson().toJson(iAsset))
            }
        }
    }

    private val viewModel: SeriesInfoPageViewModel by viewModel()
    lateinit var assetVod: AssetVod
    lateinit var adapter: InfoViewPagerAdapter

    override fun getResourceLayout(): Int {
        return R.layout.activity_info
    }

    override fun initializeView() {
        showViewDefaultToolbar("")
        binding.toolbarLayout.backButtonToolbar.setImageResource(R.drawable.ic_back)

        binding.tabLayout.setupWithViewPager(binding.viewPager)
        adapter = InfoViewPagerAdapter(this, supportFragmentManager)
        binding.viewPager.adapter = adapter
        styles.applyStylesTabLayout(binding.tabLayout)
    }

    override fun bindViewModel() {
        assetVod = gson.fromJson(intent.extras?.getString(ASSET_EXTRA), AssetVod::class.java)

        styles.initAssetImage(binding.assetInfoImage, assetVod.imageResources.fullscreenImage ?: "")

        binding.infoTitle.text = assetVod.title
        binding.infoExtra.text = assetVod.extraInfo

        setParentalRatingLevel()

        // The seasons come back asynchronously through the observer in subscribe.
        viewModel.getSeasons(assetVod.vodInfo.type, assetVod.assetExternalId)

        // The bar is filled first and then hidden when the score is zero or negative.
        binding.rating.rating = assetVod.vodInfo.score.toFloat()
        if (assetVod.vodInfo.score <= 0) {
            binding.rating.visibility = View.GONE
        }
        styles.applyStarColor(binding.rating.progressDrawable as LayerDrawable)

    }

    private fun setParentalRatingLevel() {
        val pgCode = assetVod.vodInfo.rating
        // The label is appended straight after extraInfo, and only when parentalRatingLogos
        // returns true.
        if (ParentalRatingUtils.parentalRatingLogos(pgCode, binding.infoPrLevelIcon)) {
            binding.infoExtra.text = "${binding.infoExtra.text}${ParentalRatingUtils.valToLabel(assetVod.vodInfo.rating, applicationContext)}"
        }
    }

    override fun loadTexts() {}

    override fun subscribe() {
        viewModel.seasons.observe(this) {
            // If the result list is empty, seasonId becomes an empty string.
            assetVod.vodInfo.seasonId = it.firstOrNull()?.originAsset ?: ""
            val seasonList: MutableList<AssetVod> = mutableListOf()

            // The first tab is the series itself, followed by one tab per season
            if (assetVod.subtype == "season") {
                // A copy is relabelled as a series so that the first tab always shows the series.
                seasonList.add(assetVod.copy(subtype = "series"))
            } else {
                seasonList.add(assetVod)
            }

            seasonList.addAll(
                it.filterIsInstance<AssetVod>().filter {
                    it.subtype == "season"
                }
            )

            // Example: three results, none of them an AssetVod with subtype season, leave one
            // entry, so a season copy of the asset is added for two tabs. An empty result leaves a
            // single tab.
            if (seasonList.count() < 2 && it.isNotEmpty()) {
                seasonList.add(assetVod.copy(subtype = "season"))
            }

            binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

            adapter.submitList(seasonList)
        }
        checkForConnection()
    }

    override fun isInternetAvailable(isAvailable: Boolean) {
        super.isInternetAvailable(isAvailable)
        // Only a lost connection, with hasNoWifiScreen() true, sends the user to the main screen.
        if (clientProvider.hasNoWifiScreen() && !isAvailable) {
            navigator.goToMain()
        }
    }
}
