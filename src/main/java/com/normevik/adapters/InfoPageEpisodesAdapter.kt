/*
 * Builds episode rows for AssetVod items. Each InfoPageEpisodeViewHolder gets the row's root view
 * and binding, the lifecycle owner and wishlist LiveData for observation, the three callbacks and
 * the live-asset flag; the adapter itself holds no per-row state.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.normevik.databinding.HolderInfoPageEpisodeBinding
import com.normevik.holders.InfoPageEpisodeViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.wishlist.Wishlist

class InfoPageEpisodesAdapter(
	private val onItemClick: (IAsset) -> Unit,
	private val onThumbnailClick: (IAsset) -> Unit,
	private val onDownloadClick: () -> Unit,
	private val lifecycleOwner: LifecycleOwner,
	private val currentWishlist: LiveData<Wishlist>,
	private val isLiveAsset: Boolean,
) : BaseRecyclerAdapter<AssetVod, InfoPageEpisodeViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, type: Int) : InfoPageEpisodeViewHolder {
		val binding = HolderInfoPageEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		val root: View = binding.root
		// The holder takes the download callback before the thumbnail callback, which is the
		// reverse of this constructor's order.
		return InfoPageEpisodeViewHolder(
			root,
			binding,
			lifecycleOwner,
			onItemClick,
			onDownloadClick,
			onThumbnailClick,
			currentWishlist,
			isLiveAsset
		)
	}
}
