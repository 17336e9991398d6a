/*
 * Stores parental ratings through the DAO, converting between domain and database models in each
 * direction.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.rating.ParentalRating
import com.galnevex.network.db.dao.RatingDao
import com.galnevex.network.db.model.RRating
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ParentalRatingLocalDataSource(
    private val ratingDao: RatingDao,
) : ParentalRatingInterface {

    /**
     * The DAO is queried once, when this is called, and flowOf wraps that result. The flow emits
     * one snapshot, and later table changes are not seen.
     */
    override suspend fun getRatings(): Flow<List<ParentalRating>> =
        flowOf(ratingDao.getRatings().map {
            it.toDomain()
        })

    override suspend fun updateRatings(ratings: List<ParentalRating>) {
        ratingDao.insertAll(*ratings.map { rating ->
            RRating.run { rating.toDBModel() }
        }.toTypedArray())
    }
}
