/*
 * Declares how block elements are fetched: by menu section with an optional hub id, by a parent
 * block element, or by hub id. It also declares the list of dynamic hub sections.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.hub.HubSection
import kotlinx.coroutines.flow.Flow

interface BlocksElementsRemoteDataSource {
    suspend fun getBlocksElements(menuSectionType: MenuSectionTypes, hubId: String? = null): Flow<List<BlockElement>>

    suspend fun getBlocksElements(blockElement: BlockElement): Flow<List<BlockElement>>

    suspend fun getHubBlocksElements(hubId: String): Flow<List<BlockElement>>

    suspend fun getDynamicHubs(): Flow<List<HubSection>>
}
