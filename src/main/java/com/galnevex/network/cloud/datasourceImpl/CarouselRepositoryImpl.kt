/*
 * Serves carousel elements from the local store, fills that store from the remote source when it
 * is empty or a refresh is forced, and clears it on request.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.home.carousel.CarouselElement
import com.galnevex.common.domain.section.SectionItem
import com.galnevex.network.cloud.datasource.CarouselElementsRemoteDataSource
import com.galnevex.network.cloud.repository.CarouselRepository
import com.galnevex.network.db.datasource.CarouselElementRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class CarouselRepositoryImpl(
    private val local: CarouselElementRepository,
    private val remote: CarouselElementsRemoteDataSource
) : CarouselRepository {

    override suspend fun getCarouselItems(fetchAlways: Boolean): Flow<List<CarouselElement>?> {
        return local.getCarouselElements().flowFlatMap { items ->
            if(items.isNullOrEmpty().or(fetchAlways))
                fetchRemote()
            items
        }
    }

    override suspend fun clearAll(): Flow<Unit> {
        return flow {
            local.removeAll()
            emit(Unit)
        }
    }

    private suspend fun fetchRemote() {
        // The empty collect() only drives the remote flow so each section list it emits is written
        // locally.
        remote.getCarouselElements()
            .flowFlatMap { sections ->
                updateChannels(sections)
            }.collect()
    }

    private fun updateChannels(sections: List<SectionItem>?) {
        local.updateCarousel(sections.orEmpty())
    }
}
