/*
 * Shows a dialog of VOD filter categories whose pivots can be selected, with a clear-all button.
 * The caller passes the categories and a callback through the constructor. Selection flags live on
 * those category objects, so changes made here are seen by the caller's list. Each item click runs
 * the callback and then recomputes whether the clear-all button is shown. Clearing deselects
 * pivots, refreshes the adapter, hides the button and runs the callback.
 */
package com.normevik.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.adapters.VODFilterAdapter
import com.normevik.databinding.DialogVodFilterLayoutBinding
import com.galnevex.common.domain.vod.VodFilterCategory
import com.galnevex.common.domain.vod.VodFilterCategoryItem

class VodFilterDialog(
    private val vodFilters: List<VodFilterCategory>? = null,
    private val onFilterItemClicked: () -> Unit = {},
) : BaseDialogFragment<DialogVodFilterLayoutBinding>(DialogVodFilterLayoutBinding::inflate) {
    override val applyBlurEffectOnBackground: Boolean = true
    // Runs the callback first, then shows the clear-all button only while some pivot remains
    // selected.
    private val filterAdapter = VODFilterAdapter { _: VodFilterCategoryItem ->
        onFilterItemClicked()
        binding.buttonClearAll.isVisible = hasFilterSelected()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dialogFilters.layoutManager = LinearLayoutManager(context)
        binding.dialogFilters.adapter = filterAdapter

        binding.dialogFiltersCallbackButton.setOnClickListener {
            this.dismiss()
        }
        // Sets the button's state on opening to match the selections already present.
        binding.buttonClearAll.isVisible = hasFilterSelected()
        binding.buttonClearAll.setOnClickListener {
            clearAllSelectedFilter()
        }
    }

    override fun subscribe() {
        // Every category is collapsed each time before its list is handed to the adapter.
        vodFilters?.forEach {
            it.isExpanded = false
        }
        filterAdapter.setItems(vodFilters?.toMutableList() ?: mutableListOf())
    }

    private fun clearAllSelectedFilter() {
        vodFilters?.forEach {
            it.pivots?.apply {
                // indexOfFirst clears at most one selected pivot in each category.
                val index = this.indexOfFirst { pivot -> pivot.isSelected }
                if (index != -1) {
                    get(index).isSelected = false
                }
            }
        }
        // Resetting the items lets the adapter redraw the cleared selections.
        filterAdapter.setItems(vodFilters?.toMutableList() ?: mutableListOf())
        binding.buttonClearAll.isVisible = false
        onFilterItemClicked()
    }

    // Returns true if any category has a selected pivot; a null list or null pivots counts as none
    // selected.
    private fun hasFilterSelected(): Boolean {
        var selected = false
        vodFilters?.forEach {
            it.pivots?.apply {
                val index = this.indexOfFirst { pivot -> pivot.isSelected }
                if (index != -1) {
                    selected = true
                }
            }
        }
        return selected
    }
}
