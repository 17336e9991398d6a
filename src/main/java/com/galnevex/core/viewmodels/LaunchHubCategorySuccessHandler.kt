/*
 * Stores the loaded media on the given block element, then converts that element to a category and
 * hands it to the model for insertion.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.media.AbstractMediaElement

internal class LaunchHubCategorySuccessHandler(
    private val blockElement: BlockElement,
    private val model: RailsViewModel,
) : (List<AbstractMediaElement>) -> Unit {
    override fun invoke(it: List<AbstractMediaElement>) {
        // This is set before toCategory so that the category is built with this media.
        blockElement.mediaBlockElements = it
        model.notifyItemInserted(
            category = blockElement.toCategory(
                clientConfigurationProvider = model.clientConfigurationProvider
            )
        )
    }
}
