package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class EpisodesOfSeasonFlowLambda(private val impl: ChannelRepositoryImpl) :
    suspend (List<AbstractMediaElement>) -> Flow<List<AbstractMediaElement>> {

    override suspend fun invoke(list: List<AbstractMediaElement>): Flow<List<AbstractMediaElement>> =
        try {
            // The request and the match use the same id-or-externalAssetId key, so each element
            // finds its own bookmark.
            impl.bookmarkRepository.getBookmarks(
                list.map { element ->
                    element.id.ifNullOrEmptyDefault(element.externalAssetId)
                },
            ).flowFlatMap { bookmarkList ->
                list.map { element ->
                    val relativeBookmark = bookmarkList.find { bookmark ->
                        bookmark.assetId == element.id.ifNullOrEmptyDefault(element.externalAssetId)
                    }
                    // With no matching bookmark this stores the string "null", not a null value.
                    element.positionBookmark = relativeBookmark?.position.toString()
                    element
                }
            }
            flowOf(list)
        } catch (error: Exception) {
            // Any exception returns the input list unchanged.
            flowOf(list)
        }
}
