package com.normevik.platform

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over a plain list of items: each holder binds the item at its position, then
 * [customOnBindViewHolder] runs for per-position extras.
 */
abstract class BaseRecyclerAdapter<DATA, VH : BaseViewHolder<in DATA>> : RecyclerView.Adapter<VH>() {

    private var dataSource: MutableList<DATA> = mutableListOf()

    var items: MutableList<DATA>
        @JvmName("items") get() = dataSource
        @JvmName("items") set(value) = setItems(value)

    fun getItems(): MutableList<DATA> = dataSource

    /**
     * Replaces the list (the adapter keeps the given one) and redraws every row.
     */
    fun setItems(dataSource: MutableList<DATA>) {
        this.dataSource = dataSource
        notifyDataSetChanged()
    }

    fun getItem(position: Int): DATA = dataSource[position]

    override fun getItemCount(): Int = dataSource.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(dataSource[position])
        customOnBindViewHolder(holder, position)
    }

    open fun customOnBindViewHolder(holder: VH, position: Int) {}
}
