/*
 * Builds the view holders for a recycler list of VOD filter categories, inflating each row's
 * binding without attaching it to the parent.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.normevik.databinding.HolderDialogVodFilterPivotBinding
import com.normevik.holders.VODFilterPivotViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.vod.VodFilterCategoryItem

class VODFilterPivotAdapter(
    var onItemClick: (item: VodFilterCategoryItem, position: Int) -> Unit,
) : BaseRecyclerAdapter<VodFilterCategoryItem, VODFilterPivotViewHolder>() {
    /**
     * Each holder gets the onItemClick value current at its creation, so reassigning the property
     * later reaches only holders created afterwards.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VODFilterPivotViewHolder =
        VODFilterPivotViewHolder(
            HolderDialogVodFilterPivotBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ),
            onItemClick
        )

}
