/*
 * Supplies rows for FilterVod items, each a SectionVodViewHolder built with a
 * HolderEpgFilterBinding, the click callback and the shared VodFragmentViewModel. The adapter also
 * forwards the attach, detach and recycle events to the holder, after the base implementation has
 * run, so each holder can react to its view appearing, leaving the screen or being reused.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderEpgFilterBinding
import com.normevik.holders.SectionVodViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.vod.FilterVod
import com.galnevex.core.viewmodels.videoclub.VodFragmentViewModel

class FilterVodAdapter(
	private val vodFragmentViewModel: VodFragmentViewModel,
	private val onItemClick: (FilterVod) -> Unit
) : BaseRecyclerAdapter<FilterVod, SectionVodViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionVodViewHolder {

		val binding = HolderEpgFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return SectionVodViewHolder(onItemClick, binding, vodFragmentViewModel)
	}

	/* recycler views are recycling views, to manage the different callbacks we override default
	 implementations of recyclerview adapter*/
	override fun onViewAttachedToWindow(holder: SectionVodViewHolder) {
		super.onViewAttachedToWindow(holder)
		holder.onAttached()
	}

	override fun onViewDetachedFromWindow(holder: SectionVodViewHolder) {
		super.onViewDetachedFromWindow(holder)
		holder.onDetached()
	}

	/**
	 * RecyclerView calls this before the holder is rebound to a different item.
	 */
	override fun onViewRecycled(holder: SectionVodViewHolder) {
		super.onViewRecycled(holder)
		holder.onRecycled()
	}
}
