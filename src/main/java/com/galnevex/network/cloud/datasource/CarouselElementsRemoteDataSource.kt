/*
 * Declares a single call that emits the carousel's section items as one list.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.section.SectionItem
import kotlinx.coroutines.flow.Flow

interface CarouselElementsRemoteDataSource {
    suspend fun getCarouselElements(): Flow<List<SectionItem>>
}
