/*
 * Adapter for the outer list of recordings, turning each DvrRail into a RecordingViewHolder built
 * from ItemRecordingNestedBinding. Each holder receives the context, configuration provider, skin
 * manager and the DvrAssetInterface listener, and the nested DvrItemAdapter carries that listener
 * further down. The diff treats rails with the same dvrType as the same row.
 */
package com.normevik.ui.dvr

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.normevik.databinding.ItemRecordingNestedBinding
import com.normevik.holders.recording.RecordingViewHolder
import com.normevik.platform.BaseLifecycleRecyclerAdapter
import com.normevik.skin.UISkinMobileManager
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.dvr.DvrProgram
import com.galnevex.common.domain.dvr.DvrRail

class DvrAdapter(
    private val context: Context?,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val dvrAssetInterface: DvrAssetInterface,
    private val skinManager: UISkinMobileManager,
) : BaseLifecycleRecyclerAdapter<DvrRail, RecordingViewHolder>(differ) {
    companion object {
        private val differ = object : DiffUtil.ItemCallback<DvrRail>() {
            override fun areItemsTheSame(oldItem: DvrRail, newItem: DvrRail): Boolean =
                oldItem.dvrType == newItem.dvrType

            // Only dvrType and the id of the first entry in rails are compared. If old rails are
            // [A, B] and new rails are [A, C], the row counts as unchanged and is not rebound by
            // the diff. Null rails on both sides also compare equal.
            override fun areContentsTheSame(oldItem: DvrRail, newItem: DvrRail): Boolean =
                oldItem.dvrType == newItem.dvrType && oldItem.rails?.firstOrNull()?.id == newItem.rails?.firstOrNull()?.id
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordingViewHolder {
        val binding = ItemRecordingNestedBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecordingViewHolder(
            binding,
            context,
            clientConfigurationProvider,
            dvrAssetInterface,
            skinManager
        )
    }

    /**
     * This single listener receives clicks on programs from both adapter levels, each with the
     * title given alongside the program.
     */
    interface DvrAssetInterface {
        fun onItemClick(item: DvrProgram, title: String)
    }
}
