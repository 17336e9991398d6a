/*
 * Appends newly received episodes to the view model's episode list, skipping those whose idAsset
 * is already present.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset

private class ExtendedItemResponseHandler(
    private val viewModel: PlayerFragmentViewModel
) : (List<IAsset>) -> Unit {
    override fun invoke(response: List<IAsset>) {
        // Only episodes not already in the list are appended
        val existingIds = viewModel.episodes.map { it.idAsset }.toSet()
        // Duplicates within the response itself are kept: for example, existing ids {1, 2} and a
        // response with ids 2, 3, 3 add both 3s.
        val newEpisodes = response.filter { item -> !existingIds.contains(item.idAsset) }
        viewModel.episodes.addAll(newEpisodes)
    }
}
