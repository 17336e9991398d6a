/*
 * Paged list adapter that shows IAsset items in RecordingHorizontalViewHolder rows inflated from
 * the recording-delete holder layout. The click callback given by the activity is handed to every
 * holder. The diff callback treats two entries as the same item when their idAsset values match.
 */
package com.normevik.ui.recordings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.normevik.base.lifecyclePagination.LifecyclePagedListAdapter
import com.normevik.databinding.HolderRecordingDeleteBinding
import com.normevik.holders.RecordingHorizontalViewHolder
import com.galnevex.common.domain.channel.IAsset

class RecordingAdapter(private val onItemClick: (IAsset) -> Unit) :
    LifecyclePagedListAdapter<IAsset, HolderRecordingDeleteBinding, RecordingHorizontalViewHolder>(
        object : DiffUtil.ItemCallback<IAsset>() {
            override fun areItemsTheSame(oldItem: IAsset, newItem: IAsset): Boolean {
                return oldItem.idAsset == newItem.idAsset
            }

            override fun areContentsTheSame(oldItem: IAsset, newItem: IAsset): Boolean {
                // Only id, title and type are compared, so an asset whose other fields change
                // counts as unchanged and is not rebound.
                return oldItem.idAsset == newItem.idAsset && oldItem.titleAsset == newItem.titleAsset && oldItem.type == newItem.type
            }
        }) {
    override fun onCreateBaseViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ) =
        RecordingHorizontalViewHolder(
            onItemClick,
            HolderRecordingDeleteBinding.inflate(inflater, parent, false)
        )
}
