/*
 * Fills a list with five placeholder rows whose holders bind nothing. The constructor flag decides
 * whether every row inflates the live empty layout or the VOD empty layout.
 */
package com.normevik.common.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderEmptyLiveBinding
import com.normevik.databinding.HolderEmptyVodBinding
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.platform.BaseViewHolder

class EmptyAdapter(private val isLive: Boolean = false) : BaseRecyclerAdapter<Unit, BaseViewHolder<in Unit>>() {
    init {
        // The five Unit entries carry no values, so only their count can matter to what is shown.
        setItems(dataSource = mutableListOf(
            Unit,
            Unit,
            Unit,
            Unit,
            Unit,
        ))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Unit> {
        // viewType is ignored. Only isLive picks the layout, so all rows in one adapter share it.
        return if (isLive) {
            EmptyLiveHolder(
                binding = HolderEmptyLiveBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else {
            EmptyVodHolder(
                binding = HolderEmptyVodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    inner class EmptyLiveHolder(binding: HolderEmptyLiveBinding) : BaseViewHolder<Unit>(binding.root) {
        /**
         * There is no data to bind, and the inflated layout is shown as it is.
         */
        override fun bind(item: Unit) {

        }
    }

    inner class EmptyVodHolder(binding: HolderEmptyVodBinding) : BaseViewHolder<Unit>(binding.root) {
        override fun bind(item: Unit) {

        }
    }
}
