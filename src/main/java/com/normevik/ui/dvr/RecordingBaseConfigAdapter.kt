/*
 * Lists recording options as rows. Each row's holder receives the onClickDetail callback, which is
 * given the tapped option. The diff callback lets list updates change only the rows whose option
 * was added, removed or altered.
 */
package com.normevik.ui.dvr

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.normevik.databinding.ItemRecordingBaseConfigBinding
import com.normevik.holders.recording.RecordingConfigBaseViewHolder
import com.normevik.platform.BaseLifecycleRecyclerAdapter
import com.galnevex.common.domain.dvr.OMRecordingOption

/**
 * The recording options to choose from; a tap hands the option to [onClickDetail].
 */
class RecordingBaseConfigAdapter(
    private val onClickDetail: (OMRecordingOption) -> Unit
) : BaseLifecycleRecyclerAdapter<OMRecordingOption, RecordingConfigBaseViewHolder>(differ) {
    companion object {
        private val differ = object : DiffUtil.ItemCallback<OMRecordingOption>() {
            // Two options are the same row when their ids match, even if their other values
            // differ.
            override fun areItemsTheSame(oldItem: OMRecordingOption, newItem: OMRecordingOption) = oldItem.id == newItem.id

            // Compares with equals, so any changed value makes the row redraw.
            override fun areContentsTheSame(oldItem: OMRecordingOption, newItem: OMRecordingOption) = oldItem == newItem
        }
    }

    /**
     * The row is inflated against parent for its layout params but not attached, because the
     * RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordingConfigBaseViewHolder =
        RecordingConfigBaseViewHolder(
            ItemRecordingBaseConfigBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onClickDetail
        )
}
