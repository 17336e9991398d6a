/*
 * Adds an item to favorites in a background coroutine and reports the repository's string result,
 * which may be null, through the completion callback.
 */
package com.example.kmmlibrarysample.network.usecases.favorites

import com.example.kmmlibrarysample.network.repository.FavoriteRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Add item to favorites
 */
class AddItemUseCase {
    private val repository = FavoriteRepository()

    operator fun invoke(
        itemId: String,
        itemType: String,
        completion: (String?) -> Unit,
    ) {
        // The launched Job is not kept, so callers cannot cancel or wait for the request.
        GlobalScope.launch {
            val result = repository.addItem(
                itemId = itemId,
                itemType = itemType,
            )
            completion(result)
        }
    }
}
