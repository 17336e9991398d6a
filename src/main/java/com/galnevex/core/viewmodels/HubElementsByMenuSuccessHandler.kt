/*
 * Handles hub rail elements much like the menu handler does. It also resets the hub counters, and
 * it refreshes the menu section held by the model rather than one passed in.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.core.event.postEvent

import timber.log.Timber

internal class HubElementsByMenuSuccessHandler(
    private val model: RailsViewModel
) : (List<BlockElement>) -> Unit {
    override fun invoke(it: List<BlockElement>) {
        Timber.d("RAILS_PERFORMANCE RailsViewModel blockHubElements: $it")
        model.mutableEmptyCategories.postEvent(
            it.map { blockElement ->
                blockElement.toCategory(
                    clientConfigurationProvider = model.clientConfigurationProvider
                )
            }
        )
        // The expected count is the element count and the failure count restarts at zero, so both
        // describe this load only.
        model.expectedHubRailsCount = it.size
        model.failedHubCount = 0
        model.loadList(blockElements = it)
        model.refreshBlocksElementsByMenu(menuSectionTypes = model.menuSectionTypes)
    }
}
