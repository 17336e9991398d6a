/*
 * Forwards RecyclerView's attach, detach and recycle callbacks to each LifecycleViewHolder, so the
 * holder's lifecycle follows its view. Subclasses only create holders, through
 * onCreateBaseViewHolder, using an inflater taken from the parent's context.
 */
package com.normevik.base.lifecyclePagination

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.normevik.platform.BaseRecyclerAdapter

abstract class LifecycleAdapter<DATA_TYPE : Any, BINDING : ViewDataBinding, VH : LifecycleViewHolder<DATA_TYPE, BINDING>> :
    BaseRecyclerAdapter<DATA_TYPE, VH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        return onCreateBaseViewHolder(inflater, parent, viewType)
    }

    abstract fun onCreateBaseViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): VH

    override fun onViewAttachedToWindow(holder: VH) {
        // The base callback runs first, then the holder moves to STARTED.
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        // The holder is destroyed and gets a new registry, so its observers stop before it is
        // bound to another item.
        holder.onRecycled()
    }
}
