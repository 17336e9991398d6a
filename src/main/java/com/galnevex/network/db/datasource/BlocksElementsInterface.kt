/*
 * Contract for a per-menu-section store of block elements: read them as a flow, write a batch for
 * one section, or clear all.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import kotlinx.coroutines.flow.Flow

interface BlocksElementsInterface {
    fun getBlocksElements(menuSectionType: MenuSectionTypes): Flow<List<BlockElement>>
    fun updateBlocksElements(menuSectionType: MenuSectionTypes, blocksElements: List<BlockElement>)
    fun removeAll()
}
