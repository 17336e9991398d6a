/*
 * Requests the favorites list narrowed to the fixed type "FavoriteChannel", with optional paging
 * and filters, and returns the raw string result through a callback.
 */
package com.example.kmmlibrarysample.network.usecases.favorites

import com.example.kmmlibrarysample.network.repository.FavoriteRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Get favorite channels list
 */
class GetFavoritesChannelsUseCase {
    private val repository = FavoriteRepository()

    operator fun invoke(
        skip: Int?,
        top: Int?,
        filters: String? = null,
        completion: (String?) -> Unit,
    ) {
        GlobalScope.launch {
            // The skip, top and filters values are passed on unchanged, including null, and
            // filters is null when the caller leaves it out.
            val result = repository.getFavorites(
                "FavoriteChannel",
                skip,
                top,
                filters = filters,
            )
            completion(result)
        }
    }
}
