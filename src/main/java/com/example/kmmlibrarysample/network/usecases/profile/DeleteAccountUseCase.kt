/*
 * Runs ProfileRepository's account deletion on a background coroutine and reports its nullable
 * string result through the callback, on that coroutine's thread.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteAccountUseCase {
    private val repository = ProfileRepository()

    operator fun invoke(
        completion: (String?) -> Unit
    ) {
        GlobalScope.launch {
            val result = repository.deleteAccount()

            completion(result)
        }
    }
}
