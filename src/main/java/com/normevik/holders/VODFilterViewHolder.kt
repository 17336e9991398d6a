/*
 * Renders one expandable filter category. A header click flips the model's isExpanded flag and
 * shows or hides a nested pivot list. Picking a pivot updates selection in the pivot objects, then
 * forwards the pivot to the outer callback. Each bind builds a new VODFilterPivotAdapter over a
 * copied list that holds the same pivot objects, so selection changes made here reach both the
 * adapter and the category.
 */
package com.normevik.holders

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.adapters.VODFilterPivotAdapter
import com.normevik.databinding.HolderDialogVodFilterBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.vod.VodFilterCategory
import com.galnevex.common.domain.vod.VodFilterCategoryItem

class VODFilterViewHolder(
    private val binding: HolderDialogVodFilterBinding,
    private val onClick: (VodFilterCategoryItem) -> Unit
) : BaseViewHolder<VodFilterCategory>(binding.root) {

    override fun bind(item: VodFilterCategory) {
        binding.root.setOnClickListener {
            // Expansion is stored on the model, not only in the views, so a later rebind restores
            // it.
            item.isExpanded = !(item.isExpanded)
            rotateArrow(item.isExpanded)
        }

        binding.categoryFilterTitle.text = item.name

        val selectPivot = {
                pivot: VodFilterCategoryItem, position: Int
            ->
            updateSelectedPivot(item, pivot, binding.categoryPivots.adapter as VODFilterPivotAdapter,position)
            onClick.invoke(pivot)
        }
        val pivsAdapter = VODFilterPivotAdapter(
            onItemClick = selectPivot
        )
        // A null pivot list gives an empty adapter.
        pivsAdapter.setItems(item.pivots?.toMutableList() ?: mutableListOf())
        binding.categoryPivots.apply {
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = pivsAdapter
            visibility = when (item.isExpanded) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }

        rotateArrow(item.isExpanded)
    }

    /**
     * Arrow flip and list visibility are set together, so they cannot disagree. A 180 degree turn
     * about the X axis flips the arrow vertically.
     */
    private fun rotateArrow(isExpanded: Boolean) {
        binding.expandArrow.rotationX = when (isExpanded) {
            true -> 180f
            else -> 0f
        }
        binding.categoryPivots.visibility = when (isExpanded) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun updateSelectedPivot(
        filterCategory: VodFilterCategory?,
        selectedPivot: VodFilterCategoryItem,
        adapter: VODFilterPivotAdapter,
        position: Int
    ) {
        // Example with pivots A, B, C and B selected (index 1). Tapping C (position 2) clears B,
        // toggles C and refreshes rows 1 and 2. Tapping B instead clears it, and since position
        // equals the index nothing is toggled, so the tap deselects. With nothing selected the
        // index is -1 and only the tapped row changes. A null pivot list returns early.
        filterCategory?.let { category ->
            var indexChanged = category.pivots?.indexOfFirst { it.isSelected } ?: return

            if(indexChanged != -1){
                category.pivots?.get(indexChanged)?.isSelected = false
                adapter.notifyItemChanged(indexChanged)
            }

            if(position != indexChanged) {
                // The flag is toggled rather than set to true.
                selectedPivot.isSelected = selectedPivot.isSelected.not()
                adapter.notifyItemChanged(position)
            }

        }
    }

}
