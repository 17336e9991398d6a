/*
 * Passes the loaded season assets, together with the block element and language captured at
 * construction, on to the view model's loadLastAsset.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.channel.IAsset

internal class GetAllSeasonsSuccessCallback(
    private val viewModel: InfoPageViewModel,
    private val blockElement: BlockElement,
    private val language: String
) : (List<IAsset>) -> Unit {

    override fun invoke(response: List<IAsset>) {
        viewModel.loadLastAsset(response, blockElement, language)
    }
}
