/*
 * Sets the store through the repository asynchronously and passes the string reply to completion.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SetStoreUseCase {
    private val repository: ProfileRepository =
        ProfileRepository()

    operator fun invoke(
        store: String,
        completion: (String) -> Unit
    ) {
        // No Job is kept, so the request cannot be cancelled from here.
        GlobalScope.launch {
            val response = repository.setStore(store)
            completion(response)
        }
    }
}
