/*
 * Contract for reading carousel elements as a flow, saving section items as carousel rows, and
 * clearing them all.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.home.carousel.CarouselElement
import com.galnevex.common.domain.section.SectionItem
import kotlinx.coroutines.flow.Flow

interface CarouselElementRepository {
    fun getCarouselElements(): Flow<List<CarouselElement>>
    fun updateCarousel(elements: List<SectionItem>)
    fun removeAll()
}
