/*
 * Builds quick-filter rows for a list of EpgFilter items. Each holder is inflated from its binding
 * and given the same click callback; BaseRecyclerAdapter supplies item storage and binding.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.normevik.databinding.HolderEpgQuickFilterBinding
import com.normevik.holders.QuickFilterHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.channel.EpgFilter

class QuickFilterAdapter(
    val onItemClick: (EpgFilter) -> Unit
) : BaseRecyclerAdapter<EpgFilter, QuickFilterHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickFilterHolder {
        // Inflated with attachToParent false, because RecyclerView attaches the holder's view
        // itself.
        val binding = HolderEpgQuickFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuickFilterHolder(binding, onItemClick)
    }
}
