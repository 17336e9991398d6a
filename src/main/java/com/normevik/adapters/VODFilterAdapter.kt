/*
 * Shows VOD filter categories, one holder per category. Each holder is given the callback that
 * reports a chosen filter entry from inside that category.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderDialogVodFilterBinding
import com.normevik.holders.VODFilterViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.vod.VodFilterCategory
import com.galnevex.common.domain.vod.VodFilterCategoryItem

class VODFilterAdapter(
    var onItemClick: (filterTypeItem: VodFilterCategoryItem) -> Unit
) : BaseRecyclerAdapter<VodFilterCategory, VODFilterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VODFilterViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = HolderDialogVodFilterBinding.inflate(layoutInflater, parent, false)

        // onItemClick is read only at the moment a holder is created. Reassigning the var
        // therefore affects holders created afterwards, while existing holders keep the callback
        // they were given.
        return VODFilterViewHolder(binding, onItemClick)
    }
}
