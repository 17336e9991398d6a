/*
 * Base paged RecyclerView adapter that creates an inflater from the parent's context and hands it
 * to the subclass to build holders. It binds each holder to the item at the holder's current
 * adapter position.
 */
package com.normevik.base.pagination

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import com.normevik.platform.BaseViewHolder

abstract class PaginationAdapter<T, Y: BaseViewHolder<in T>>(callback: DiffUtil.ItemCallback<T>) : PagedListAdapter<T, Y>(callback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Y {
        val inflater = LayoutInflater.from(parent.context)

        return onCreateBaseViewHolder(inflater, parent, viewType)
    }

    abstract fun onCreateBaseViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): Y

    override fun onBindViewHolder(holder: Y, position: Int) {
        // getItem yields null for placeholders that are not yet loaded, so such holders are left
        // unbound.
        getItem(holder.adapterPosition)?.let {
            holder.bind(it)
        }
    }
}
