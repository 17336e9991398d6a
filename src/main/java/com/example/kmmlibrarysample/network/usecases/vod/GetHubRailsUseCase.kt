/*
 * Requests the hub for a given HubType from CatalogRepository and delivers the string result
 * through completion.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.entity.HubType
import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetHubRailsUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(
        type: HubType,
        completion: (String) -> Unit
    ) {
        // Because launch returns at once, invoke never waits for the result, and completion runs
        // on the coroutine's thread rather than the caller's.
        GlobalScope.launch {
            completion.invoke(repository.getHub(type))
        }
    }
}
