/*
 * Declares one suspending call that returns the parental ratings as a non-null list.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.rating.ParentalRating

interface ParentalRatingsRemoteDataSource {
    suspend fun getRatings(): List<ParentalRating>
}
