/*
 * Shows a row of day labels with one focused day, which starts at todayPosition. The focused index
 * is kept in position. Binding focuses or unfocuses each row by comparing it with that index, and
 * setFocusPosition moves the focus on rows already on screen.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normevik.databinding.HolderDaysBinding
import com.normevik.holders.DaysHolder
import com.normevik.platform.BaseRecyclerAdapter

class DaysAdapter(private val onDayClick: View.OnClickListener, private val todayPosition: Int) : BaseRecyclerAdapter<String, DaysHolder>() {
    private var position = todayPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DaysHolder {
        val binding = HolderDaysBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every row shares this one click listener, so onDayClick has to work out from the clicked
        // view which day was tapped.
        binding.root.setOnClickListener(onDayClick)
        return DaysHolder(binding)
    }

    override fun customOnBindViewHolder(holder: DaysHolder, position: Int) {
        if (this.position == position) holder.focus()
        else holder.unfocus()
    }

    /**
     * Rows that are not laid out return null and are skipped. They still get the right state when
     * bound later, because position has already been updated by then.
     */
    fun setFocusPosition(position: Int, recyclerView: RecyclerView) {
        val tempView = recyclerView.findViewHolderForAdapterPosition(this.position) as DaysHolder?
        tempView?.unfocus()
        this.position = position
        val tempView2 = recyclerView.findViewHolderForAdapterPosition(position) as DaysHolder?
        tempView2?.focus()
    }

    fun getFocusPosition(): Int = position

}
