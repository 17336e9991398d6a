/*
 * Passes the request string to ExtraInfoRepository.getFolderInfo and returns its string flow with
 * no mapping, filtering or error handling.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import kotlinx.coroutines.flow.Flow

class GetExtraFolderInfoUseCase(
    private val extraInfoRepository: ExtraInfoRepository
): FlowUseCase<String, String>() {
    override suspend fun execute(params: String): Flow<String> {
        return extraInfoRepository.getFolderInfo(params)
    }
}
