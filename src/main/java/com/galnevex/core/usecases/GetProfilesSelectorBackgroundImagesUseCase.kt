/*
 * Passes the given string straight to the background images repository and returns its flow of
 * profile selector block elements unchanged, with no filtering or fallback.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ProfilesSelectorBackgroundImagesRepository
import kotlinx.coroutines.flow.Flow

class GetProfilesSelectorBackgroundImagesUseCase(
    private val profilesSelectorBackgroundImagesRepository: ProfilesSelectorBackgroundImagesRepository
) : FlowUseCase<List<BlockElement>, String>() {

    override suspend fun execute(params: String): Flow<List<BlockElement>> {
        return profilesSelectorBackgroundImagesRepository.getBlocksElements(params)
    }
}
