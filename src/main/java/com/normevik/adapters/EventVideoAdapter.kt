/*
 * Builds list rows for Program items, inflating one VideoEventLayoutBinding per row and handing it
 * to a VideoEventViewHolder along with every click and swipe callback and the dynamic-content
 * flag, so the rows themselves receive those callbacks.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.VideoEventLayoutBinding
import com.normevik.holders.VideoEventViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.channel.Program

class EventVideoAdapter(
    private val onItemClick: ((Program) -> Unit)?,
    private val onFutureItemClick: ((Program) -> Unit)?,
    private val onSwipeTop: () -> Unit,
    private val onSwipeBottom: () -> Unit,
    private val isAppManagerDynamicContent: Boolean
) :
    BaseRecyclerAdapter<Program, VideoEventViewHolder>() {

    /**
     * With dynamic content, the bottom-swipe callback runs once here, while the adapter is being
     * constructed and before any row exists.
     */
    init {
        if (isAppManagerDynamicContent) {
            onSwipeBottom.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): VideoEventViewHolder {
        val binding = VideoEventLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoEventViewHolder(binding, onItemClick, onFutureItemClick, onSwipeTop, onSwipeBottom,  isAppManagerDynamicContent)
    }
}
