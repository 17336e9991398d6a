/*
 * Picks the Continue library block from the returned elements and passes it, with this asset and
 * language, to the view model's loadLastAsset.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.menu.BlockElementTypes

internal class GetLastAssetFromSerieSuccessCallback(
    private val viewModel: InfoPageViewModel,
    private val asset: IAsset,
    private val language: String
) : (List<BlockElement>) -> Unit {

    override fun invoke(it: List<BlockElement>) {
        // Use the "Continue" library block if present, otherwise a plain list block
        val element = it.firstOrNull { element ->
            element.uri == "udl://subscriber/library/Continue"
        }
        // No match, including an empty list, falls back to a new LIST element.
        viewModel.loadLastAsset(listOf(asset), element ?: BlockElement(BlockElementTypes.LIST), language)
    }
}
