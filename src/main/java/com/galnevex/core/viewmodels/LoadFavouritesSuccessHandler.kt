/*
 * Builds a favourites rail from loaded live assets. It keeps only favourites and turns them into
 * indexed media elements on the block element. It then inserts the resulting category at that
 * element's index.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.media.AbstractMediaElement

internal class LoadFavouritesSuccessHandler(
    private val blockElement: BlockElement,
    private val model: RailsViewModel
) : (List<AssetLive>) -> Unit {
    override fun invoke(response: List<AssetLive>) {
        val favourites = response.filter { it.isFavourite }
        // When there are no favourites, no rail is inserted at all.
        if (favourites.isEmpty()) return
        // Each asset receives its index in the filtered list, so the second favourite gets 1
        // wherever it appeared in the response.
        blockElement.mediaBlockElements = favourites.mapIndexed { index, asset ->
            AbstractMediaElement.mapIAssetToAbstractMediaElement(
                asset,
                index
            )
        }
        val category = blockElement.toCategory(
            clientConfigurationProvider = model.clientConfigurationProvider
        )
        category.position = model.blockElementsList.indexOfFirst { blockElement ->
            blockElement.id == category.id
        }
        model.notifyItemInserted(category = category)
    }
}
