/*
 * Creates season rows for a recycler list whose items pair a String with a list of IAsset values.
 * viewType is ignored, so every row uses the season layout, and both constructor callbacks are
 * forwarded to each PlayerSeasonsViewHolder.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderPlayerSeasonBinding
import com.normevik.holders.PlayerSeasonsViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.channel.IAsset

class PlayerSeasonsAdapter(
    private val onItemClick: (IAsset) -> Unit,
    private val onEpisodeSelect: (seasonId:String) -> Unit
)
    : BaseRecyclerAdapter<Pair<String, List<IAsset>>,PlayerSeasonsViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PlayerSeasonsViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        val binding = HolderPlayerSeasonBinding.inflate(inflater,parent,false)



        // Here the binding comes first and the callbacks follow, unlike the episodes holder.
        return PlayerSeasonsViewHolder(binding,onItemClick, onEpisodeSelect)

    }

}
