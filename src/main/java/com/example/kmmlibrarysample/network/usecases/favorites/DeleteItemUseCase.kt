/*
 * Removes an item from favorites in a coroutine started for each call and forwards the
 * repository's nullable string result to the completion callback.
 */
package com.example.kmmlibrarysample.network.usecases.favorites

import com.example.kmmlibrarysample.network.repository.FavoriteRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Delete item from favorites
 */
class DeleteItemUseCase {
    private val repository = FavoriteRepository()

    operator fun invoke(
        itemId: String,
        itemType: String,
        completion: (String?) -> Unit,
    ) {
        // Each call starts its own coroutine, so overlapping deletes do not run in a set order
        // against each other.
        GlobalScope.launch {
            val result = repository.deleteItem(
                itemId = itemId,
                itemType = itemType,
            )
            completion(result)
        }
    }
}
