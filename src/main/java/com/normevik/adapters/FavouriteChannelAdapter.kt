/*
 * Creates rows for a list of AssetLive channels: each row gets a fresh
 * HolderFavouriteChannelBinding and the click callback, which takes an IAsset rather than an
 * AssetLive, so the caller's handler is not tied to live assets.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderFavouriteChannelBinding
import com.normevik.holders.FavouriteChannelHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset

class FavouriteChannelAdapter(private val onItemClick: (IAsset) -> Unit) :
    BaseRecyclerAdapter<AssetLive, FavouriteChannelHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): FavouriteChannelHolder {
        val binding =
            HolderFavouriteChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FavouriteChannelHolder(onItemClick, binding)
    }
}
