/*
 * Forwards RecyclerView attach, detach and recycle callbacks to each lifecycle-aware holder, after
 * the list adapter's own handling, so a holder is started while on screen, stopped when off it,
 * and destroyed then rebuilt on recycle.
 */
package com.normevik.platform

import androidx.recyclerview.widget.DiffUtil

abstract class BaseLifecycleRecyclerAdapter<Type, ViewHolder : BaseLifecycleViewHolder<in Type>>(
    diffCallback: DiffUtil.ItemCallback<Type>
) : BaseRailsRecyclerAdapter<Type, ViewHolder>(diffCallback) {

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Destroying the registry drops any LiveData observers bound to this holder before it is
        // reused for another item.
        holder.onRecycled()
    }
}
