/*
 * Lists rows of a VOD page in a single layout that depends on baseAsset. When its subtype is
 * "season", every row is an episode holder; otherwise every row is an asset info holder. Both
 * holders receive the click callback, and the info holder also receives preferenceService.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.normevik.databinding.HolderAssetInfoBinding
import com.normevik.databinding.HolderChapterBinding
import com.normevik.holders.AssetInfoHolder
import com.normevik.holders.EpisodeHolder
import com.normevik.holders.InfoPageHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset

class SeasonEpisodesAdapter(
    private val onItemClick: (IAsset) -> Unit,
    var baseAsset: AssetVod,
    private val preferenceService: PreferenceService
) : BaseRecyclerAdapter<AssetVod, InfoPageHolder>() {

    private var SEASON = 0
    private val ASSET = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoPageHolder {
        val holder: InfoPageHolder
        if (viewType == SEASON) {
            // Create Season Episode
            val binding = HolderChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = EpisodeHolder(binding, onItemClick)

        } else {
            //Create Normal BaseAsset
            val binding = HolderAssetInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = AssetInfoHolder(binding, preferenceService, onItemClick)
        }
        return holder
    }

    /**
     * Ignores position and item. A subtype of exactly "season" gives 0 for every row, and any
     * other value gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if(baseAsset.subtype =="season") {
            SEASON
        } else {
            ASSET
        }
    }
}
