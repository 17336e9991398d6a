/*
 * Looks up a folder asset using the two strings of the pair, first then second, and exposes the
 * result as a flow of non-null assets.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetExtraInfoFolderUseCase (
    private val extraInfoRepository: ExtraInfoRepository
) : FlowUseCase<IAsset, Pair<String, String>>(){

    override suspend fun execute(params: Pair<String, String>): Flow<IAsset> {
        // flowFlatMap gets an identity lambda over nullable assets. The following map asserts
        // non-null with !!, so a null that reaches it fails the flow.
        return extraInfoRepository.getFolder(params.first, params.second).flowFlatMap { asset:IAsset? -> asset }.map { it!! }
    }


}
