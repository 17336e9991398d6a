/*
 * Exposes the repository's carousel items as a flow of lists, without transforming them.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.home.carousel.CarouselElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.CarouselRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetCarouselElementsUseCase(
    private val carouselRepository: CarouselRepository
) :
    FlowUseCase<List<CarouselElement>, Unit>() {
    override suspend fun execute(params: Unit): Flow<List<CarouselElement>> {
        // The !! means a null emission from the repository ends the flow with a
        // NullPointerException instead of reaching collectors.
        return carouselRepository.getCarouselItems().map { it!! }
    }
}
