/*
 * Shows sort options either as a full list or as chips. The constructor flag asList makes that
 * choice once for the whole adapter rather than per item, so viewType is ignored. Each holder
 * receives the same onItemClick.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderFilterChipBinding
import com.normevik.databinding.HolderSortingBinding
import com.normevik.holders.ActiveSortingVodHolder
import com.normevik.holders.SortingVodHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.channel.AssetSortingElement

class SortingVodAdapter(
    private val onItemClick: (sort: AssetSortingElement) -> Unit,
    private val asList: Boolean = false
) : BaseRecyclerAdapter<AssetSortingElement, BaseViewHolder<AssetSortingElement>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AssetSortingElement> {
        // asList defaults to false, so an adapter built without the flag shows chips through
        // ActiveSortingVodHolder.
        return when (asList) {
            true -> {
                val binding = HolderSortingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SortingVodHolder(onItemClick, binding)
            }
            false -> {
                val binding = HolderFilterChipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ActiveSortingVodHolder(onItemClick, binding)
            }
        }
    }
}
