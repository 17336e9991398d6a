/*
 * Declares one suspending lookup that emits the list of parental ratings through a Flow.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.rating.ParentalRating

import kotlinx.coroutines.flow.Flow

interface ParentalRatingsRepository {
    suspend fun getParentalRatings(): Flow<List<ParentalRating>>
}
