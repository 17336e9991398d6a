/*
 * Declares suspend sources that return Flows of block elements by menu section or hub id. It also
 * covers dynamic hub sections, child blocks of a given block, and a clearAll operation.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.hub.HubSection
import kotlinx.coroutines.flow.Flow

interface BlocksElementsRepository {

  /**
   * Has the same signature as refreshBlocksElements, and both may emit a null list.
   */
  suspend fun getBlocksElements(menuSectionType: MenuSectionTypes): Flow<List<BlockElement>?>

  suspend fun refreshBlocksElements(menuSectionType: MenuSectionTypes): Flow<List<BlockElement>?>

  suspend fun getHubBlocksElements(hubId: String): Flow<List<BlockElement>?>

  /**
   * Unlike the block lookups above, this flow's list type is not nullable.
   */
  suspend fun getDynamicHubs(): Flow<List<HubSection>>

  suspend fun getSubBlocks(blockElement: BlockElement): Flow<List<BlockElement>>

  /**
   * Emits Unit, so callers can collect it to learn when clearing has happened.
   */
  suspend fun clearAll(): Flow<Unit>

}
