/*
 * Creates rows for JumpFilter items, each a JumpFilterHolder built with a new
 * HolderEpgJumpFilterBinding and the click callback; onItemClick is a public property, so callers
 * can read it back from the adapter.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderEpgJumpFilterBinding
import com.normevik.holders.JumpFilterHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.channel.JumpFilter

class JumpFilterAdapter(val onItemClick: (JumpFilter) -> Unit): BaseRecyclerAdapter<JumpFilter, JumpFilterHolder>() {


	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JumpFilterHolder {
		val binding = HolderEpgJumpFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return JumpFilterHolder(binding, onItemClick)
	}
}
