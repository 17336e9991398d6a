/*
 * Requests favorites of the types the caller chooses, with optional paging, in a background
 * coroutine and gives the repository's string result to the callback.
 */
package com.example.kmmlibrarysample.network.usecases.favorites

import com.example.kmmlibrarysample.network.repository.FavoriteRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetFavoritesUseCase {
    private val repository = FavoriteRepository()

    operator fun invoke(
        types: String?,
        skip: Int?,
        top: Int?,
        completion: (String?) -> Unit,
    ) {
        GlobalScope.launch {
            val result = repository.getFavorites(
                types = types.orEmpty(),
                skip = skip,
                top = top,
            )
            completion(result)
        }
    }
}
