/*
 * Pages through a list of assets, choosing an info-page fragment from each asset's subType. The
 * setters store the DVR flag, recording id and wishlist visibility that getItem passes to newly
 * created fragments; fragments that already exist keep the values they were given. Series and
 * season pages receive the recording id, while live pages receive the DVR flag.
 */
package com.normevik.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.normevik.fragments.FragmentBase
import com.normevik.fragments.infopages.MovieInfoPageFragment
import com.normevik.fragments.infopages.ProgramInfoPageFragment
import com.normevik.fragments.infopages.SeriesInfoPageFragment
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset

class InfoCustomImageViewPagerAdapter constructor(
	fm: FragmentManager
): FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
	private var shouldShowWishlist: Boolean = true
	private val assetList: MutableList<IAsset> = mutableListOf()
	private var fromDvr: Boolean = false
	private var recordingId: String? = null

	fun setDvrStatus(fromDvr: Boolean) {
		this.fromDvr = fromDvr
	}

	fun setRecordingId(id: String?) {
		this.recordingId = id
	}

	fun setWishlistVisibility(wishlistVisibility: Boolean) {
		shouldShowWishlist = wishlistVisibility
	}

	/**
	 * The elements are copied into the adapter's own list, so later changes to the caller's list
	 * do not reach the pager until this is called again.
	 */
	fun submitAssetList(list: List<IAsset>) {
		assetList.clear()
		assetList.addAll(list)
		notifyDataSetChanged()
	}
	override fun getCount(): Int {
		return assetList.size
	}

	override fun getItem(position: Int): Fragment {
		// Matching is case-sensitive; any subType not listed falls to ProgramInfoPageFragment and
		// requires the asset to be an AssetLive. For example, "VOD" gives a movie page and
		// "season" a series page.
		return when (assetList[position].subType) {
			"SERIES" -> SeriesInfoPageFragment.getInstance(assetList[position] as AssetVod, recordingId,shouldShowWishlist)
			"season" -> SeriesInfoPageFragment.getInstance(assetList[position] as AssetVod, recordingId,shouldShowWishlist)
			"EPISODE" -> MovieInfoPageFragment.getInstance(assetList[position] as AssetVod,shouldShowWishlist)
			"VIDEOTICKET" -> MovieInfoPageFragment.getInstance(assetList[position] as AssetVod, shouldShowWishlist)
			"VOD" -> MovieInfoPageFragment.getInstance(assetList[position] as AssetVod, shouldShowWishlist)
			"ASSET" -> MovieInfoPageFragment.getInstance(assetList[position] as AssetVod, shouldShowWishlist)
			else -> ProgramInfoPageFragment.getInstance(assetList[position] as AssetLive, fromDvr, shouldShowWishlist)
		}
	}
}
