/*
 * Creates episode rows for a recycler list of IAsset items. Each row gets a fresh binding plus
 * both constructor callbacks: one receives a tapped asset and one receives a season id.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderPlayerEpisodeBinding
import com.normevik.holders.PlayerEpisodesViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.channel.IAsset

class PlayerEpisodesAdapter(
    private val onItemClick: (IAsset) -> Unit,
    private val onEpisodeSelect: (seasonId:String) -> Unit
    )
    : BaseRecyclerAdapter<IAsset,PlayerEpisodesViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PlayerEpisodesViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        val binding = HolderPlayerEpisodeBinding.inflate(inflater,parent,false)

        // Here the holder takes the callbacks first and the binding last, the reverse of the
        // seasons holder.
        return PlayerEpisodesViewHolder(onItemClick,onEpisodeSelect,binding)

    }

}
