/*
 * Binds each row in a fixed order: the customOnBindCallback hook, then the holder's bind with the
 * item, then the per-position hook; both hooks do nothing unless overridden.
 */
package com.normevik.platform

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

abstract class BaseRailsRecyclerAdapter<Type, ViewHolder : BaseRailsViewHolder<in Type>>(
    diffCallback: DiffUtil.ItemCallback<Type>
) : ListAdapter<Type, ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let { item ->
            holder.onBind(item) { customOnBindCallback(holder) }
        }
        // Runs even when the item is null and bind was skipped.
        customOnBindViewHolder(holder, position)
    }

    open fun customOnBindCallback(holder: ViewHolder) {}
    
    open fun customOnBindViewHolder(holder: ViewHolder, position: Int) {}
}
