/*
 * Declares a suspend Flow of carousel elements that may be null, plus a clearAll flow.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.home.carousel.CarouselElement
import kotlinx.coroutines.flow.Flow

interface CarouselRepository {
  /**
   * fetchAlways is false by default, so callers must pass true to ask for a forced fetch.
   */
  suspend fun getCarouselItems(fetchAlways:Boolean = false): Flow<List<CarouselElement>?>

  suspend fun clearAll(): Flow<Unit>
}
