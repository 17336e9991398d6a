/*
 * Shows live channels as EPG rows, reports fav icon taps, and notifies the caller whenever a
 * channel row comes on screen.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderEpgChannelBinding
import com.normevik.holders.ChannelEpgHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.channel.AssetLive

/**
 * Only onFavIconClick is passed to the holders, while OnAppears stays in the adapter and is used
 * only on attach.
 */
class ChannelEpgAdapter(private val OnAppears: (asset: AssetLive) -> Unit, private val onFavIconClick: (asset: AssetLive) -> Unit) :
    BaseRecyclerAdapter<AssetLive, ChannelEpgHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelEpgHolder {
        return ChannelEpgHolder(
            HolderEpgChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onFavIconClick
        )
    }

    /**
     * This runs on every attach, including when a recycled row scrolls back into view, so the same
     * channel can be reported many times. It reads holder.assetLive, so it reports whichever
     * channel the holder currently holds.
     */
    override fun onViewAttachedToWindow(holder: ChannelEpgHolder) {
        super.onViewAttachedToWindow(holder)
        OnAppears.invoke(holder.assetLive)
    }

}
