/*
 * Handles rail elements loaded for a menu section. It first publishes them as categories, then
 * loads them into the model, and then asks the model to refresh the same menu section.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.core.event.postEvent

import timber.log.Timber

internal class ElementsByMenuSuccessHandler(
    private val model: RailsViewModel,
    private val menuSectionTypes: MenuSectionTypes,
) : (List<BlockElement>) -> Unit {
    override fun invoke(it: List<BlockElement>) {
        Timber.d("RAILS_PERFORMANCE RailsViewModel blockElements: $it")
        // Each element becomes one category here before any rail content arrives, so the posted
        // list keeps the element count and order.
        model.mutableEmptyCategories.postEvent(
            it.map { blockElement ->
                blockElement.toCategory(
                    clientConfigurationProvider = model.clientConfigurationProvider
                )
            }
        )
        model.loadList(blockElements = it)
        model.refreshBlocksElementsByMenu(menuSectionTypes = menuSectionTypes)
    }
}
