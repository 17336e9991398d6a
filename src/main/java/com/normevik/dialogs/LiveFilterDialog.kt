/*
 * Shows a dialog listing EPG filters for either live TV or mosaic view and applies the user's
 * choice to a LiveFiltersViewModel. The view model comes in through newInstance and is handed to a
 * saved-state view model on first creation. It then comes back through that view model's
 * liveViewModel LiveData, and subscribe uses it to pick the dialog type, request the matching
 * filters and observe them. Each filter list gets its selection flags from a stored preference
 * keyed by the view model's type before it reaches the adapter.
 */
package com.normevik.dialogs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.adapters.DialogFilterAdapter
import com.normevik.databinding.DialogFilterLayoutBinding
import com.normevik.dialogs.saveState.FilterSavedStateViewModel
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.core.viewmodels.LiveFiltersViewModel
import org.koin.android.ext.android.inject

class LiveFilterDialog : BaseDialogFragment<DialogFilterLayoutBinding>
    (DialogFilterLayoutBinding::inflate) {

    private val clientConfigurationProvider: ClientConfigurationProvider by inject()
    override val applyBlurEffectOnBackground = true

    /**
     * With multi-select enabled, a tap toggles the item and the dialog stays open; otherwise the
     * tapped item becomes the single active filter and the dialog closes.
     */
    private val filterAdapter: DialogFilterAdapter = DialogFilterAdapter {item ->

            if(clientConfigurationProvider.multiSelectFilterEnabled()) {
                setFilters(item)
            }
            else {
                viewModel?.setActiveFilter(item)
                dialog?.dismiss()
            }
        }

    private val preferenceService: PreferenceService by inject()
    var type: FilterDialogType = FilterDialogType.LIVE_TV

    private val saveStateViewModel: FilterSavedStateViewModel by viewModels()

    /**
     * A recreated fragment starts with this null; subscribe restores it from saveStateViewModel,
     * which also overrides the value set in newInstance.
     */
    var viewModel: LiveFiltersViewModel? = null

    companion object {
        /**
         * Default active id for mosaic when no preference is stored.
         */
        private const val FILTER_GHOST_ID = "1"
        fun newInstance(viewModel: LiveFiltersViewModel, type: FilterDialogType) =  LiveFilterDialog()
            .apply {
                this.viewModel = viewModel
                this.type = type
            }
    }

    /**
     * The item is the adapter's own list entry, so flipping its flag changes the list directly;
     * the row is found by id so only that position is redrawn.
     */
    private fun setFilters(item: EpgFilter) {
        item.selected = !item.selected
        val index = filterAdapter.items.indexOfFirst { it.id == item.id }
        filterAdapter.notifyItemChanged(index)
        viewModel?.setActiveMultipleSelectionFilter(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.dialogFilters.apply {
            layoutManager = LinearLayoutManager(this@LiveFilterDialog.context)
            adapter = filterAdapter
        }

        binding.dialogFiltersCallbackButton.setOnClickListener { dismiss() }

        binding.buttonClearAll.setOnClickListener {
            // Clear all deselects every item, redraws the full range and passes null with a true
            // flag to the view model before closing.
            filterAdapter.items.map { it.selected = false }
            filterAdapter.notifyItemRangeChanged(0, filterAdapter.itemCount)
            viewModel?.setActiveMultipleSelectionFilter(null, true)
            dismiss()
        }

        // Runs only on first creation; after recreation the saved-state view model already holds
        // the instance.
        if(savedInstanceState == null) {
            viewModel?.let { saveStateViewModel.setViewModel(it) }
        }
    }

    override fun subscribe() {
        saveStateViewModel.liveViewModel.observe(viewLifecycleOwner) {
            viewModel = it

            // Any view model type other than "LIVE_FILTER" is treated as mosaic.
            type = if (viewModel?.type == "LIVE_FILTER") {
                FilterDialogType.LIVE_TV
            } else {
                    FilterDialogType.MOSAIC
            }

            when(type) {
                FilterDialogType.LIVE_TV -> viewModel?.getFilter(true)
                FilterDialogType.MOSAIC -> viewModel?.getMosaicLiveFilters()
            }

            // For live TV, a non-empty list whose first entry is not the "all" entry is pruned to
            // FILTER-type entries, which changes the LiveData's list in place.
            viewModel?.filters?.observe(viewLifecycleOwner) { filters ->

                if(filters.isNotEmpty() && !filters[0].isAll && type == FilterDialogType.LIVE_TV)
                    (filters as MutableList<EpgFilter>).removeIf { it.type != BlockElementTypes.FILTER.value }

                var activeId: String? = when (type) {
                    FilterDialogType.LIVE_TV -> null
                    FilterDialogType.MOSAIC -> FILTER_GHOST_ID
                }

                // A stored preference replaces the default; for live TV "3,7" selects the filters
                // with ids 3 and 7 and clears all others.
                val activeIdLocal = preferenceService.getPreference(
                    viewModel?.type ?: ""
                )
                if (activeIdLocal != null)
                    activeId = activeIdLocal

                if(filters.isNotEmpty())
                    when (type) {
                        FilterDialogType.LIVE_TV -> {
                            // Handle multiple filters by ID (comma-separated)
                            val activeIds = activeId?.split(",")
                            // With no stored ids the flags from the view model are left as they
                            // are.
                            if (!activeIds.isNullOrEmpty()) {
                                filters.forEach { filter ->
                                    filter.selected = activeIds.contains(filter.id)
                                }
                            }
                        }
                        // Mosaic is single-choice: the matching filter is selected and the rest
                        // are cleared, so with no preference the entry with FILTER_GHOST_ID is the
                        // one selected.
                        FilterDialogType.MOSAIC -> {
                            filters.firstOrNull { it.id == activeId }?.selected = true
                            filters.filter { it.id != activeId }.forEach { it.selected = false }
                        }
                    }

                // The adapter gets a new list, but its entries are the same objects, so later
                // toggles change them here too.
                filterAdapter.items = filters.toMutableList()
                viewModel?.filters?.observe(viewLifecycleOwner) {

                }
            }
        }
    }
}
