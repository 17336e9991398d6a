/*
 * Runs the repository logout in a background coroutine and passes its string result to completion,
 * so invoke returns before logout finishes.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LogoutUseCase {
    private val repository: ProfileRepository = ProfileRepository()

    operator fun invoke(
        completion: (String) -> Unit
    ) {
        GlobalScope.launch {
            val response = repository.logout()
            // This runs on the coroutine's thread, not the caller's.
            completion(response)
        }
    }
}
