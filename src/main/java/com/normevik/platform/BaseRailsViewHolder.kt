/*
 * Holder base whose onBind runs the given action first and only then the subclass's bind, so
 * adapter hooks see the holder before new data is applied.
 */
package com.normevik.platform

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

abstract class BaseRailsViewHolder<T>(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun onBind(item: T, action: () -> Unit) {
        action()
        bind(item)
    }

    abstract fun bind(item: T)
}
