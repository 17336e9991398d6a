/*
 * Fetches the media elements inside a rail or folder from the channel repository, using Params for
 * the rail id, filter ids, optional page range and optional parent folder id.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import kotlinx.coroutines.flow.Flow

class GetFolderContentUseCase (
    private val channelRepository: ChannelRepository
) : FlowUseCase<List<AbstractMediaElement>, GetFolderContentUseCase.Params>() {

    // A folder's own folders are asked for without a range (CatalogFragmentViewModel.getFoldersOfFolder):
    // they come in the range's default page.
    override suspend fun execute(params: Params): Flow<List<AbstractMediaElement>> {
        // parentId is passed on as given, null included; only the range gets a replacement.
        return channelRepository.getFolderContent(params.railId, params.filterIds, params.paginationRange ?: PaginationRange(), params.parentId)
    }

    /**
     * Every field has a default, so callers set only the ones they need.
     */
    data class Params (
        val railId: String = "",
        val filterIds: List<String> = emptyList(),
        val paginationRange: PaginationRange? = null,
        val parentId: String? = null
    )
}
