/*
 * Exposes the repository's parental ratings flow unchanged; the Unit parameter carries no input.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.rating.ParentalRating
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ParentalRatingsRepository
import kotlinx.coroutines.flow.Flow

class GetParentalRatingUseCase(
    private val parentalRatingsRepository: ParentalRatingsRepository
) : FlowUseCase<List<ParentalRating>, Unit>() {

    override suspend fun execute(params: Unit): Flow<List<ParentalRating>> {
        return parentalRatingsRepository.getParentalRatings()
    }
}
