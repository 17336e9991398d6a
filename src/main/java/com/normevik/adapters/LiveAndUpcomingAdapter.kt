/*
 * Gives every live or upcoming program card the same fixed size. Four dp dimensions are converted
 * to pixels once, when the adapter is constructed. Each inflated card then gets them through
 * setItemInRowSize and is wrapped in a LiveAndUpcomingViewHolder together with the click callback
 * and skin manager.
 */
package com.normevik.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderLiveAndUpcomingCardViewBinding
import com.normevik.holders.LiveAndUpcomingViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.skin.UISkinMobileManager
import com.galnevex.common.domain.dpToPx
import com.galnevex.common.domain.setItemInRowSize
import com.galnevex.common.domain.channel.Program

class LiveAndUpcomingAdapter(
    context: Context,
    private val onItemClick: (item: Program) -> Unit,
    private val skinManager: UISkinMobileManager,
) : BaseRecyclerAdapter<Program, LiveAndUpcomingViewHolder>() {

    /**
     * These four sizes come from the constructor context, not the parent context. toInt() drops
     * any fractional pixel.
     */
    private val liveWidth = dpToPx(context, 160).toInt()
    private val liveHeight = dpToPx(context, 112).toInt()
    private val verticalMargin = dpToPx(context, 8).toInt()
    private val separatorMargin = dpToPx(context, 16).toInt()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LiveAndUpcomingViewHolder {
        val binding = HolderLiveAndUpcomingCardViewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        // The size does not depend on the item, because it is applied before any data is bound.
        // Every card uses the same four values.
        binding.liveAndUpcomingCard.setItemInRowSize(
            liveWidth,
            liveHeight,
            verticalMargin,
            separatorMargin
        )
        return LiveAndUpcomingViewHolder(binding, onItemClick, skinManager)
    }
}
