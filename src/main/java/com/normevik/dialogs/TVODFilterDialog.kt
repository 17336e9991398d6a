/*
 * Shows a dialog with a blurred background that lists filter categories in a vertical list.
 * subscribe maps each asset of the given FilterCategory to a Category and hands the list to the
 * adapter, which onViewCreated attaches to the RecyclerView. Tapping a row opens the mosaic view
 * for the TVOD section and closes the dialog. The callback button only closes the dialog.
 */
package com.normevik.dialogs

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.adapters.CategoryFilterAdapter
import com.normevik.databinding.DialogFilterLayoutBinding
import com.galnevex.common.domain.Navigator
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.FilterCategory
import com.galnevex.common.domain.home.menu.MenuSectionTypes

class TVODFilterDialog(
    private val filtersCategory: FilterCategory,
    private val navigator: Navigator
) : BaseDialogFragment<DialogFilterLayoutBinding>(DialogFilterLayoutBinding::inflate) {

    override val applyBlurEffectOnBackground: Boolean
        get() = true

    private val filterAdapter: CategoryFilterAdapter

    init{
        filterAdapter =
            CategoryFilterAdapter(onItemClick = {
                navigator.goToMosaicView(it, MenuSectionTypes.TVOD)
                dialog?.dismiss()
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dialogFilters.layoutManager = LinearLayoutManager(context)
        binding.dialogFilters.adapter = filterAdapter
        binding.dialogFiltersCallbackButton.setOnClickListener { dismiss() }
    }

    override fun subscribe() {
        val items = ArrayList<Category>()
        for (item in filtersCategory.assets) {
            // Each asset becomes one row, in asset order, so an empty asset list leaves the
            // adapter with no rows.
            items.add(FilterCategory.mapIAssetToFilterCategory(item))
        }

        filterAdapter.setItems(items)
    }
}
