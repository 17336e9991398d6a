/*
 * Pages through the video club categories, one nested row per category. Each holder gets the
 * shared view model. DIFFER decides which rows an update changes.
 */
package com.normevik.ui.videoclub

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.normevik.base.lifecyclePagination.LifecyclePagedListAdapter
import com.normevik.databinding.ItemVodNestedBinding
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.core.viewmodels.videoclub.VodFragmentViewModel

/**
 * The video club's categories, one row each with its own horizontal list of assets.
 */
class VodAdapter(private val viewModel: VodFragmentViewModel) :
    LifecyclePagedListAdapter<VodCategory, ItemVodNestedBinding, VodViewHolder>(DIFFER) {

    companion object {
        val DIFFER = object : DiffUtil.ItemCallback<VodCategory>() {
            // Categories count as the same row when their uri matches; equals then decides whether
            // the row redraws.
            override fun areItemsTheSame(oldItem: VodCategory, newItem: VodCategory): Boolean = oldItem.uri == newItem.uri

            override fun areContentsTheSame(oldItem: VodCategory, newItem: VodCategory): Boolean =
                oldItem == newItem
        }
    }

    /**
     * The inflater comes from the base adapter. The row is not attached to parent, because the
     * RecyclerView adds it itself.
     */
    override fun onCreateBaseViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): VodViewHolder =
        VodViewHolder(ItemVodNestedBinding.inflate(inflater, parent, false), viewModel)
}
