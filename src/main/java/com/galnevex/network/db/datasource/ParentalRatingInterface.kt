/*
 * Declares suspending reads of parental ratings as a flow and writes of a list of them.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.rating.ParentalRating
import kotlinx.coroutines.flow.Flow

interface ParentalRatingInterface {

    suspend fun getRatings(): Flow<List<ParentalRating>>

    suspend fun updateRatings(ratings: List<ParentalRating>)
}
