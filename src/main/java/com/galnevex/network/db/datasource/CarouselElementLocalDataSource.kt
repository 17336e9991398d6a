/*
 * Implements CarouselElementRepository on top of CarouselElementsDao. It converts stored rows to
 * CarouselElement for reading and SectionItem entries to RCarouselElement rows for writing. Unlike
 * the blocks source, reads go through the DAO result and flowFlatMap rather than a flowOf
 * snapshot.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.home.carousel.CarouselElement
import com.galnevex.common.domain.section.SectionItem
import com.galnevex.network.db.dao.CarouselElementsDao
import com.galnevex.network.db.model.RCarouselElement
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow

class CarouselElementLocalDataSource(private val carouselElementsDao: CarouselElementsDao) :
    CarouselElementRepository {

    /**
     * The current time in milliseconds is read once, when this method is called, and passed as the
     * query argument.
     */
    override fun getCarouselElements(): Flow<List<CarouselElement>> =
        carouselElementsDao.getCarouselElements(
            DateUtils.getCurrentDateInMillis()
        ).flowFlatMap {
            it.map { carouselElement -> carouselElement.toDomain() }
        }

    override fun updateCarousel(elements: List<SectionItem>) {
        // An empty list produces an empty vararg call to insertAll.
        carouselElementsDao.insertAll(
            *elements.map { e -> RCarouselElement.run { e.toCarouselDBModel() } }
                .toTypedArray()
        )
    }

    override fun removeAll() {
        carouselElementsDao.deleteAll()
    }
}
