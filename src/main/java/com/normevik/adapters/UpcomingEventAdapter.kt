/*
 * Turns Program items into RecyclerView rows, each backed by an inflated
 * HolderUpcomingEventBinding inside an UpcomingEventHolder.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderUpcomingEventBinding
import com.normevik.holders.UpcomingEventHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.channel.Program

/**
 * Upcoming programmes, each day's first one under a day header.
 */
class UpcomingEventAdapter : BaseRecyclerAdapter<Program, UpcomingEventHolder>() {

    /**
     * viewType is ignored, so every row gets the same holder layout; attachToRoot stays false
     * because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingEventHolder =
        UpcomingEventHolder(HolderUpcomingEventBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
