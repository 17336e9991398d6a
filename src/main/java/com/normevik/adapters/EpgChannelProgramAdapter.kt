/*
 * Shows one EPG row per AssetLive channel, and each holder gets its programs through
 * getProgramFlow for the selected day offset. The offset goes to holders when they are created and
 * again on every attach. Attach and detach are forwarded to the holder's onAttach and onDetach,
 * alongside the row appearing and disappearing callbacks.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normevik.common.ui.HorizontalRecyclerView
import com.normevik.databinding.HolderEpgProgramsBinding
import com.normevik.holders.EpgViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.Program
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class EpgChannelProgramAdapter(
    private var dayDifference: Int,
    private val onItemClick: (AssetLive, Program) -> Unit,
    private val onLongClick: (Program, Boolean) -> Unit,
    private val touchListener: RecyclerView.SimpleOnItemTouchListener,
    private val onRowAppearing: (row: HorizontalRecyclerView) -> Unit,
    private val onRowDisappearing: (row: HorizontalRecyclerView) -> Unit,
    private val getProgramFlow: (params: EpgChannelProgramAdapter.Params) -> Flow<List<Program>> = { flowOf(emptyList()) }
) : BaseRecyclerAdapter<AssetLive, EpgViewHolder>() {

    data class Params(
        var startDate: Long,
        var endDate: Long,
        var channelId: String,
        var dayDifference: Int,
        var defaultTitle: String,
        var channel: AssetLive? = null
    )

    var x = 0
        private set
    var y = 0
        private set

    // Stores the new offset for holders created later and for existing holders when they reattach,
    // then requests a full rebind.
    fun setDay(newDay: Int) {
        this.dayDifference = newDay
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgViewHolder {
        return EpgViewHolder(
            HolderEpgProgramsBinding.inflate(LayoutInflater.from(parent.context),
                parent, false),
            dayDifference,
            onItemClick,
            onLongClick,
            touchListener,
            onRowAppearing,
            onRowDisappearing,
            getProgramFlow
        )
    }

    override fun onBindViewHolder(holder: EpgViewHolder, position: Int) {
        // Marking each bound holder non-recyclable keeps RecyclerView from reusing it for another
        // channel's row.
        holder.setIsRecyclable(false)
        super.onBindViewHolder(holder, position)
    }

    override fun onViewAttachedToWindow(holder: EpgViewHolder) {
        // The day is pushed before onAttach, so a holder created under an older offset starts with
        // the current one.
        holder.setDay(dayDifference)
        holder.onAttach()

        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: EpgViewHolder) {
        holder.onDetach()
        super.onViewDetachedFromWindow(holder)
    }
}
