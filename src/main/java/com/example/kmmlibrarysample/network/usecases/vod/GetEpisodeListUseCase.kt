/*
 * Loads the episodes of one season by id from the catalog repository and delivers the string
 * result to a callback once the coroutine finishes.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetEpisodeListUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(seasonId: String, completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.getEpisodesFromSeason(seasonId)
            completion(result)
        }
    }
}
