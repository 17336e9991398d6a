/*
 * Opens the mosaic view for the chosen category within the fragment's current menu section, then
 * dismisses the filter dialog.
 */
package com.normevik.ui.rails

import com.normevik.dialogs.HomeFilterDialog
import com.galnevex.common.domain.home.categories.Category

internal class CategorySelectHandler(
    private val fragment: RailsFragment,
    private val dialog: HomeFilterDialog,
) : (Category) -> Unit {
    override fun invoke(category: Category) {
        fragment.navigator.goToMosaicView(category, fragment.menuSectionType)
        dialog.dismiss()
    }
}
