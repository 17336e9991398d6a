/*
 * Shows CastInfoItem entries with a single row type. Each row inflates the cast-and-crew layout
 * into a CastInfoHolder and passes onItemClick through for taps.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderCastAndCrewBinding
import com.normevik.holders.CastInfoHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.cast.CastInfoItem

internal class CastInfoAdapter(private val onItemClick: (CastInfoItem) -> Unit) :
    BaseRecyclerAdapter<CastInfoItem, CastInfoHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CastInfoHolder {
        // attachToRoot is false because the RecyclerView adds the view itself.
        val binding = HolderCastAndCrewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CastInfoHolder(binding, onItemClick)
    }
}
