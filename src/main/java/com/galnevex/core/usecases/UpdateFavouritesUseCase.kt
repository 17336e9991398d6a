/*
 * Passes the string parameter straight to the favourite-channels repository's updateFavouriteList
 * and returns its flow of nullable API responses.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.FavouriteChannelsRepository
import kotlinx.coroutines.flow.Flow

class UpdateFavouritesUseCase(private val favouriteChannelsRepository: FavouriteChannelsRepository) :
    FlowUseCase<BaseResponseApi?, String>() {
    override suspend fun execute(params: String): Flow<BaseResponseApi?> {
        // No validation or mapping happens here, so an empty string is passed on as is.
        return favouriteChannelsRepository.updateFavouriteList(params)
    }
}
