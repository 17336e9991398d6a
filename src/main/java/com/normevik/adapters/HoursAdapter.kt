/*
 * Lays out a row of hour labels in which the first two positions get special sizing.
 * getItemViewType maps position 0 to FIRST, 1 to SECOND and every other position to NORMAL, and
 * onCreateViewHolder applies the matching dimension before the holder is built.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.normevik.R
import com.normevik.databinding.HolderHoursBinding
import com.normevik.holders.HoursHolder
import com.normevik.platform.BaseRecyclerAdapter

class HoursAdapter : BaseRecyclerAdapter<String, HoursHolder>() {

	val NORMAL = 2
	val SECOND = 1
	var FIRST = 0
		private set

	override fun onCreateViewHolder(parent: ViewGroup, type: Int): HoursHolder {
		val binding = HolderHoursBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		// For position 0 the frame's width is replaced by R.dimen.empty_hour.
		if (type == FIRST) {
			var params: ViewGroup.LayoutParams = binding.frameLayout.getLayoutParams()
			params.width = binding.root.resources.getDimension(R.dimen.empty_hour).toInt()
			binding.frameLayout.layoutParams = params
		}
		if (type == SECOND) {
			// The cast requires hourText's layout params to be LinearLayout params; the start
			// margin comes from R.dimen.first_hour.
			var params = binding.hourText.getLayoutParams() as LinearLayout.LayoutParams
			params.marginStart = binding.root.resources.getDimension(R.dimen.first_hour).toInt()
			binding.hourText.layoutParams = params
		}

		return HoursHolder(binding)
	}

	/**
	 * RecyclerView reuses holders only within the same view type, so the size changes made for
	 * FIRST and SECOND never reach NORMAL rows.
	 */
	override fun getItemViewType(position: Int): Int {
		var result = NORMAL
		if (position == 0) {
			result = FIRST
		}
		if ( 1 == position) {
			result = SECOND
		}
		return result
	}
}
