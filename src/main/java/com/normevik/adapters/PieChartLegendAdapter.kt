/*
 * Shows a pie chart legend in which each item pairs a label with an optional color. Items with a
 * color show a tinted swatch, grey text and the row's original layout params. Items without a
 * color hide the swatch and use white text with extra vertical margins.
 */
package com.normevik.adapters

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normevik.R
import com.normevik.databinding.ItemPieChartBinding
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.platform.BaseViewHolder

class PieChartLegendAdapter : BaseRecyclerAdapter<Pair<String, Int?>, PieChartLegendAdapter.PieChartLegendHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PieChartLegendHolder {
        val binding = ItemPieChartBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PieChartLegendHolder(binding)
    }

    inner class PieChartLegendHolder(
        private val binding: ItemPieChartBinding,
    ) : BaseViewHolder<Pair<String, Int?>>(binding.root) {

        /**
         * Captured once from the inflated row. The cast throws if the parent did not supply
         * RecyclerView.LayoutParams.
         */
        val params: RecyclerView.LayoutParams

        init {
            params = itemView.layoutParams as RecyclerView.LayoutParams
        }

        override fun bind(item: Pair<String, Int?>) {
            val group = item

            // Both branches reset layout params, swatch visibility and text color. A recycled
            // holder could otherwise keep the other kind's margins or hidden swatch.
            item.second?.let { color ->
                itemView.layoutParams = params
                binding.color.visibility = View.VISIBLE
                // MULTIPLY combines the color with the drawable's own pixels, so the result
                // depends on the drawable's base color.
                binding.color.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
                binding.text.setTextColor(binding.root.resources.getColor(R.color.grey))
            } ?: run {
                // The params are copied so the saved params stay unchanged for colored rows. The
                // 12 margins are raw pixels, not dp.
                val layoutParams = RecyclerView.LayoutParams(params)
                layoutParams.setMargins(0, 12, 0, 12)
                itemView.layoutParams = layoutParams
                binding.color.visibility = View.GONE
                binding.text.setTextColor(binding.root.resources.getColor(R.color.white))
            }
            binding.text.text = group.first
            // Applies pending data-binding changes immediately instead of waiting for the next
            // frame.
            binding.executePendingBindings()
        }
    }
}
