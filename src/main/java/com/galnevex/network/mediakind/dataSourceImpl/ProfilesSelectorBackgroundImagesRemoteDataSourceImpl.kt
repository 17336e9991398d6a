/*
 * Serves profile selector background block elements as a flow that completes without emitting, for
 * any pagesUri.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.network.cloud.datasource.ProfilesSelectorBackgroundImagesRemoteDataSource
import com.galnevex.network.mediakind.calls.PagesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ProfilesSelectorBackgroundImagesRemoteDataSourceImpl(
    private val pagesApi: PagesApi,
    private val preferenceService: PreferenceService
) : ProfilesSelectorBackgroundImagesRemoteDataSource {
    override suspend fun getBlocksElements(pagesUri: String): Flow<List<BlockElement>> {
        // Collectors get no list at all rather than an empty list, so toList() on this flow
        // returns an empty outer list.
        return  flow {

        }
    }
}
