/*
 * Renders a list of plain strings as playback options; each row is an
 * InfoPagePlaybackOptionsViewHolder over a fresh binding, exposed only as BaseViewHolder<String>.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderInfoPagePlaybackOptionsBinding
import com.normevik.holders.InfoPagePlaybackOptionsViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.platform.BaseViewHolder

class InfoPagePlaybackOptionsAdapter : BaseRecyclerAdapter<String, BaseViewHolder<String>>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
		val binding = HolderInfoPagePlaybackOptionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return InfoPagePlaybackOptionsViewHolder(binding)
	}
}
