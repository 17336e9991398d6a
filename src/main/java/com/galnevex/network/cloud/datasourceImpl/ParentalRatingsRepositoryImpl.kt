/*
 * Serves parental ratings from the local store and fills it from the remote source when the stored
 * list is empty.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.rating.ParentalRating
import com.galnevex.network.cloud.datasource.ParentalRatingsRemoteDataSource
import com.galnevex.network.cloud.repository.ParentalRatingsRepository
import com.galnevex.network.db.datasource.ParentalRatingInterface
import com.galnevex.network.db.flowFlatMap

import kotlinx.coroutines.flow.Flow

class ParentalRatingsRepositoryImpl(
    private val remote: ParentalRatingsRemoteDataSource,
    private val local: ParentalRatingInterface
) : ParentalRatingsRepository {

    override suspend fun getParentalRatings(): Flow<List<ParentalRating>> {
        return local.getRatings().flowFlatMap {
            // Each empty emission from the local flow triggers a remote fetch and store.
            if (it.isEmpty()) {
                val data = remote.getRatings()
                updateRatings(data)
            }
            // The emitted value is the local list, so this emission is still empty even after the
            // fetched ratings are stored.
            it
        }
    }

    private suspend fun updateRatings(ratings: List<ParentalRating>) {
        local.updateRatings(ratings)
    }

}
