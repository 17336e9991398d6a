/*
 * Runs ProfileRepository's back-store call on a background coroutine and passes its nullable
 * string result to the callback.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BackStoreUseCase {
    private val repository = ProfileRepository()

    operator fun invoke(
        completion: (String?) -> Unit
    ) {
        GlobalScope.launch {
            val result = repository.backStore()

            completion(result)
        }
    }
}
