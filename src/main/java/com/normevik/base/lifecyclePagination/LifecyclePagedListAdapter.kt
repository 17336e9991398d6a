/*
 * Pairs a paging adapter with the same lifecycle forwarding as LifecycleAdapter. Item differences
 * are computed by the supplied DiffUtil callback, and binding is done here rather than left to
 * subclasses. Subclasses only create holders, through onCreateBaseViewHolder, using an inflater
 * from the parent's context.
 */
package com.normevik.base.lifecyclePagination

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

abstract class LifecyclePagedListAdapter<
        DATA_TYPE : Any,
        BINDING : ViewDataBinding,
        VH : LifecycleViewHolder<DATA_TYPE, BINDING>>(
    diffCallback: DiffUtil.ItemCallback<DATA_TYPE>
) : PagedListAdapter<DATA_TYPE, VH>(
    diffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        return onCreateBaseViewHolder(inflater, parent, viewType)
    }

    abstract fun onCreateBaseViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): VH

    /**
     * The attach, detach and recycle callbacks move the holder to STARTED, STOPPED and DESTROYED,
     * in that order of view events.
     */
    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // getItem returns null for a placeholder position that has not loaded yet; bind is then
        // skipped and the holder is left as it was.
        getItem(position)?.let(holder::bind)
    }
}
