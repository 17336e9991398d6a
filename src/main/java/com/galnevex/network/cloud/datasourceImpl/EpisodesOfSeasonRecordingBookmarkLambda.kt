package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.bookmark.Bookmark
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.media.AbstractMediaElement

/**
 * Copies bookmark positions onto the given elements, mutating them in place.
 */
class EpisodesOfSeasonRecordingBookmarkLambda(private val elementList: List<AbstractMediaElement>) : suspend (List<Bookmark>) -> List<AbstractMediaElement> {

    override suspend fun invoke(bookmarkList: List<Bookmark>): List<AbstractMediaElement> =
        elementList.map {
            val relativeBookmark = bookmarkList.find { bookmark ->
                bookmark.assetId == it.id.ifNullOrEmptyDefault(it.externalAssetId)}
            // An element with no matching bookmark gets the string "null".
            it.positionBookmark = relativeBookmark?.position.toString()
            it
        }
}
